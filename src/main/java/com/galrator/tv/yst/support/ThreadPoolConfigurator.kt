/*
 * Reads thread-pool timeouts, sizes and feature flags from ConfigManager at startup and pushes
 * them into UploadSettings and BThreadPool, wiring BThreadPool's reports to Neurons tracking
 * events. It finishes by writing one flag into the repo_bl_thread_pool preferences.
 */
package com.galrator.tv.yst.support

import app.core.UploadSettings
import com.bilibili.base.BiliContext
import com.bilibili.droid.thread.BThreadPool
import com.bilibili.lib.blconfig.ConfigManager
import com.bilibili.lib.blkv.getBLSharedPreferences
import com.bilibili.lib.neuron.api.Neurons
import kotlin.jvm.JvmStatic

object ThreadPoolConfigurator {

    @JvmStatic
    fun init() {
        // Timeouts are passed as strings, defaulting to "3000" and "500" ms when the config keys
        // are absent.
        UploadSettings.updateConfig(
            ConfigManager.config().get("bthreadpool.task_blocked_time_out_ms", "3000"),
            ConfigManager.config().get("bthreadpool.task_wait_time_out_ms", "500"),
            ConfigManager.ab().get("ff_bthreadpool_need_report_task_blocked_disable"),
            ConfigManager.ab().get("ff_bthreadpool_need_report_task_wait_time_out_disable")
        )
        // Empty-string defaults here, and null for risky_thread_name, leave the handling of
        // missing keys to BThreadPool.init.
        BThreadPool.init(ConfigManager.config().get("threadpool.core_pool_size", ""),
            ConfigManager.config().get("threadpool.warn_thread_time", ""),
            ConfigManager.config().get("threadpool.warn_queue_count", ""),
            ConfigManager.config().get("threadpool.risky_thread_name", null),
            object : BThreadPool.PoolReporter {
                // Each reporter forwards its params unchanged to its own Neurons event id, with
                // the same trackT arguments.
                override fun reportWaitTimeout(params: Map<String, String>) {
                    Neurons.trackT(false, "main.threadpool.waittimeout.track", params, 1) { true }
                }

                override fun reportTimeout(params: Map<String, String>) {
                    Neurons.trackT(false, "main.threadpool.timeout.track", params, 1) { true }
                }

                override fun reportState(params: Map<String, String>) {
                    Neurons.trackT(false, "main.threadpool.state.track", params, 1) { true }
                }

                override fun reportBlocked(params: Map<String, String>) {
                    Neurons.trackT(false, "main.threadpool.blocked.track", params, 1) { true }
                }
            })
        syncBoltsHookSetting()
    }

    private fun syncBoltsHookSetting() {
        // A missing flag counts as true, so with no A/B value the stored key is false; only an
        // explicit false stores true.
        val featureEnable = ConfigManager.ab().get("ff_disable_hook_bolts_tasks") ?: true
        BiliContext.application()?.let { application ->
            application.getBLSharedPreferences(
                "repo_bl_thread_pool",
                true
            )?.edit()?.apply {
                putBoolean("key_bl_hook_bolts_tasks_background", !featureEnable)
                apply()
            }
        }
    }
}

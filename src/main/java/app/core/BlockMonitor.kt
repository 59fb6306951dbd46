/*
 * Sets up stall (block) monitoring once per process, after first deciding from device memory and
 * remote config whether to move the app straight into super speed mode. initialize records the
 * Application, reads the enable_block_monitor A/B flag and hands off to startInspector.
 * startInspector reads the thresholds and runs the low-memory check and then the forced-online
 * check. If either one switches modes, it returns without starting BlockInspector. Otherwise it
 * builds a BlockConfig around a MonitorBlockListener, whose callbacks report each block and may
 * step the app down one speed level.
 */
package app.core

import android.app.Application
import android.util.Log
import com.bilibili.base.BiliContext
import com.bilibili.lib.blconfig.ConfigManager
import com.bilibili.lib.config.AppRemoteConfigV2
import com.bilibili.lib.neuron.api.Neurons
import com.galrator.tv.yst.support.TopSpeedHelper
import com.galrator.tv.yst.util.MemUtil
import com.galrator.yst.blockInspector.BlockInspector
import com.galrator.yst.blockInspector.config.BlockConfig
import tv.danmaku.android.log.BLog
import tv.danmaku.app.EnvConfig

/**
 * 卡顿监测初始化：根据 ab 配置 enable_block_monitor 及线上配置初始化 BlockInspector。
 * 系统内存过低或线上强制时直接运行超级极速版；
 * 发生卡顿时上报，并在满足条件时降级极速版。
 */
object BlockMonitor {

    /**
     * Set before any config is read, so a second call returns early even when the first one failed
     * inside startInspector's catch.
     */
    private var initialized = false
    /**
     * Kept only to pass to BlockInspector.init; memory readings go through
     * BiliContext.application() instead.
     */
    private var application: Application? = null

    /**
     * 系统内存过低时，直接切换到超级极速版
     * @param switchSuperSpeed 是否开启超级极速开关
     * @param isLowMemory 系统内存是否低于极低内存阈值
     * @param downgradeThreshold 降级内存阈值
     * @return 是否已进行处理
     */
    private fun tryDowngradeForLowMemory(
        switchSuperSpeed: Boolean,
        isLowMemory: Boolean,
        downgradeThreshold: Int
    ): Boolean {
        // Only this branch can return true, and it also needs the switch on and no user change.
        // Example: memory at or under the threshold, switch on, not changed by user gives true;
        // the same case with the switch off gives false.
        if (isLowMemory) {
            if (!switchSuperSpeed) {
                BLog.i("BlockInspector", "超级极速版已关闭，不再触发降级！！")
            } else {
                // 用户手动更改配置不处理
                if (!TopSpeedHelper.isChangeByUser()) {
                    // A true result makes startInspector return, so the inspector is not started
                    // on this launch.
                    TopSpeedHelper.setTopSpeedStatus(TopSpeedHelper.TopSpeedEnum.SUPERSPEED_PERFORMANCE.status)
                    TopSpeedHelper.takeSuperSpeedEffectNow(true)
                    return true
                }
                BLog.i("BlockInspector", "用户手动更改极速版配置，不再触发降级！")
            }
        }
        // A false result lets startInspector go on to the forced-online check.
        return false
    }

    /**
     * 尝试强制进入超级极速版
     * @param forceSuperSpeedOpen 线上配置,是否强制运行超级极速版
     * @param isSwitchOpen 是否开启超级极速开关
     * @param downgradeThreshold 降级内存阈值
     * @return 是否已进行处理
     */
    private fun tryForceSuperSpeed(
        forceSuperSpeedOpen: Boolean,
        isSwitchOpen: Boolean,
        downgradeThreshold: Int
    ): Boolean {
        // The checks run in this order: the force flag, then a user change, then memory. The first
        // one that fails returns false, and startInspector then goes on to set up the monitor.
        if (!forceSuperSpeedOpen) {
            return false
        }

        // 用户手动更改配置不处理
        if (TopSpeedHelper.isChangeByUser()) {
            BLog.i("BlockInspector", "用户手动更改极速版配置，不再触发降级！")
            return false
        }

        // Reads memory again instead of reusing startInspector's reading. The comparison is
        // inclusive: with the default 1024, a reading of 1024 passes and 1025 fails.
        if (!isMemoryBelow(downgradeThreshold)) {
            BLog.i("BlockInspector", "当前设备内存大小不满足降级条件")
            return false
        }

        // Unlike the low-memory path, this uses forceSuperSpeedOnline rather than
        // setTopSpeedStatus.
        TopSpeedHelper.forceSuperSpeedOnline(true)
        TopSpeedHelper.takeSuperSpeedEffectNow(true)
        return true
    }

    @JvmStatic
    fun initialize(app: Application) {
        if (initialized) {
            return
        }

        initialized = true
        application = app

        //获取ab配置
        val abBlockMonitor = ConfigManager.ab().get("enable_block_monitor") ?: false
        BLog.i("BlockInspector", "BlockInspector block_monitor_enable=$abBlockMonitor.")
        // A missing A/B value counts as false. Even then, the memory checks still run and the
        // inspector is still built, just with monitoring disabled.
        startInspector(abBlockMonitor)
    }

    /**
     * 启动BlockInspector配置
     * @param blockMonitorEnabled 是否启用Block监测
     */
    private fun startInspector(blockMonitorEnabled: Boolean) {
        // Any exception, such as a config string that toInt or toLong cannot parse, goes to the
        // catch below, and the inspector is not started.
        try {
            //极低的系统内存值
            val sysMemThreshold = ConfigManager.config().get(KEY_EXTREMELY_LOW_SYS_MEMORY_THRESHOLD)?.toInt()
                ?: DEFAULT_EXTREMELY_LOW_SYS_MEMORY_THRESHOLD

            //需要降级的内存阈值
            val needDowngradeMemThreshold = ConfigManager.config()[KEY_NEED_DOWNGRADE_MEMORY_THRESHOLD]?.toInt()
                ?: DEFAULT_NEED_DOWNGRADE_MEMORY_THRESHOLD

            //超级极速版开关
            val switchSuperSpeed = ConfigManager.ab().get("yst.super_speed", false) ?: false

            // Read once and used two ways: compared inclusively with sysMemThreshold, and stored
            // in the listener as the sys_mem value for downgrade events. With the default 600, a
            // reading of 600 takes the low-memory path.
            val memoryInfo = MemUtil.getMemoryInfo(BiliContext.application()!!)
            // 检查是否需要直接运行超级极速版
            if (tryDowngradeForLowMemory(switchSuperSpeed, memoryInfo <= sysMemThreshold, needDowngradeMemThreshold)) {
                BLog.i("BlockInspector", "系统内存大小为：$memoryInfo，直接运行超级极速版")
                return
            }

            //判断是否强制运行超级极速版
            val forceSuperSpeed = AppRemoteConfigV2.getBoolean("ott_super_speed", false)
            // Reached only when the low-memory path did not take over.
            if (tryForceSuperSpeed(forceSuperSpeed, switchSuperSpeed, needDowngradeMemThreshold)) {
                BLog.i("BlockInspector", "根据线上配置，强制运行超级极速版")
                return
            }

            //Block卡顿阈值
            val blockThreshold =
                ConfigManager.config()[KEY_BLOCK_MONITOR_THRESHOLD]?.toLong()
                    ?: DEFAULT_BLOCK_THRESHOLD

            //上报block卡顿阈值
            val reportBlockThreshold =
                ConfigManager.config()[KEY_BLOCK_REPORT_THRESHOLD]?.toLong()
                    ?: DEFAULT_BLOCK_REPORT_THRESHOLD

            //卡顿采样间隔
            val blockSampleInterval =
                ConfigManager.config()[KEY_BLOCK_SAMPLE_INTERVAL]?.toLong() ?: 200L

            //一次卡顿超过此时间降级
            val blockDowngradeThreshold =
                ConfigManager.config()[KEY_BLOCK_DOWNGRADE_THRESHOLD]?.toLong()
                    ?: 8 * 1000L
            //两次卡顿超过此时间降级
            val twoBlockDowngradeThreshold =
                ConfigManager.config()[KEY_TWO_BLOCK_DOWNGRADE_THRESHOLD]?.toLong()
                    ?: 3 * 1000L

            // KeyDownStats gets the same A/B flag as the inspector config.
            KeyDownStats.setEnabled(blockMonitorEnabled)

            //Block监听配置(监听阈值,一次卡顿降级阈值,两次卡顿降级阈值,采样间隔,监测开关,监听器)
            val blockListener = MonitorBlockListener(
                reportBlockThreshold,
                switchSuperSpeed,
                needDowngradeMemThreshold,
                memoryInfo
            )
            // The argument order matters. If no config is set, the defaults are a block threshold
            // of 600, a one-block downgrade of 8000, a two-block downgrade of 3000 and a sample
            // interval of 200.
            val btConfig = BlockConfig.Builder(
                blockThreshold,
                blockDowngradeThreshold,
                twoBlockDowngradeThreshold,
                blockSampleInterval,
                blockMonitorEnabled,
                blockListener
            )
                .build()

            // Set only on this path, so either early return above leaves it unchanged.
            TopSpeedHelper.superSpeedSwitchOpened = switchSuperSpeed
            BLog.i(
                "BlockInspector",
                "BlockInspector init, blockThreshold=$blockThreshold, blockReportThreshold=$reportBlockThreshold, " +
                        "blockSampleInterval=$blockSampleInterval" +
                        ",switchSuperSpeed=" + switchSuperSpeed +
                        ", sysMemThreshold=" + sysMemThreshold +
                        ", blockDowngradeThreshold=" + blockDowngradeThreshold +
                        ",twoBlockDowngradeThreshold=" + twoBlockDowngradeThreshold +
                        ", forceSuperSpeed=" + forceSuperSpeed +
                        ", needDowngradeMemThreshold=" + needDowngradeMemThreshold
            )
            //启动监控
            BlockInspector.newInstance().init(application, btConfig).start()

        } catch (e: Exception) {
            // Only the message is logged, and startup goes on without monitoring.
            BLog.e("BlockInspector", e.message)
        }
    }

    /**
     * 检查内存是否在阈值以下
     * @param threshold 内存阈值
     * @return 是否在阈值以下
     */
    private fun isMemoryBelow(threshold: Int): Boolean {
        val memoryInfo = MemUtil.getMemoryInfo(BiliContext.application()!!)
        // Equal to the threshold counts as below.
        return memoryInfo <= threshold
    }

    /**
     * Expects a scene shaped like "Activity@id|page|subPage". For example,
     * "MainActivity@1a2b|home|rec" gives top_activity MainActivity, page home and sub_page rec. If
     * '@' is missing or comes first, top_activity is empty.
     */
    private fun sendBlockReport(
        blockScene: String,
        blockTimeMillis: Long,
        stackTrace: String,
        stackTraceCount: Int,
        blockReportThreshold: Long
    ) {
        // 卡顿时长超过上报阈值时才附带堆栈
        val stackTraces = if (blockTimeMillis > blockReportThreshold) stackTrace else ""
        // With the default report threshold of 2000, a 2500 block sends its stack, but a 2000
        // block sends an empty string, because the test is strictly greater.
        try {
            // A scene with fewer than three parts throws when indexed. The catch below handles it,
            // and nothing is reported.
            val msg = blockScene.split("|")
            val topActivity = msg[0].run {
                val index = indexOf("@")
                if (index > 0) substring(0, index) else ""
            }
            val page = msg[1]
            val subPage = msg[2]
            Log.i("BlockInspector", "block $blockTimeMillis ms at $topActivity")
            // Release builds send the map through Neurons. Other builds only log the full stack,
            // whatever its duration.
            if (EnvConfig.isBuildRelease()) {
                val map = HashMap<String, String>().apply {
                    put("top_activity", topActivity)
                    put("page", page)
                    put("sub_page", subPage)
                    put("route", "")
                    put("duration", blockTimeMillis.toString())
                    put("stacktraces", stackTraces)
                    put("stacktrace_count", stackTraceCount.toString())
                }
                Neurons.trackBlock(map) { true }
            } else {
                BLog.i("BlockInspector", stackTrace)
            }
        } catch (e: Exception) {
            BLog.e(e.message)
        }
    }

    /**
     * type comes from BlockInspector's callback. sysMemory is the reading taken at startup, not
     * the current one.
     */
    private fun sendDowngradeEvent(
        type: Int,
        sysMemory: Long
    ) {
        Neurons.trackT(
            false,
            "oot.performance.downgrade.topspeed",
            mapOf(
                "type" to type.toString(),
                "sys_mem" to sysMemory.toString()
            )
        ) { true }
    }

    /**
     * Holds values captured at startup, so later config or switch changes do not reach these
     * callbacks.
     */
    private class MonitorBlockListener(
        private val reportBlockThreshold: Long,
        private val switchSuperSpeed: Boolean,
        private val needDowngradeMemThreshold: Int,
        private val sysMemory: Long
    ) : BlockConfig.BlockListener {
        override fun onBlock(
            blockScene: String,
            blockTime: Long,
            stackInfo: String,
            stackCount: Int
        ) {
            // Every block is both reported and counted in KeyDownStats.
            sendBlockReport(
                blockScene,
                blockTime,
                stackInfo,
                stackCount,
                reportBlockThreshold
            )
            KeyDownStats.incrementBlockCount()
        }

        /**
         * The guards run in order: switch off, user change, already super speed, then memory above
         * the threshold. Any one of them ends the call without an event.
         */
        override fun onDowngradeTopSpeed(type: Int) {
            if (!switchSuperSpeed) {
                BLog.i("BlockInspector", "超级极速版已关闭，不再触发降级。")
                return
            }

            // 用户已手动修改配置则不处理
            if (TopSpeedHelper.isChangeByUser()) {
                BLog.i("BlockInspector", "用户手动更改极速版配置，不再触发降级。")
                return
            }

            // 已是超级极速版
            if (TopSpeedHelper.isSuperSpeed) {
                BLog.i("BlockInspector", "已经是超级极速版")
                return
            }

            // 检查内存
            if (!isMemoryBelow(needDowngradeMemThreshold)) {
                BLog.i("BlockInspector", "当前设备内存大小不满足降级条件")
                return
            }

            // 根据当前级别进行降级
            if (TopSpeedHelper.isTopSpeed) {
                TopSpeedHelper.setTopSpeedStatus(TopSpeedHelper.TopSpeedEnum.SUPERSPEED_PERFORMANCE.status)
                TopSpeedHelper.takeSuperSpeedEffectNow(false)
                BLog.i("BlockInspector", "降级到超级极速版，下次启动生效")
            } else {
                TopSpeedHelper.setTopSpeedStatus(TopSpeedHelper.TopSpeedEnum.TOPSPEED_PERFORMANCE.status)
                BLog.i("BlockInspector", "降级到极速版")
            }

            // Sent only after one of the two status changes above has happened.
            sendDowngradeEvent(type, sysMemory)
        }
    }

    // 默认常量（用于 fallback）
    private const val DEFAULT_EXTREMELY_LOW_SYS_MEMORY_THRESHOLD = 600
    /**
     * These fallbacks apply when the matching config key is absent. The two memory values are
     * compared with MemUtil readings using <=.
     */
    private const val DEFAULT_NEED_DOWNGRADE_MEMORY_THRESHOLD = 1024
    private const val DEFAULT_BLOCK_THRESHOLD = 600L
    private const val DEFAULT_BLOCK_REPORT_THRESHOLD = 2000L

    // 配置Key
    private const val KEY_EXTREMELY_LOW_SYS_MEMORY_THRESHOLD = "performance.extremely_low_sys_memory_threshold"
    /**
     * These keys are read from ConfigManager.config() as strings and parsed with toInt or toLong,
     * which can throw.
     */
    private const val KEY_NEED_DOWNGRADE_MEMORY_THRESHOLD = "performance.need_downgrade_memory_threshold"
    private const val KEY_BLOCK_MONITOR_THRESHOLD = "performance.block_monitor_threshold"
    private const val KEY_BLOCK_REPORT_THRESHOLD = "performance.block_report_threshold"
    private const val KEY_BLOCK_SAMPLE_INTERVAL = "performance.block_sample_interval"
    private const val KEY_BLOCK_DOWNGRADE_THRESHOLD = "performance.block_downgrade_threshold"
    private const val KEY_TWO_BLOCK_DOWNGRADE_THRESHOLD = "performance.two_block_downgrade_threshold"
}

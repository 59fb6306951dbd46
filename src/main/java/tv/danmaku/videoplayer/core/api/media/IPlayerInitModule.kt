/*
 * Initializes the foundation with a LogSetting and flushes or locates logs; the implementation is
 * resolved lazily via BLRouter, throwing RuntimeException when absent.
 */
package tv.danmaku.videoplayer.core.api.media

import com.bilibili.lib.blrouter.BLRouter
import tv.danmaku.android.log.LogSetting

/**
 * 核心模块初始化
 */
interface IPlayerInitModule {

    companion object {
        val INSTANCE: IPlayerInitModule by lazy {
            BLRouter.get(IPlayerInitModule::class.java, "default") ?: throw RuntimeException()
        }
    }

    fun initFoundation(setting: LogSetting)
    fun flushLog()
    fun getLogDir(): String
}

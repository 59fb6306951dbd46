/*
 * Sets up the player's native logging at startup, then reports its directory and flushes it later
 * on. initFoundation runs the backdoor setup in debug builds or when the ab flag is on. It then
 * loads the basic native libraries and builds a LoganConfig from the LogSetting and remote config
 * for LogB.init. The blog choice it makes is kept in mIsBlog, which decides whether flushLog does
 * anything.
 */
package tv.danmaku.videoplayer.core.media

import android.util.Log

import com.bilibili.base.BiliContext
import com.bilibili.lib.blconfig.ConfigManager
import com.bilibili.lib.config.AppRemoteConfigV2
import com.bilibili.lib.foundation.FoundationAlias

import javax.inject.Singleton

import tv.danmaku.android.log.LogSetting
import tv.danmaku.app.AppBuildConfig
import tv.danmaku.ijk.media.player.foundation.LogB
import tv.danmaku.ijk.media.player.foundation.LoganConfig
import tv.danmaku.ijk.media.player.services.ijkLibLoad
import tv.danmaku.ijk.media.player.utils.BackdoorConfig
import tv.danmaku.ijk.media.player.utils.ReplaceTestFileManager
import tv.danmaku.videoplayer.core.api.media.IPlayerInitModule

@Singleton
class PlayerInitModule : IPlayerInitModule {

    private var mIsBlog = false

    /**
     * getDir with mode 0 returns the app-private logan directory and creates it if it is missing.
     */
    private fun ensureLogDir(): String {
        return FoundationAlias.getFapp().getDir(LOG_DIR, 0).absolutePath
    }

    /**
     * Returns LogB's own directory, or an empty string when LogB reports none.
     */
    override fun getLogDir(): String {
        return LogB.getlogdir() ?: ""
    }

    override fun flushLog() {
        // Flushes only when native logging is on. Before initFoundation runs, mIsBlog is false, so
        // the flush call is made then as well.
        if(!mIsBlog) {
            LogB.flush_end()
        }
    }

    override fun initFoundation(setting: LogSetting) {
        if(AppBuildConfig.DEBUG ||
            ConfigManager.ab().get("player.backdoor") == true) {
            ReplaceTestFileManager.initDir(BiliContext.application())
            BackdoorConfig.parseBackdoorFile()
        }

        ijkLibLoad.loadLibraries (null, ijkLibLoad.libChoice.BASIC)

        // Map the Android log priority to the Logan priority level
        val priority: Int
        // For example, Log.WARN (5) becomes 3, while Log.INFO and any value not listed fall to 2.
        when (setting.getLogfilePriority()) {
            Log.VERBOSE -> priority = 0
            Log.DEBUG -> priority = 1
            Log.WARN -> priority = 3
            Log.ERROR -> priority = 4
            Log.ASSERT -> priority = 5
            8 -> priority = 6
            else -> priority = 2
        }

        //Determine whether to cache in memory
        val isMemory = if (setting.useMemoryCacheSize() > 0) 1 else 0

        // Generate file path
        val dirStr = ensureLogDir()

        // isBlog is true unless the remote flag enable_native_log is set, so it defaults to true
        // when the flag is absent.
        val isBlog = !AppRemoteConfigV2.getBoolean("enable_native_log", false)
        val config = LoganConfig.Builder()
            .setPriority(priority)//logLevel
            .setIsMemory(isMemory)//是否缓存至内存
            .setMaxMemory(setting.maxLogSize().toInt())
            .setdebug(false)
            .setPath(dirStr)
            .setDay(setting.expiredDay.toInt())
            .setIsBlog(isBlog)
            .build()
        mIsBlog = isBlog
        Log.i("PlayerInitModule", "LogB config: prio:$priority, isMem:$isMemory, maxMem:${setting.maxLogSize()}, debug:false, path:$dirStr, isBlog:$isBlog, expiredDay:${setting.expiredDay}")
        LogB.init(config)
    }

    companion object {
        private const val LOG_DIR = "logan"
    }

}

/*
 * Sends log calls to BLog, choosing levels from MossAppInfo.isDebug(), read once when the
 * companion object starts. When that flag is true, debug and verbose calls keep their own levels.
 * Otherwise debug calls are raised to warn and verbose calls to info, so they still appear. Error,
 * info and warn calls always go straight through.
 */
package app.core

import com.bilibili.lib.moss.utils.MossAppInfo
import tv.danmaku.android.log.BLog

class MossLog {
    companion object MossLogger {
        /**
         * Cached at companion setup, so a later change in MossAppInfo.isDebug() is never picked up
         * by any method here.
         */
        private val debugEnabled = MossAppInfo.isDebug()

        val isDebugEnabled: Boolean
            get() = debugEnabled

        fun debug(tag: String, message: String) {
            if (debugEnabled) BLog.d(tag, message) else BLog.w(tag, message)
        }

        fun debugFormat(tag: String, fmt: String, vararg args: Any?) {
            if (debugEnabled) BLog.dfmt(tag, fmt, *args) else BLog.wfmt(tag, fmt, *args)
        }

        fun error(tag: String, message: String) = BLog.e(tag, message)

        fun errorFormat(tag: String, fmt: String, vararg args: Any?) = BLog.efmt(tag, fmt, *args)

        fun info(tag: String, message: String) = BLog.i(tag, message)

        fun infoFormat(tag: String, fmt: String, vararg args: Any?) = BLog.ifmt(tag, fmt, *args)

        fun verbose(tag: String, message: String) {
            if (debugEnabled) BLog.v(tag, message) else BLog.i(tag, message)
        }

        fun verboseFormat(tag: String, fmt: String, vararg args: Any?) {
            if (debugEnabled) BLog.vfmt(tag, fmt, *args) else BLog.ifmt(tag, fmt, *args)
        }

        fun warn(tag: String, message: String) = BLog.w(tag, message)

        fun warnFormat(tag: String, fmt: String, vararg args: Any?) = BLog.wfmt(tag, fmt, *args)
    }
}

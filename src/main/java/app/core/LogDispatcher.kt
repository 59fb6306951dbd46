/*
 * Sends log calls out to a list of LogWriter adapters, passing each call through a replaceable
 * sink. The sink receives the priority, the tag and an invoker that does the writing and returns
 * the message length or -1. The default sink simply runs the invoker, so a replacement sink can
 * skip, count or redirect calls. Each variant builds its message at most once per call and only
 * logs to adapters that report the priority and tag as loggable, except logInfo, which prints to
 * every adapter.
 */
package app.core

import android.util.Log
import java.util.concurrent.CopyOnWriteArrayList
import tv.danmaku.android.log.LogWriter

/** 日志分发. */
class LogDispatcher {

    /** 添加自定义的适配器. */
    fun addAdapter(adapter: LogWriter) = adapters.add(adapter)

    /**
     * 获取额外的日志分发处理.
     */
    var sink: (Int, String?, () -> Int) -> Unit = { _, _, invoker ->
        invoker()
    }


    /**
     * Copy-on-write, so adding or clearing adapters during a log call does not disturb that call's
     * iteration.
     */
    private val adapters = CopyOnWriteArrayList<LogWriter>()


    fun logInfo(tag: String?, message: String?) {
        sink(Log.INFO, tag) {
            // A null message becomes the text "null" through toString.
            message.toString().let { msg ->
                adapters.forEach { adapter ->
                    adapter.print(tag, msg)
                }
                msg.length
            }
        }
    }

    fun flush2() {
        adapters.forEach { adapter ->
            adapter.flush()
        }
    }

    fun log(priority: Int, tag: String?, throwable: Throwable?, message: String?) {
        sink(priority, tag) {
            message.toString().let { msg ->
                adapters.forEach { adapter ->
                    if (adapter.isLoggable(priority, tag)) {
                        adapter.log(priority, tag, msg, throwable)
                    }
                }
                msg.length
            }
        }
    }

    fun logFormat(priority: Int, tag: String, fmt: String, vararg args: Any?) {
        sink(priority, tag) {
            // Lazy, so formatting runs only when an adapter logs the message or the length is
            // requested.
            val formatted by lazy {
                String.format(fmt, *args)
            }
            adapters.forEach { adapter ->
                if (adapter.isLoggable(priority, tag)) {
                    try {
                        adapter.log(priority, tag, formatted, null)
                    } catch (expection: RuntimeException) {
                        // A failure from formatting or from an adapter is logged at ERROR, and the
                        // invoker returns -1, skipping the remaining adapters.
                        log(Log.ERROR, tag, expection, "Format log string failed.")
                        return@sink -1
                    }
                }
            }
            // If no adapter forced the format, it runs here for the first time. Example: with no
            // loggable adapters and bad args, the invoker still returns -1.
            try {
                formatted.length
            } catch (expection: RuntimeException) {
                log(Log.ERROR, tag, expection, "Format log string failed.")
                -1
            }
        }
    }

    fun logLazy(priority: Int, tag: String?, throwable: Throwable?, lazyMsg: () -> Any) {
        sink(priority, tag) {
            // Evaluated at most once and shared by all adapters. The length below forces it even
            // when no adapter logs.
            val message by lazy { lazyMsg().toString() }
            adapters.forEach { adapter ->
                if (adapter.isLoggable(priority, tag)) {
                    adapter.log(priority, tag, message, throwable)
                }
            }
            message.length
        }
    }

    fun clearAdapters() {
        adapters.clear()
    }
}

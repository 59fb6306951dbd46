/*
 * Passes each log call to Android's Log and adds the throwable's stack trace. Level 7 (Log.ASSERT)
 * goes to Log.wtf instead.
 */
package app.core

class AndroidLogPrinter : LogSink {

    override fun log(level: Int, t: Throwable?, tag: String, lazyMessage: Function0<Any?>): Int {
        return if (level != 7)
            android.util.Log.println(level, tag, lazyMessage().toString() + '\n' + android.util.Log.getStackTraceString(t))
        else android.util.Log.wtf(tag, lazyMessage().toString() + '\n' + android.util.Log.getStackTraceString(t))
    }
}

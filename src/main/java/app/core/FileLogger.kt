package app.core

import java.text.SimpleDateFormat
import java.util.Locale

/** The log files' per-thread date format: the day ("yyyyMMdd") before the first space, then the time. */
internal object FileLogger {
    class Formats {
        val dateFormat = SimpleDateFormat("yyyyMMdd HH:mm:ss.SSS", Locale.US)
    }

    val threadLocal: ThreadLocal<Formats> = ThreadLocal.withInitial { Formats() }
}

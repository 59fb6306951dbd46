/*
 * Builds date keys from the thread's FileLogger date format and returns a filter that accepts
 * files whose names start with any of those day keys.
 */
package app.core

import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar

internal fun Long.formattedDate(fmt: SimpleDateFormat = FileLogger.threadLocal.get()!!.dateFormat): String {
    return fmt.format(this)
}

internal fun String.toDay(): String {
    // Takes the text before the first space and throws if there is no space.
    return substring(0, indexOf(' '))
}

/**
 * 获取最近n天key
 */
internal fun recentDayFilter(day: Int): (File) -> Boolean {
    val fmt: SimpleDateFormat = FileLogger.threadLocal.get()!!.dateFormat
    val keyFormat = Calendar.getInstance()
    val keys = ArrayList<String>()
    // A day of 3 gives keys for today, yesterday and the day before; a day of 0 or less gives no
    // keys, so the filter rejects every file.
    repeat(day) {
        keys.add(keyFormat.timeInMillis.formattedDate(fmt).toDay())
        keyFormat.add(Calendar.DAY_OF_MONTH, -1)
    }
    val recentDayFilter: (File) -> Boolean = object : (File) -> Boolean {
        override fun invoke(f: File): Boolean  {
            val fileName = f.name
            return if (keys.isNotEmpty()) {
                keys.any { fileName.startsWith(it) }
            } else {
                false
            }
        }
    }

    return recentDayFilter
}

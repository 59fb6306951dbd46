package app.core

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

/**
 * A date pattern formatter that threads can share: one instance per pattern, formatting in the
 * device's time zone.
 */
class DateFormatter private constructor(private val pattern: String) {
    private val format = ThreadLocal.withInitial { SimpleDateFormat(pattern, Locale.US) }

    fun format(timeInMillis: Long): String = format.get()!!.format(Date(timeInMillis))

    companion object {
        private val instances = ConcurrentHashMap<String, DateFormatter>()

        @JvmStatic
        fun getInstance(pattern: String): DateFormatter = instances.getOrPut(pattern) { DateFormatter(pattern) }
    }
}

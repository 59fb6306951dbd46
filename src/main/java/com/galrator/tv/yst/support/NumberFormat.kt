/*
 * Turns counts into short display strings. Large values are scaled to one decimal with a suffix,
 * other positive values print as plain digits, and zero, negative or unparsable input gives the
 * caller's default. The String and Int format overloads all funnel into format(Long, String).
 */
package com.galrator.tv.yst.support

import com.bilibili.droid.StringFormatter
import java.util.Locale
import kotlin.jvm.JvmOverloads

object NumberFormat {
    @JvmOverloads
    fun format(numberString: String, delValue: String = "0"): String {
        // A non-numeric string returns delValue. "-5" parses but still returns delValue, because
        // format(Long) only formats positive values.
        return try {
            val countNumber: Long = java.lang.Long.valueOf(numberString)
            format(countNumber, delValue)
        } catch (e: NumberFormatException) {
            delValue
        }

    }

    /**
     * 超出一千时用W、K表示
     */
    fun formatByEng(num: Int, defValue: String): String {
        return when {
            num >= 10000 -> {
                // 12345 becomes 1.2345 and prints as "1.2W"; 1500 falls to the next branch and
                // prints as "1.5K".
                StringFormatter.format(Locale.US, "%.1f%s", (num / 10000f), "W")
            }
            num >= 1000 -> {
                StringFormatter.format(Locale.US, "%.1f%s", (num / 1000f), "K")
            }
            num > 0 -> {
                num.toString()
            }
            else -> {
                defValue
            }
        }
    }

    fun formatSponsor(num: Int,defValue: String): String {
        return when {
            // Every value from 10000 up returns the same fixed text, with no number in it.
            num >= 10000 -> StringFormatter.format(Locale.CHINA, "一万名外")
            num > 0 -> num.toString()
            else -> defValue
        }
    }

    @JvmOverloads
    fun format(num: Long, defValue: String = "0"): String {
        return if (num >= 10000) {
            // 12345 prints as "1.2万"; 9999 falls to the next branch and prints as "9999".
            StringFormatter.format(Locale.CHINA, "%.1f万", (num / 10000f))
        } else if (num > 0) {
            num.toString()
        } else {
            defValue
        }
    }

    fun format(num: Int): String {
        return format(num.toLong())
    }

    fun format(num: Int, defValue: String): String {
        return format(num.toLong(), defValue)
    }


}

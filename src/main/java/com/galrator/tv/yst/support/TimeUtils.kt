/*
 * Turns epoch timestamps, mostly in milliseconds, into display text: relative spans such as
 * minutes or hours ago, Chinese labels for today, yesterday and weekdays, plain calendar dates,
 * and clock-style durations. It also answers simple calendar questions like same day, today or
 * night. The public methods pass the current clock to private helpers that compare either local
 * Julian day numbers from android.text.format.Time or Calendar fields read in the default time
 * zone. Shared state is the weekday character table and two per-thread SimpleDateFormat holders.
 * The @Synchronized methods all lock the single object monitor. getDate and getDateWithWeekday use
 * a fixed UTC+8 zone instead of the device zone.
 */
package com.galrator.tv.yst.support

import android.content.Context
import android.text.format.DateFormat
import android.text.format.DateUtils
import android.text.format.Time
import androidx.annotation.VisibleForTesting
import com.bilibili.droid.StringFormatter
import com.vallevan.lib.StringIds
import java.text.DateFormatSymbols
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

object TimeUtils {

    /**
     * Indexed by Time.weekDay, where 0 is Sunday, so index 0 is Sunday's character and indexes 1
     * to 6 run Monday to Saturday.
     */
    private val weekdayChars = "日一二三四五六".toCharArray()
    /**
     * SimpleDateFormat keeps mutable state, so each thread gets its own instance through
     * ThreadLocal. formatRelativeTimeStyle1 uses this one for dates in the current year.
     */
    private val monthDayFormat: MonthDayFormatHolder
            = MonthDayFormatHolder()
    /**
     * Per-thread year-month-day formatter, used by formatRelativeTimeStyle1 for dates before the
     * current year.
     */
    private val yearMonthDayFormat: YearMonthDayFormatHolder
            = YearMonthDayFormatHolder()

    private class MonthDayFormatHolder() : ThreadLocal<SimpleDateFormat>() {
        // Called lazily on a thread's first get(), so the locale is the default locale at that
        // moment.
        override fun initialValue(): SimpleDateFormat {
            return SimpleDateFormat("M-d", Locale.getDefault())
        }
    }

    private class YearMonthDayFormatHolder() : ThreadLocal<SimpleDateFormat>() {
        override fun initialValue(): SimpleDateFormat {
            return SimpleDateFormat("yyyy-M-d", Locale.getDefault())
        }
    }

    /**
     * Given a then and now time, formats an elapsed time, such as: "42 minutes ago", "1 year ago"
     */
    private fun formatElapsedTime(context: Context, then: Long, now: Long): String {
        val diff = now - then
        // month count: 30-day months, plus one
        val mDays = TimeUnit.MILLISECONDS.toDays(diff) / 30 + 1
        val mHours = TimeUnit.MILLISECONDS.toHours(diff)
        val mMinutes = TimeUnit.MILLISECONDS.toMinutes(diff)
        // Branches are tried top-down. Example: 65 days gives mDays 65/30+1 = 3, and days > 30, so
        // the result is months_ago with 3. For 400 days, mDays is 14, so the years branch is used.
        // For 20 days, mDays is 1 but days ≤ 30, so days_ago with 20. A negative diff, meaning a
        // future then, fails every branch and yields just.
        val ret = when {
            mDays > 12 -> {
                val cal = Calendar.getInstance()
                cal.timeInMillis = now
                val yearC = cal[Calendar.YEAR]
                cal.timeInMillis = then
                val yearB = cal[Calendar.YEAR]
                // The figure is the difference between calendar years, not between elapsed years,
                // and is at least one.
                context.getString(StringIds.years_ago, maxOf(1, yearC - yearB))
            }
            mDays in 1..12 && TimeUnit.MILLISECONDS.toDays(diff) > 30 -> {
                context.getString(StringIds.months_ago, mDays)
            }
            // Exactly 24 hours gives days 1 but hours not > 24, so the result falls to the hours
            // branch as 24 hours.
            TimeUnit.MILLISECONDS.toDays(diff) > 0 && mHours > 24 -> {
                context.getString(StringIds.days_ago, TimeUnit.MILLISECONDS.toDays(diff))
            }
            mHours >= 1 -> {
                context.getString(StringIds.hours_ago, TimeUnit.MILLISECONDS.toHours(diff))
            }
            // Reached only when hours is 0, so minutes is 0 to 59. Zero or one minute falls
            // through to just.
            mHours < 1 && mMinutes in 2..60 -> {
                context.getString(StringIds.minutes_ago, TimeUnit.MILLISECONDS.toMinutes(diff))
            }
            else -> {
                context.getString(StringIds.just)
            }
        }
        return ret
    }

    /**
     * Return a string to display smart date time.
     */
    @VisibleForTesting
    private fun formatSmartTime(ms: Long): String {
        // Measures against the current wall clock, so the result changes from one call to the
        // next.
        return formatSmartDate(System.currentTimeMillis(), ms)
    }

    /**
     * Return a string to display smart date time for one date according to now time.
     */
    @VisibleForTesting
    @Synchronized
    private fun formatSmartDate(nowTime: Long, targetTime: Long): String {
        // Time.set fills the fields in the default time zone. The comparisons below are therefore
        // local calendar comparisons.
        val now = Time()
        val then = Time()
        now.set(nowTime)
        then.set(targetTime)
        // Adding gmtoff makes this the local day number. The difference counts midnights crossed
        // rather than 24-hour periods, so 23:50 yesterday against 00:10 today is 1.
        val julianNow = Time.getJulianDay(now.toMillis(true), now.gmtoff)
        val julianThen = Time.getJulianDay(then.toMillis(true), then.gmtoff)
        val julianDiff = julianNow - julianThen
        // A target on a later local day is shown as month-day without padding. Time.month is
        // 0-based, hence the +1.
        if (julianDiff < 0) {
            // Future
            return "${then.month - Calendar.JANUARY + 1}-${then.monthDay}"
        }
        if (julianDiff == 0) {
            return formatTimeOfDay(then)
        }
        if (julianDiff == 1) {
            return formatYesterdayTime(then)
        }
        // Weeks are counted with Sunday as the first day. Only targets two or more days back reach
        // here, so same week gives the weekday label and the previous week gives the last-week
        // label.
        val weeksNow = Time.getWeeksSinceEpochFromJulianDay(julianNow, Time.SUNDAY)
        val weeksThen = Time.getWeeksSinceEpochFromJulianDay(julianThen, Time.SUNDAY)
        if (weeksNow - weeksThen == 0) {
            return "星期${weekdayChars[then.weekDay]}"
        }
        if (weeksNow - weeksThen == 1) {
            return "上周${weekdayChars[then.weekDay]}"
        }
        // Older targets show month-day within the current year, otherwise year-month-day, all
        // unpadded.
        return if (now.year == then.year) {
            "${then.month - Calendar.JANUARY + 1}-${then.monthDay}"
        } else "${then.year}-${then.month - Calendar.JANUARY + 1}-${then.monthDay}"
    }

    /**
     * only for bangumi update time
     */
    @Synchronized
    private fun formatBangumiUpdateDate(nowTime: Long, targetTime: Long): String {
        // Uses the same local day numbering as formatSmartDate but has no weekday step. Dates two
        // or more days back go straight to the month or year form.
        val now = Time()
        val then = Time()
        now.set(nowTime)
        then.set(targetTime)
        val julianNow = Time.getJulianDay(now.toMillis(true), now.gmtoff)
        val julianThen = Time.getJulianDay(then.toMillis(true), then.gmtoff)
        val julianDiff = julianNow - julianThen
        val sb = StringBuilder()
        if (julianDiff < 0) {
            // Future
            return sb.append(then.month - Calendar.JANUARY + 1).append("月")
                    .append(then.monthDay).append("日").toString()
        }
        if (julianDiff == 0) {
            return formatTimeOfDay(then)
        }
        if (julianDiff == 1) {
            return formatYesterdayTime(then)
        }
        return if (now.year == then.year) {
            sb.append(then.month - Calendar.JANUARY + 1).append("月")
                    .append(then.monthDay).append("日").toString()
        } else {
            // The year is cut to its last two digits when longer than two characters. The result
            // then has year and month but no day.
            var s = then.year.toString()
            if (s.length > 2) {
                s = s.substring(2)
            }
            sb.append(s).append("年")
                    .append(then.month - Calendar.JANUARY + 1).append("月").toString()
        }
    }

    private fun formatRelativeNow(context: Context, ms: Long): CharSequence {
        // Anything under a minute old, including any future time, gets the fixed now string. Older
        // values use DateUtils with minute resolution.
        return if (System.currentTimeMillis() - ms < DateUtils.MINUTE_IN_MILLIS) {
            context.getString(StringIds.date_relative_now_fmt)
        } else {
            DateUtils.getRelativeTimeSpanString(ms, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS)
        }
    }

    private fun formatTimeOfDay(time: Time?): String {
        // A null Time gives an empty string, and so does formatYesterdayTime below.
        if (time == null) {
            return ""
        }
        val hour = time.hour
        val minute = time.minute
        // Hour unpadded, minute zero-padded, e.g. 9:05.
        val timeRepresentation = StringFormatter.format("%d:%02d", hour, minute)
        // Hours 0–5, 6–11, 12–13, 14–17 and 18–23 each get a two-character prefix.
        // formatTimeForBangumiNewest splits on that two-character length.
        if (hour in 0..5) {
            return "凌晨$timeRepresentation"
        } else if (hour in 6..11) {
            return "上午$timeRepresentation"
        } else if (hour in 12..13) {
            return "中午$timeRepresentation"
        } else if (hour in 14..17) {
            return "下午$timeRepresentation"
        }
        return "晚上$timeRepresentation"
    }

    private fun formatYesterdayTime(time: Time?): String {
        if (time == null) {
            return ""
        }
        val hour = time.hour
        val minute = time.minute
        // Two-character prefix followed by H:mm.
        return "昨天" + StringFormatter.format("%d:%02d", hour, minute)
    }

    /**
     * Given a then and now time, formats a recent time as a date, "昨日" plus time,
     * the time of day, minutes ago or "刚刚".
     */
    private fun formatRecentTime(then: Long, now: Long): String {
        // One Calendar is reused: first read at now, then moved to then. The differences below are
        // between calendar fields, not elapsed time.
        val cal = Calendar.getInstance()
        cal.timeInMillis = now
        val yearC = cal[Calendar.YEAR]
        val monthC = cal[Calendar.MONTH]
        val dayOfMonthC = cal[Calendar.DAY_OF_MONTH]
        val minuteC = cal[Calendar.MINUTE]
        val hourC = cal[Calendar.HOUR_OF_DAY]
        cal.timeInMillis = then
        val yearB = cal[Calendar.YEAR]
        val monthB = cal[Calendar.MONTH]
        val dayOfMonthB = cal[Calendar.DAY_OF_MONTH]
        val hourB = cal[Calendar.HOUR_OF_DAY]
        val minuteB = cal[Calendar.MINUTE]
        var timeDesc = StringFormatter.format("%d:%02d", hourB, minuteB)
        var minuteDiff = minuteC - minuteB
        var hourDiff = hourC - hourB
        var dayOfMonthDiff = dayOfMonthC - dayOfMonthB
        val yearDiff = yearC - yearB
        val monthDiff = monthC - monthB
        // Checked in order: different year gives the full date, a later month or more than one day
        // of month gives month-day, and one day gives the prefixed time. Example on the same day
        // with now 10:30: then 9:50 has hourDiff 1, so H:mm is kept. Then 10:28 gives minuteDiff
        // 2, so 2分钟前. A minuteDiff of 0 or 1 gives 刚刚.
        if (yearDiff > 0) {
            timeDesc = "$yearB-${monthB + 1}-$dayOfMonthB"
        } else if (monthDiff > 0 || dayOfMonthDiff > 1) {
            timeDesc = "${monthB + 1}-$dayOfMonthB"
        } else if (dayOfMonthDiff == 1) {
            timeDesc = "昨日$timeDesc"
        } else if (dayOfMonthDiff == 0 && hourDiff >= 1) {
            // same day: keep hour:minute
        } else if (hourDiff < 1 && minuteDiff > 1 && minuteDiff <= 60) {
            timeDesc = "${minuteDiff}分钟前"
        } else {
            timeDesc = "刚刚"
        }
        return timeDesc
    }

    @JvmOverloads
    fun format(pubTimeMs: Long, isShowAfter: Boolean = false): CharSequence {
        val nowTime = System.currentTimeMillis()
        val span = nowTime - pubTimeMs
        // Spans up to one day, including negative ones, are shown relative at minute resolution.
        // With isShowAfter, anything under a minute old gets a fixed string instead. Older values
        // get an absolute yyyy-MM-dd HH:mm.
        return if (span <= DateUtils.DAY_IN_MILLIS) {
            if (isShowAfter && span < DateUtils.MINUTE_IN_MILLIS) {
                "刚刚更新"
            } else DateUtils.getRelativeTimeSpanString(pubTimeMs, nowTime, DateUtils.MINUTE_IN_MILLIS)
        } else DateFormat.format("yyyy-MM-dd HH:mm", pubTimeMs)

    }

    @Synchronized
    fun formatBangumiDateTime(date: Date?): String {
        // A null date and the epoch instant 0 both give "-".
        val time = date?.time ?: 0
        if (time == 0L) {
            return "-"
        }
        return formatSmartTime(time)
    }

    /**
     * Formats an update time as the time of day for today, "昨天" plus time for yesterday,
     * month and day within this year, else year and month.
     */
    fun formatBangumiUpdateTime(ms: Long): String {
        return formatBangumiUpdateDate(System.currentTimeMillis(), ms)
    }

    fun formatBySec(pubTimeSec: Long): CharSequence {
        // Converts seconds to milliseconds. Past one day the output is absolute; otherwise it is
        // relative with a resolution of 1000 ms, one second.
        val pubTimestamp = pubTimeSec * 1000
        val cur = System.currentTimeMillis()
        return if (cur - pubTimestamp > DateUtils.DAY_IN_MILLIS) {
            DateFormat.format("yyyy-MM-dd HH:mm", pubTimestamp)
        } else DateUtils.getRelativeTimeSpanString(pubTimestamp, cur, 1000)
    }

    @JvmOverloads
    fun formatDate(pubTimeMs: Long): CharSequence {
        return DateFormat.format("yyyy-MM-dd HH:mm", pubTimeMs)
    }

    fun formatDateMonthDay(pubTimeMs: Long): CharSequence {
        // Zero-padded month and day in the default time zone.
        return DateFormat.format("MM月dd日", pubTimeMs)
    }

    fun formatDateOnlyDay(pubTimeMs: Long): CharSequence {
        return DateFormat.format("yyyy-MM-dd", pubTimeMs)
    }

    fun formatDateOnlyTime(pubTimeMs: Long): CharSequence {
        // Builds a new formatter on each call: Locale.CHINA, default time zone.
        return SimpleDateFormat("HH:mm", Locale.CHINA).format(pubTimeMs)
    }

    /**
     * The pattern resource is expected to take the relative span as its format argument.
     */
    fun formatRelativeTime(context: Context, pubTimeMs: Long, patternResId: Int): CharSequence {
        val relativeTimeSpan = formatRelativeNow(context, pubTimeMs)
        return context.getString(patternResId, relativeTimeSpan)
    }

    @JvmOverloads
    fun formatRelativeTimeStyle1(context: Context, then: Long, current: Long = System.currentTimeMillis()): String {
        // dt is truncated to whole seconds. Example: 90 minutes gives 5400 s, which passes the
        // first two checks and yields 5400/3600 = 1 hour. Future times give a negative dt and get
        // the now string.
        val dtMs = current - then
        val dt = dtMs / 1000
        when {
            dt < 60 -> return context.getString(StringIds.date_relative_now_fmt)
            dt < 60 * 60 -> return context.getString(StringIds.time_format_mins, dt / 60)
            dt < 24 * 60 * 60 -> return context.getString(StringIds.time_format_hour, dt / 3600)
        }
        // The yesterday boundary is computed on every call that gets this far, from the current
        // value it passes.
        val yesterdayStartMillis = run {
            val cal = Calendar.getInstance()
            cal.timeInMillis = current
            cal[Calendar.HOUR_OF_DAY] = 0
            cal[Calendar.MINUTE] = 0
            cal[Calendar.SECOND] = 0
            cal[Calendar.MILLISECOND] = 0
            cal.timeInMillis - DateUtils.DAY_IN_MILLIS
        }
        // Reached only for targets at least 24 hours old. With current at 10:00, a then of 9:00
        // the day before passes, but 23:00 two days before is earlier than the boundary.
        if (then >= yesterdayStartMillis) {
            return context.getString(StringIds.yesterday)
        }
        // Likewise the start of the year is computed on every call to reach here. cal.clear() and
        // then setting only the year yields January 1, 00:00:00 in local time.
        val thisYearStartMillis = run {
            val cal = Calendar.getInstance()
            cal.timeInMillis = current
            val curYear = cal[Calendar.YEAR]
            cal.clear()
            cal[Calendar.YEAR] = curYear
            cal.timeInMillis
        }
        // Current-year dates format as M-d, earlier ones as yyyy-M-d, both unpadded.
        if (then >= thisYearStartMillis) {
            return monthDayFormat.get().format(Date(then))
        }
        return yearMonthDayFormat.get().format(Date(then))
    }

    /**
     * 格式化时间
     */
    @Synchronized
    fun formatTimeForBangumiNewest(ms: Long): String {
        val nowTime = System.currentTimeMillis()
        val now = Time()
        val then = Time()
        now.set(nowTime)
        then.set(ms)
        // Local day numbering as in formatSmartDate.
        val julianNow = Time.getJulianDay(now.toMillis(true), now.gmtoff)
        val julianThen = Time.getJulianDay(then.toMillis(true), then.gmtoff)
        val julianDiff = julianNow - julianThen
        if (julianDiff < 0) {
            // Future
            return (then.month - Calendar.JANUARY + 1).toString() + "-" + then.monthDay
        }
        if (julianDiff == 0) {
            // formatTimeOfDay returns a two-character prefix, so this puts two spaces between the
            // prefix and H:mm. The same split is used for the yesterday form.
            val time = formatTimeOfDay(then)
            return time.substring(0, 2) + "  " + time.substring(2)
        }
        if (julianDiff == 1) {
            val time = formatYesterdayTime(then)
            return time.substring(0, 2) + "  " + time.substring(2)
        }
        return if (now.year == then.year) {
            // Month and day labelled with Chinese units, then two spaces and H:mm. Other years
            // prepend the full year, not the two-digit form used by formatBangumiUpdateDate.
            val time = StringFormatter.format("  %d:%02d", then.hour, then.minute)
            (then.month - Calendar.JANUARY + 1).toString() + "月" +
                    then.monthDay + "日" + time
        } else {
            val time = StringFormatter.format("  %d:%02d", then.hour, then.minute)
            then.year.toString() + "年" +
                    (then.month - Calendar.JANUARY + 1).toString() + "月" +
                    then.monthDay + "日" + time
        }
    }

    fun groupFormatDurationTime(context: Context, oldTimeMilis: Long, textRes: Int): String {
        // formatRecentTime takes the old time first and now second.
        val relativeTimeSpan = formatRecentTime(oldTimeMilis, System.currentTimeMillis())
        return context.getString(textRes, relativeTimeSpan)
    }

    fun feedFormatDurationTime(context: Context, timeMillis: Long): String {
        return formatElapsedTime(context, timeMillis, System.currentTimeMillis())
    }

    fun isBirthday(dateString: String): Boolean {
        var birthday = false
        try {
            // A ParseException is swallowed, so unparsable input returns false.
            val format = SimpleDateFormat("yyyy-MM-dd", Locale.US)
            val date = format.parse(dateString)
            val calendar = Calendar.getInstance()
            calendar.time = date
            val month = calendar.get(Calendar.MONTH)
            val day = calendar.get(Calendar.DAY_OF_MONTH)
            val year = calendar.get(Calendar.YEAR)

            //默认：见不得人的秘密
            if (year == 1930 && month == 0 && day == 1) {
                return false
            }

            //判断今天是不是生日
            calendar.timeInMillis = System.currentTimeMillis()
            val nowMonth = calendar.get(Calendar.MONTH)
            val nowDay = calendar.get(Calendar.DAY_OF_MONTH)
            // Only month and day are compared, so the year is ignored. A 29 February date matches
            // only when today is 29 February.
            if (month == nowMonth && day == nowDay) {
                birthday = true
            }
        } catch (parseException: ParseException) {

        }
        return birthday
    }

    fun isToday(ms: Long): Boolean {
        val today = Calendar.getInstance()
        today.timeInMillis = System.currentTimeMillis()
        val todayYear = today[Calendar.YEAR]
        val todayMonth = today[Calendar.MONTH]
        val todayDay = today[Calendar.DAY_OF_MONTH]

        val c = Calendar.getInstance()
        c.timeInMillis = ms

        val year = c[Calendar.YEAR]
        val month = c[Calendar.MONTH]
        val day = c[Calendar.DAY_OF_MONTH]
        // Compares year, month and day in the default time zone, both read from the same current
        // instant.
        return todayDay == day && todayMonth == month && todayYear == year
    }

    fun isSameDay(time1: Long, time2: Long): Boolean {
        val c1 = Calendar.getInstance()
        val c2 = Calendar.getInstance()
        c1.time = Date(time1)
        c2.time = Date(time2)
        val y1 = c1[Calendar.YEAR]
        val y2 = c2[Calendar.YEAR]
        val dayOfYear1 = c1[Calendar.DAY_OF_YEAR]
        val dayOfYear2 = c2[Calendar.DAY_OF_YEAR]
        // Year plus day-of-year identifies a local calendar day, in the default time zone.
        return y1 == y2 && dayOfYear1 == dayOfYear2
    }

    fun isNight(): Boolean {
        val cal = Calendar.getInstance()
        val hour = cal[Calendar.HOUR_OF_DAY]
        // Hours 20–23 and 0–6 inclusive, so 6:59 counts as night.
        return hour >= 20 || hour <= 6
    }

    fun timeConversion(time: Int): String {
        var hours = 0
        var minutes = 0
        // time is in seconds. Example: 3725 has remainder 125, which splits into 2 minutes and 5
        // seconds, giving 01:02:05. Values up to and including 3600 take the minutes-and-seconds
        // path, so 125 gives 02:05.
        var surplus = time % 3600//求余
        if (time > 3600) {
            hours = time / 3600//整数
            if (surplus != 0) {
                if (surplus >= 60) {
                    minutes = surplus / 60
                    surplus = surplus % 60
                    if (surplus == 0) {
                        surplus = 0
                    }
                }
            }
        } else {
            minutes = time / 60
            surplus = time % 60
            if (surplus == 0) {
                surplus = 0
            }
        }
        // Hours, when non-zero, minutes and seconds are each zero-padded to two digits. The hours
        // part is left out entirely when zero.
        return (if (hours == 0) "" else (if (hours < 10) "0$hours" else hours.toString() + "") + ":").toString() +
                "" + (if (minutes < 10) "0$minutes" else minutes.toString() + "") + ":" +
                (if (surplus < 10) "0$surplus" else surplus.toString() + "")
    }

    fun getTodaysFirstTimestamp(): Long {
        // GregorianCalendar starts at the current instant in the default zone. Zeroing the time
        // fields gives local midnight of today.
        val calendar = GregorianCalendar()
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        return calendar.timeInMillis
    }

    @Synchronized
    fun formatYearMonth(date: Date?): String {
        // A null date and the epoch instant 0 both return an empty string. formatYearMonthDay does
        // the same.
        val time = date?.time ?: 0
        if (time == 0L) {
            return ""
        }

        val format = SimpleDateFormat("yyyy年MM月", Locale.getDefault())
        return format.format(date)
    }

    @Synchronized
    fun formatYearMonthDay(date: Date?): String {
        val time = date?.time ?: 0
        if (time == 0L) {
            return ""
        }

        val format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        return format.format(date)
    }

    /**
     * 获取指定日期是星期几
     *
     * @param time 时间戳
     */
    fun getWeekName(time: Long): String {
        // Full weekday name in the Chinese locale, using the default time zone.
        val timeFormat = SimpleDateFormat("EEEE", Locale.CHINA)
        return timeFormat.format(time)
    }

    fun getDate(date: Date): String {
        val c = Calendar.getInstance()
        c.time = date
        // Setting the zone after the time keeps the instant and recomputes the fields in UTC+8.
        // The result therefore does not depend on the device zone.
        c.timeZone = TimeZone.getTimeZone("GMT+8:00")
        val month = c[Calendar.MONTH] + 1
        val day = c[Calendar.DAY_OF_MONTH]
        return "" + month + "月" + day + "日"
    }

    /**
     * 获取星期几
     */
    fun getDateWithWeekday(date: Date): String {
        val c = Calendar.getInstance()
        c.time = date
        c.timeZone = TimeZone.getTimeZone("GMT+8:00")
        var mDate = "" + c[Calendar.YEAR] + "年" + (c[Calendar.MONTH] + 1) + "月" + c[Calendar.DAY_OF_MONTH] + "日"

        val weekday = c[Calendar.DAY_OF_WEEK]
        // Appends a space and the weekday label. The else branch leaves the date unchanged.
        mDate = when (weekday) {
            Calendar.SUNDAY -> "$mDate 星期日"
            Calendar.MONDAY -> "$mDate 星期一"
            Calendar.TUESDAY -> "$mDate 星期二"
            Calendar.WEDNESDAY -> "$mDate 星期三"
            Calendar.THURSDAY -> "$mDate 星期四"
            Calendar.FRIDAY -> "$mDate 星期五"
            Calendar.SATURDAY -> "$mDate 星期六"
            else -> mDate
        }
        return mDate
    }

    fun getDayOfMonth(time: Long): Int {
        val cal = Calendar.getInstance()
        cal.timeInMillis = time
        return cal[Calendar.DAY_OF_MONTH]
    }

    fun getMonthName(time: Long): String {
        val cal = Calendar.getInstance()
        cal.timeInMillis = time
        val month = cal[Calendar.MONTH]
        // Uses English short month names, indexed by Calendar's 0-based month.
        return if (month >= Calendar.JANUARY && month <= Calendar.DECEMBER) DateFormatSymbols(Locale.US).shortMonths[month] else ""
    }

    fun getRelativeTimeSpanString(interval: Long): String {
        // Uses the largest whole unit, truncated: 90 minutes gives 1 plus the hour unit. Anything
        // under a minute, including negative intervals, becomes one minute. The suffix is added
        // afterwards.
        val str = if (interval >= DateUtils.DAY_IN_MILLIS) {
            "" + interval / DateUtils.DAY_IN_MILLIS + "天"
        } else if (interval >= DateUtils.HOUR_IN_MILLIS) {
            "" + interval / DateUtils.HOUR_IN_MILLIS + "小时"
        } else if (interval >= DateUtils.MINUTE_IN_MILLIS) {
            "" + interval / DateUtils.MINUTE_IN_MILLIS + "分钟"
        } else {
            "1分钟"
        }
        return "${str}后"
    }
}

/*
 * Decides whether the time-difference toasts may show and counts how often they have shown. Ad and
 * general toasts keep weekly counts in private SharedPreferences under one shared week key, while
 * the share toast counts only in memory. Limits come from the adToast, tripleToast and shareToast
 * fields, which are set from outside. Each show check is meant to be paired with its matching
 * record call after a toast is shown, and the record calls are the ones that reset counters when a
 * new week starts.
 */
package com.bilibili.api.utils

import android.content.Context
import android.content.SharedPreferences
import com.bilibili.lib.foundation.fapp
import java.util.Calendar
import tv.danmaku.android.log.BLog

/**
 * 时差弹窗业务配置
 */
object ChronosToastConfig {

    /**
     * Per-video limits keyed by the id as a string; a null map or a missing key gives a limit of
     * 0.
     */
    var adToast: HashMap<String, TripleToast>? = null
    var tripleToast: TripleToast? = null
    var shareToast: ShareToast? = null

    /**
     * Re-fetched on every access, so each caller takes one local reference and uses it for all
     * reads and writes.
     */
    val sharedPreferences: SharedPreferences
        get() = fapp.applicationContext.getSharedPreferences("chronos_toast_config", Context.MODE_PRIVATE)
    /**
     * 获取本周的第几周
     */
    private fun getWeekOfYear(): Int {
        // Only the week number is compared later, so the calendar year is not stored.
        val c = Calendar.getInstance()
        //设置每周的第一天为星期一
        c.firstDayOfWeek = Calendar.MONDAY
        c.timeInMillis = System.currentTimeMillis()
        return c.get(Calendar.WEEK_OF_YEAR)
    }

    /**
     * Removes every key starting with "ad_" in a single editor and applies it once; the week and
     * general-count keys are kept.
     */
    private fun clearAdRecords(prefs: SharedPreferences) {
        val iterator = prefs.all.keys.iterator()
        val editor = prefs.edit()
        while (iterator.hasNext()) {
            val key = iterator.next()
            if (key.startsWith("ad_")) {
                iterator.remove()
                editor.remove(key)
            }
        }
        editor.apply()
    }

    /**
     * 是否弹广告时差弹窗
     */
    fun showADToast(aid: Long): Boolean {
        val prefs = sharedPreferences
        val recordWeek = prefs.getInt("week_triple_toast", -1)
        val currentShowCount = prefs.getInt("ad_$aid", 0)
        val currentWeekOfYear = getWeekOfYear()
        //如果周数变了，不管任何 aid 任何展示多少次，都要清空全部标识
        if (currentWeekOfYear != recordWeek && getAdCountThreshold(aid) > 0) {
            clearAdRecords(prefs)
        } else if (currentShowCount >= getAdCountThreshold(aid)) {
            return false
        }
        return true
    }

    /**
     * 具体单视频弹窗的每周上限次数
     */
    private fun getAdCountThreshold(cid: Long): Int {
        return adToast?.get(cid.toString())?.count_threshold ?: 0
    }

    /**
     * 记录具体单视频的弹窗次数
     */
    fun recordAdShowCount(cid: Long) {
        val prefs = sharedPreferences
        val recordWeek = prefs.getInt("week_triple_toast", -1)
        val currentShowCount = prefs.getInt("ad_$cid", 0)
        val currentWeekOfYear = getWeekOfYear()
        // The first record of a new week also resets the general count to 0, because both counters
        // share the week key.
        if (recordWeek != currentWeekOfYear) {
            clearAdRecords(prefs)
            prefs.edit().apply {
                putInt("week_triple_toast", currentWeekOfYear)
                putInt("count_triple_toast", 0)
                putInt("ad_$cid", 1)
                apply()
            }
        } else {
            prefs.edit().let {
                it.putInt("ad_$cid", currentShowCount.plus(1))
                it.apply()
            }
        }
    }

    /**
     * 是否弹通用时差弹窗
     */
    fun showTripleToast(): Boolean {
        //周数
        val prefs = sharedPreferences

        val currentShowCount = prefs.getInt("count_triple_toast", 0)
        val recordWeek = prefs.getInt("week_triple_toast", -1)
        val currentWeekOfYear = getWeekOfYear()

        // A new week with a positive limit allows the toast without reading the stale count.
        if (currentWeekOfYear != recordWeek && (tripleToast?.count_threshold ?: 0) > 0) {
            return true
        }
        if (currentShowCount >= (tripleToast?.count_threshold ?: 0)) {
            return false
        }
        return true
    }

    /**
     * 记录通用时差弹窗的弹窗次数
     */
    fun recordTripleShowCount() {
        val prefs = sharedPreferences
        val recordWeek = prefs.getInt("week_triple_toast", -1)
        val currentShowCount = prefs.getInt("count_triple_toast", 0)
        val currentWeekOfYear = getWeekOfYear()
        // With no positive limit nothing is written, so the week key does not move forward from
        // here.
        if ((tripleToast?.count_threshold ?: 0) <= 0) return
        if (recordWeek != currentWeekOfYear) {
            // Starting a new week here also wipes ad counts, for the same reason recordAdShowCount
            // resets the general count.
            clearAdRecords(prefs)
            prefs.edit().let {
                it.putInt("week_triple_toast", currentWeekOfYear)
                it.putInt("count_triple_toast", 1)
                it.apply()
            }
        } else {
            prefs.edit().let {
                it.putInt("count_triple_toast", currentShowCount.plus(1))
                it.apply()
            }
        }
    }

    /**
     * Held in memory and never written to preferences, so it goes back to 0 when the process
     * restarts.
     */
    private var shareToastCount: Int = 0

    fun showShareToast(): Boolean {
        BLog.i("ChronosToast", "shareToastCount is " + shareToastCount + " and maxCount is " + shareToast?.count_threshold + " ")
        // A null shareToast gives a limit of 0, so this returns false.
        return shareToastCount < (shareToast?.count_threshold ?: 0)
    }

    /*
    记录通用时差弹窗的分享次数
     */
    fun recordShareToastCount() {
        shareToastCount++
        BLog.i("ChronosToast", "record shareToastCount is " + shareToastCount)
    }
}

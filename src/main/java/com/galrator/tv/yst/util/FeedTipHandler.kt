/*
 * Decides whether a feed tip may be shown. Each tip kind is limited to one check per session flag
 * and to a count per rolling period of weeks kept in preferences. Each public check clears its
 * flag before it reads the stored record, so later calls return false until resetTipShow sets both
 * flags back to true. The stored record has the form "firstRecordTimeSeconds_count" and is read
 * and written through TvPreferenceHelper under one key per tip kind.
 */
package com.galrator.tv.yst.util

import com.galrator.tv.yst.preference.TvPreferenceHelper

/**
 * 小窗提示帮助检查
 */
object FeedTipHandler {

    private const val NO_FULL_FEED_KEY = "no_full_feed_key_tip"
    private const val FULL_FEED_KEY = "full_feed_key_tip"

    /**
     * These flags are public and mutable, so callers can set them directly; resetTipShow re-arms
     * both.
     */
    var needShowNoFullTip = true
    var needShowFullTip = true

    fun resetTipShow() {
        needShowNoFullTip = true
        needShowFullTip = true
    }

    fun showFullTip(rate: String?): Boolean {
        if (needShowFullTip) {
            needShowFullTip = false
            return shouldShowTipByWeek(NO_FULL_FEED_KEY, rate)
        }
        return false
    }

    fun showNoFullTip(rate: String?): Boolean {
        if (needShowNoFullTip) {
            needShowNoFullTip = false
            return shouldShowTipByWeek(FULL_FEED_KEY, rate)
        }
        return false
    }

    /**
     * rate has the form "count weeks". For example, "3 2" allows three true results within 1209600
     * seconds of the first record. The fourth call returns false until that window passes, and
     * then a new window starts at count 1. A rate that is not two integers yields false, with
     * non-numbers handled by the catch.
     */
    private fun shouldShowTipByWeek(immersionType: String, rate: String?): Boolean {
        return try {
            val rules = rate?.split(' ')
            if (rules == null || rules.size != 2) {
                false
            } else {
                val totalCount = rules[0].toInt()
                val totalWeek = rules[1].toInt()
                val data = TvPreferenceHelper.getWeekFrequency(immersionType)
                if (data.isNullOrEmpty()) {
                    //没有数据说明是首次
                    saveWeekFrequency(immersionType, System.currentTimeMillis() / 1000, 1)
                    true
                } else {
                    val timeCount = data.split('_')
                    if (timeCount.size == 2) {
                        val firstRecordTime = timeCount[0].toLong()
                        val count = timeCount[1].toInt()
                        // Times are in seconds since the epoch, matching what saveWeekFrequency
                        // writes.
                        if (System.currentTimeMillis() / 1000 < firstRecordTime + totalWeek * 7 * 24 * 60 * 60) {
                            if (count < totalCount) {
                                // The window start is kept, so the period is measured from the
                                // first showing, not the latest.
                                saveWeekFrequency(immersionType, firstRecordTime, count + 1)
                                true
                            } else {
                                false
                            }
                        } else {
                            //重新计算周期
                            saveWeekFrequency(immersionType, System.currentTimeMillis() / 1000, 1)
                            true
                        }
                    } else {
                        // A stored record that does not split into two parts is overwritten with a
                        // new window, and the tip is allowed.
                        saveWeekFrequency(immersionType, System.currentTimeMillis() / 1000, 1)
                        true
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    private fun saveWeekFrequency(immersionType: String, firstRecordTime: Long, count: Int) {
        TvPreferenceHelper.saveWeekFrequency(
            immersionType,
            firstRecordTime.toString() + "_" + count
        )
    }
}

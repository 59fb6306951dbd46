/*
 * Supplies FragmentSwitcher with two timetable tabs: position 0 titled area_bangumi builds a
 * TimeTableFragment with time type 1, position 1 titled area_bangumi_cn uses time type 4, and any
 * other position gets an empty title and no fragment.
 */
package com.galrator.tv.yst.ui.bangumi.timetable

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.galrator.tv.yst.R
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.ui.base.FragmentSwitcher

class TimeTablePagerAdapter(fragmentManager: FragmentManager, @IdRes containerViewId: Int) :
    FragmentSwitcher(fragmentManager, containerViewId) {
    override fun getCount(): Int = 2

    fun getPageTitle(position: Int): CharSequence = when (position) {
        0 -> TvUtils.getString(R.string.area_bangumi)
        1 -> TvUtils.getString(R.string.area_bangumi_cn)
        else -> ""
    }

    /**
     * The numbers passed here become timeType, which is sent to getTimeTable and decides first_tab
     * in reports.
     */
    override fun createFragment(position: Int): Fragment? = when (position) {
        0 -> TimeTableFragment.newInstance(1)
        1 -> TimeTableFragment.newInstance(4)
        else -> null
    }
}

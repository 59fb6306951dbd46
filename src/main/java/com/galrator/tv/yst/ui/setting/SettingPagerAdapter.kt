/*
 * Serves settings pages to FragmentSwitcher from a replaceable list of SettingPageItemData. The
 * count follows the list size, and a position outside the list or an entry without a fragment
 * yields null.
 */
package com.galrator.tv.yst.ui.setting

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.galrator.tv.yst.ui.base.FragmentSwitcher

class SettingPagerAdapter(activity: FragmentActivity, @IdRes containerViewId: Int) :
    FragmentSwitcher(activity.supportFragmentManager, containerViewId) {
    private val items = mutableListOf<SettingPageItemData>()
    override fun getCount(): Int {
        return items.size
    }

    override fun createFragment(position: Int): Fragment? {
        return items.getOrNull(position)?.fragment
    }

    /**
     * Drops all earlier entries, then copies the given ones, so later changes to the caller's list
     * do not reach this adapter.
     */
    fun setItems(data: List<SettingPageItemData>) {
        items.clear()
        items.addAll(data)
    }
}

/*
 * Shows one EgListFragment per game and that game's title through the FragmentSwitcher base. Until
 * setData receives a non-empty list, the count is 0, no fragment is made and titles are empty.
 */
package com.galrator.tv.yst.ui.egLive

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.galrator.tv.yst.api.eg.GameBean
import com.galrator.tv.yst.ui.base.FragmentSwitcher

class EgLivePagerAdapter(activity: FragmentActivity, @IdRes containerViewId: Int) :
    FragmentSwitcher(activity.supportFragmentManager, containerViewId) {
    private var gameList: List<GameBean>? = null

    override fun getCount(): Int {
        return gameList?.size ?: 0
    }

    override fun createFragment(position: Int): Fragment? {
        return gameList?.let { EgListFragment.newInstance(it[position].gameId) }
    }

    fun getPageTitle(position: Int): CharSequence {
        val mgameList = gameList
        if (mgameList == null) {
            return ""
        }
        return mgameList[position].title
    }

    /**
     * An empty list is ignored, so the earlier list (or null) stays in place. Once data is set,
     * the count never falls back to 0.
     */
    fun setData(data: List<GameBean>) {
        if (data.isEmpty()) {
            return
        }
        gameList = data
    }
}

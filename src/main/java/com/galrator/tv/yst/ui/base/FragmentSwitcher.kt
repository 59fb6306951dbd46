/*
 * Shows one indexed fragment at a time in a single container, keeping only the selected fragment
 * and its two neighbours in the FragmentManager. select queues hideOthers, showOrAdd and
 * removeDistant on one transaction, commits it through TvUtils.commit, stores currentIndex and
 * sends a click report. Subclasses supply getCount and createFragment. Fragments are found again
 * by a tag built from the container id and index.
 */
package com.galrator.tv.yst.ui.base

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.galrator.tv.yst.report.NeuronReportHelper
import com.galrator.tv.yst.support.TvUtils

abstract class FragmentSwitcher(
    private val mFragmentManager: FragmentManager,
    @IdRes private val mContainerViewId: Int,
) {
    private var currentIndex = 0
    open fun select(position: Int) {
        if (position >= getCount()) return
        // A repeated index is skipped only above 0, so select(0) always rebuilds, including the
        // first call when currentIndex is still 0.
        if (position > 0 && position == currentIndex) return
        val transaction = mFragmentManager.beginTransaction()
        hideOthers(transaction, position)
        showOrAdd(transaction, position)
        // The selected index is excluded from removal, so a fragment that showOrAdd just queued is
        // kept.
        removeDistant(transaction, position)
        TvUtils.commit(mFragmentManager, transaction)
        currentIndex = position

        val reportParams = mapOf(
            "option" to "2"
        )
        NeuronReportHelper.reportClick("ott-platform.index-competition.index-competition-list.all.click", reportParams)
    }

    abstract fun getCount(): Int

    fun reset() {

    }

    abstract fun createFragment(position: Int): Fragment?
    fun findFragment(index: Int): Fragment? = mFragmentManager.findFragmentByTag(buildTag(index.toLong()))

    private fun hideOthers(transaction: FragmentTransaction, selectedIndex: Int) {
        val count = getCount()
        if (count > 0) {
            for (index in 0 until count) {
                val fragment = findFragment(index)
                if (fragment != null) {
                    if (index != selectedIndex) {
                        transaction.hide(fragment)
                    }
                }
            }
        }
    }

    private fun showOrAdd(transaction: FragmentTransaction, selectedIndex: Int) {
        val tag = buildTag(selectedIndex.toLong())
        var newFragment = findFragment(selectedIndex)
        if (newFragment == null) {
            newFragment = createFragment(selectedIndex)
        }
        if (newFragment == null) {
            return
        }
        if (!newFragment.isAdded) {
            transaction.add(mContainerViewId, newFragment, tag)
        } else {
            transaction.show(newFragment)
        }
    }

    // Keeps only the selected fragment and its direct neighbours
    private fun removeDistant(transaction: FragmentTransaction, selectedIndex: Int) {
        // Example: selecting 3 of 6 keeps 2, 3 and 4 and removes 0, 1 and 5. Selecting 0 gives
        // neighbours -1 and 1, so only 0 and 1 stay.
        val cacheIndex = arrayOf(selectedIndex - 1, selectedIndex + 1)
        val count = getCount()
        if (count > 0) {
            for (index in 0 until count) {
                val fragment = findFragment(index)
                if (index != cacheIndex[0] && index != cacheIndex[1] && index != selectedIndex) {
                    if (fragment != null) {
                        transaction.remove(fragment)
                    }
                }
            }
        }
    }

    /**
     * findFragment and the add in showOrAdd both use this tag, so a changed format would stop
     * existing fragments being found.
     */
    private fun buildTag(itemId: Long): String {
        return "android:side:$mContainerViewId:$itemId"
    }
}

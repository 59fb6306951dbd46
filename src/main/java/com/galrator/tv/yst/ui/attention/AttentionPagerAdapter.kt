/*
 * Backs a FragmentSwitcher with an in-memory list of AttentionResult items. The page count is the
 * list size, and each position becomes an AttentionFragment built from that item's mid as a
 * string.
 */
package com.galrator.tv.yst.ui.attention

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.galrator.tv.yst.api.attention.AttentionResult
import com.galrator.tv.yst.ui.base.FragmentSwitcher

class AttentionPagerAdapter(activity: FragmentActivity, @IdRes containerViewId: Int) : FragmentSwitcher(activity.supportFragmentManager, containerViewId) {

    private val attentionResults: MutableList<AttentionResult> = ArrayList()


    override fun getCount(): Int = attentionResults.size

    override fun createFragment(position: Int): Fragment? {
        prepareFragments()

        // A position at or past the end returns null instead of throwing, so a position outside
        // the list yields no fragment.
        return if (position < attentionResults.size) {
            val result = attentionResults[position]
            AttentionFragment.create(result.mid.toString())
        } else null

    }

    private fun prepareFragments() {

    }

    fun addAttentionResults(data: ArrayList<AttentionResult>) {
        attentionResults.addAll(data)
    }

    fun findFragment(result: AttentionResult?): Fragment? {
        // indexOf compares with equals, so a null or unlisted result gives -1, and then both
        // lookups return null or do nothing.
        val index = attentionResults.indexOf(result)
        return if (index >= 0) findFragment(index) else null
    }

    fun removeAttentionResult(result: AttentionResult?) {
        val index = attentionResults.indexOf(result)
        if (index >= 0) {
            select(index)
        }
    }


}

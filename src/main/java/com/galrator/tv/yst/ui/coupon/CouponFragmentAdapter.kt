/*
 * Serves CouponFragment pages to a ViewPager by index from a list that getItem and getCount both
 * need to be non-null.
 */
package com.galrator.tv.yst.ui.coupon

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class CouponFragmentAdapter protected constructor(fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager) {
    private var fragments: List<CouponFragment>? = null

    override fun getItem(position: Int): Fragment {
        return fragments!![position]
    }

    override fun getCount(): Int {
        return fragments!!.size
    }

}

/*
 * Callback for focus and click on a child inside a banner group, identified by group and child
 * position.
 */
package com.galrator.tv.yst.ui.main.content.esport.banner

import android.view.View

interface BannerChildListener {
    fun onChildFocusChange(
        v: View?,
        groupPosition: Int,
        childPosition: Int,
        hasFocus: Boolean,
        item: Any?
    )

    fun onChildClick(v: View?, groupPosition: Int, childPosition: Int, item: Any?)
}

package com.galrator.tv.yst.widget.component

import android.app.Activity
import android.os.Looper
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The left menu of the coupon page: focusing a main option shows its sub options, and choosing
 * an option reports it with the one chosen before.
 */
@RunWith(RobolectricTestRunner::class)
class LeftSideOptionComponentTest {

    @Test
    fun focusShowsSubOptionsAndChoosingReportsTheLastChoice() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val menu = LeftSideOptionComponent(activity)
        activity.setContentView(menu)
        val focused = mutableListOf<String?>()
        val chosen = mutableListOf<Pair<String?, String?>>()
        menu.renderDuplicate("assets", linkedMapOf("coupons" to mutableListOf("usable", "used"), "awards" to mutableListOf()), object : LeftSideCallback {
            override fun onFocus(current: IOptionData?, last: IOptionData?) {
                focused += current?.title
            }

            override fun onSelected(current: IOptionData?, last: IOptionData?) {
                chosen += current?.title to last?.title
            }
        })
        shadowOf(Looper.getMainLooper()).idle()

        menu.requestDuplicateFocus(0, 1)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("coupons", "used"), focused)
        assertEquals(View.VISIBLE, menu.rvRight.visibility)

        menu.requestFocusByPosition(1)
        shadowOf(Looper.getMainLooper()).idle()
        // A main option without sub options hides the second column.
        assertEquals(View.GONE, menu.rvRight.visibility)

        menu.selectByPosition(0, 0)
        menu.selectByPosition(1, 0)
        assertEquals(listOf("coupons" to null, "awards" to "coupons"), chosen)
        assertEquals("awards", menu.getLastSelectedOption()?.title)
    }
}

/*
 * Base for left/right split screens. An ENTER or DPAD_CENTER key-down goes to the current side
 * fragment, which reloads instead of dispatching when it needs to. The left list's selected item
 * can be refocused through requestFocusInLeftRecyclerViewSelectedItem. Subclasses supply
 * getCurrentFragment and register the left list with setLeftRecyclerView.
 */
package com.galrator.tv.yst.ui.base

import android.view.KeyEvent
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

/**
 * 左右结构界面 Activity
 */
abstract class BaseSideActivity : BaseActivity() {
    protected var mLeftRecyclerView: RecyclerView? = null

    fun setLeftRecyclerView(leftRecyclerView: RecyclerView) {
        mLeftRecyclerView = leftRecyclerView
    }

    abstract fun getCurrentFragment(): Fragment?

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        val action = event?.action
        val keyCode = event?.keyCode
        if (action == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER)) {
            // With no current fragment, the confirm key-down is consumed and never dispatched.
            val currentFragment = getCurrentFragment() ?: return true
            if (currentFragment is BaseSideFragment && currentFragment.needReload) {
                currentFragment.reload()
                return true
            }
        }


        return super.dispatchKeyEvent(event)
    }


    /**
     * 请求左侧RecyclerView选中的条目的焦点
     */
    fun requestFocusInLeftRecyclerViewSelectedItem() {
        // A null list gives a count of 0, so nothing happens. Only attached child views are
        // checked.
        val count = mLeftRecyclerView?.childCount ?: 0
        if (count > 0) {
            for (i in 0 until count) {
                val childView = mLeftRecyclerView?.getChildAt(i)
                if (childView?.isSelected == true) {
                    childView.requestFocus()
                }
            }
        }
    }
}

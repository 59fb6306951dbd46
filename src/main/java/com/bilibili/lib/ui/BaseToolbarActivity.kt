package com.bilibili.lib.ui

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar

/**
 * An activity whose layout holds a [Toolbar] that serves as its action bar.
 */
abstract class BaseToolbarActivity : BaseAppCompatActivity() {

    private var toolbar: Toolbar? = null

    /** Finds the layout's toolbar and makes it the action bar, once. */
    fun ensureToolbar() {
        if (toolbar != null) return
        toolbar = findToolbar(window.decorView)?.also { setSupportActionBar(it) }
    }

    fun showBackButton() {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar?.setNavigationOnClickListener { onBackPressed() }
    }

    private fun findToolbar(view: View): Toolbar? {
        if (view is Toolbar) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                findToolbar(view.getChildAt(i))?.let { return it }
            }
        }
        return null
    }
}

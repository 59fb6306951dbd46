/*
 * Base activity that wraps its layout in a frame with a loading view. It sends key events first to
 * its own delegateKeyEvent, then to the first visible KeyDelegable fragment, and only then to the
 * platform's dispatch.
 */
package com.vallevan.lib.base

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.galrator.tv.yst.ui.base.BaseActivity
import com.galrator.tv.yst.ui.base.LoadingImageView
import com.vallevan.lib.key.delegate.KeyDelegable
import com.vallevan.lib.util.orFalse

/**
 * 优先分发Activity先处理，再Fragment处理
 */
abstract class PageStateActivity : BaseActivity(), KeyDelegable {

    private var contentView: View? = null

    protected open fun attachLoadingView(root: ViewGroup): LoadingImageView {
        return LoadingImageView.attachTo(root, true)
    }

    override fun intercept(event: KeyEvent?): Boolean {
        return defaultDelegateKeyEvent(event)
    }

    override fun delegateKeyEvent(event: KeyEvent?): Boolean = false


    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        if (delegateKeyEvent(event)) return true
        val topVisibleFragment =
            supportFragmentManager.fragments.firstOrNull { it.isVisible } as? KeyDelegable
        if (topVisibleFragment?.delegateKeyEvent(event).orFalse()) return true
        return super.dispatchKeyEvent(event)
    }

    override fun requestDefaultFocus(): Boolean {
        return (supportFragmentManager.fragments.firstOrNull { it.isVisible } as? KeyDelegable)
            ?.requestDefaultFocus().orFalse()
    }

    override fun setContentView(layoutResID: Int) {
        // The content is inflated without a parent and added first, then the loading view is
        // attached to the same frame. -1 is MATCH_PARENT for both sizes.
        val layout = FrameLayout(this).apply {
            layoutParams = ViewGroup.LayoutParams(-1, -1)
            contentView = LayoutInflater.from(this@PageStateActivity).inflate(layoutResID, null)
            addView(contentView)
            attachLoadingView(this)
        }
        super.setContentView(layout)
    }
}

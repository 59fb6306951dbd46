/*
 * Base for notification-center fragments. It wraps each subclass's layout in a FrameLayout that
 * also holds a loading view. It switches between content, loading, error and empty states by
 * driving that loading view and setting the content's visibility. When the hosting context
 * implements FocusKeyDelegate, the Back and 1 keys ask it to restore its default focus.
 */
package com.galrator.tv.yst.ui.notification

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import com.galrator.tv.yst.R
import com.galrator.tv.yst.ui.base.BaseFragment
import com.galrator.tv.yst.ui.base.LoadingImageView

/**
 * Notification Center Base Fragment
 */
abstract class BaseNotificationFragment : BaseFragment(), FocusKeyDelegate {

    /**
     * Set in onAttach, and null when the context does not implement FocusKeyDelegate, in which
     * case the handled keys return false.
     */
    var host: FocusKeyDelegate? = null
        private set

    override fun delegateKeyEvent(event: KeyEvent?): Boolean {
        event ?: return false

        // Key-up is ignored, so each press triggers the focus request once, on key-down.
        if (event.action == KeyEvent.ACTION_UP) {
            return false
        }

        when (event.keyCode) {
            KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_1 -> {
                return host?.requestDefaultFocus() ?: false
            }
        }
        return false
    }

    protected var mLoadingView: LoadingImageView? = null
        private set

    val contentView: View?
        get() = view?.let {
            (it as? ViewGroup)?.getChildAt(0)
        }

    @LayoutRes
    abstract fun getContentLayoutId(): Int

    override fun onAttach(context: Context) {
        super.onAttach(context)
        host = context as? FocusKeyDelegate
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = FrameLayout(inflater.context).also {
            it.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        // With attachToRoot true, inflate returns root itself, so the fragment's view is the
        // FrameLayout and the inflated layout is its child 0, which contentView reads.
        val contentView = inflater.inflate(getContentLayoutId(), root, true)
        mLoadingView = LoadingImageView.attachTo(root, true)
        return contentView
    }

    fun showContent() {
        mLoadingView?.setRefreshComplete()
        contentView?.visibility = View.VISIBLE
    }

    fun showError(showOkView: Boolean = true, errorMsg: String? = null) {
        mLoadingView?.setRefreshError(showOkView, errorMsg)
        contentView?.visibility = View.GONE
    }

    fun showLoading() {
        mLoadingView?.setRefreshing()
        contentView?.visibility = View.GONE
    }

    /**
     * The default message is null when the fragment has no activity, and passing null as
     * nothingImgResId keeps whatever image the loading view already shows.
     */
    fun showNothing(nothingMsg: String? = activity?.getString(R.string.nothing_show), @DrawableRes nothingImgResId: Int? = R.drawable.ystui_notification_center_no_message) {
        mLoadingView?.setRefreshNothing()
        mLoadingView?.showEmptyTips(nothingMsg)
        nothingImgResId?.let {
            mLoadingView?.setRefreshNothingImg(nothingImgResId)
        }

        contentView?.visibility = View.GONE
    }
}

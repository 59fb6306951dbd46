/*
 * Provides the shared shell for rank screens: onCreateView wraps the subclass layout in a black
 * full-screen FrameLayout and attaches a LoadingImageView. The show* methods switch between the
 * content, loading, error and empty states by hiding or revealing the content view. Back and 1 key
 * presses go through delegateKeyEvent to onBackPressed. That asks the hosting activity to restore
 * its default focus, but only when the activity implements RankFocusDelegate, which onAttach
 * checks.
 */
package com.galrator.tv.yst.ui.rank

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.galrator.tv.yst.R
import com.galrator.tv.yst.ui.base.BaseFragment
import com.galrator.tv.yst.ui.base.LoadingImageView
import com.vallevan.lib.util.res2Color

abstract class BaseRankFragment: BaseFragment(), RankFocusDelegate {

    protected var mLoadingView: LoadingImageView? = null
        private set

    /**
     * Child 0 of the root is the inflated subclass layout, as long as nothing is inserted in front
     * of it. It is null before onCreateView and after the view is destroyed.
     */
    val contentView: View?
        get() = view?.let { (it as? ViewGroup)?.getChildAt(0) }

    fun getVisibleChildFragment(): Fragment? {
        return childFragmentManager.fragments.firstOrNull {
            it.isVisible
        }
    }

    private var focusDelegate: RankFocusDelegate? = null

    fun getFocusDelegate(): RankFocusDelegate? {
        return focusDelegate
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        focusDelegate = if (context is RankFocusDelegate) {
            context
        } else {
            null
        }
    }

    open fun onBackPressed(): Boolean {
        // Returns false when no delegate was captured in onAttach, so the key falls through to
        // default handling.
        return focusDelegate?.requestDefaultFocus() ?: false
    }

    override fun delegateKeyEvent(event: KeyEvent?): Boolean {
        // Every action except UP passes, so one press is handled on ACTION_DOWN only. A null event
        // falls through to the else branch and returns false.
        if (event?.action == KeyEvent.ACTION_UP) {
            return false
        }
        when(event?.keyCode) {
            KeyEvent.KEYCODE_BACK,
            KeyEvent.KEYCODE_1 -> return onBackPressed()
            else -> return false
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = FrameLayout(inflater.context)
        root.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        root.setBackgroundColor(res2Color(R.color.black))
        // With attachToRoot set to true, inflate returns root itself, so the cast below always
        // yields the FrameLayout and the loading view is attached to it.
        val contentView = inflater.inflate(getContentLayoutId(), root, true)
        mLoadingView = LoadingImageView.attachTo((contentView as? ViewGroup)!!, true)
        return contentView
    }

    abstract fun getContentLayoutId(): Int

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

    fun showNothing(nothingMsg: String? = activity?.getString(R.string.nothing_show),
                    nothingImgResId: Int? = null) {
        mLoadingView?.setRefreshNothing()
        mLoadingView?.showEmptyTips(nothingMsg)
        nothingImgResId?.let { mLoadingView?.setRefreshNothingImg(it) }
        contentView?.visibility = View.GONE
    }
}

/*
 * Base fragment that inflates the subclass layout into a frame with a loading view. Its show
 * methods switch between loading, error, empty and content by updating the loading view and
 * toggling the content's visibility. Back and 1 key presses become onBackPressed calls. The host
 * context is kept as foreignAgent when it implements KeyDelegable.
 */
package com.vallevan.lib.base

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.galrator.tv.yst.ui.base.BaseFragment
import com.galrator.tv.yst.ui.base.LoadingImageView
import com.vallevan.lib.key.delegate.KeyDelegable
import com.vallevan.lib.util.setVisible

/**
 * 优先分发Activity先处理，再Fragment处理
 */
abstract class PageStateFragment : BaseFragment(), KeyDelegable {
    var foreignAgent: KeyDelegable? = null
        private set

    private var loadingView: LoadingImageView? = null

    protected open fun buildLoadingView(root: ViewGroup): LoadingImageView =
        LoadingImageView.attachTo(root, true)

    /**
     * 实现本Fragment的布局
     */
    abstract fun getContentLayoutId(): Int

    /**
     * The subclass layout is inflated into the frame before the loading view is built, so it is
     * the frame's first child.
     */
    fun getContentView(): View? {
        @Suppress("UNNECESSARY_SAFE_CALL")
        return (view as? ViewGroup)?.getChildAt(0)
    }

    protected val mLoadingView: LoadingImageView?
        get() = loadingView

    override fun delegateKeyEvent(event: KeyEvent?): Boolean {
        // Up events and null events return false, so the activity's dispatch continues. Only other
        // actions reach onBackPressed.
        if (event?.action == KeyEvent.ACTION_UP) return false
        return when (event?.keyCode ?: return false) {
            KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_1 -> onBackPressed()
            else -> false
        }
    }

    override fun intercept(event: KeyEvent?): Boolean {
        return defaultDelegateKeyEvent(event)
    }

    open fun onBackPressed() = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // This is null when the host does not implement KeyDelegable.
        foreignAgent = context as? KeyDelegable
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val layout = FrameLayout(inflater.context).apply {
            layoutParams = ViewGroup.LayoutParams(-1, -1)
        }
        // inflating with attachToRoot returns the root layout itself
        val content = inflater.inflate(getContentLayoutId(), layout, true)
        // Content is the FrameLayout built above, so the loading view shares that frame with the
        // subclass layout.
        loadingView = buildLoadingView((content as? ViewGroup)!!)
        return content
    }

    fun showContent() {
        loadingView?.setRefreshComplete()
        getContentView()?.setVisible(true)
    }

    fun showError(showOkView: Boolean = true, @Suppress("LocalVariableName") errorMsg: String? = null) {
        loadingView?.setRefreshError(showOkView, errorMsg)
        getContentView()?.setVisible(false)
    }

    fun showLoading() {
        loadingView?.setRefreshing()
        getContentView()?.setVisible(false)
    }

    fun showNothing(
        @Suppress("LocalVariableName") nothingMsg: String? = "什么都还没有呢 (￣▽￣)",
        @Suppress("LocalVariableName") nothingImgResId: Int? = null,
    ) {
        loadingView?.setRefreshNothing()
        loadingView?.showEmptyTips(nothingMsg)
        // The image changes only when an id is passed; otherwise the loading view keeps its
        // current image.
        nothingImgResId?.let { mLoadingView?.setRefreshNothingImg(it) }
        getContentView()?.setVisible(false)
    }
}

/*
 * An overlay that inflates a loading layout into itself and switches between refreshing, complete,
 * error and empty states. Each state is set by toggling the visibility and backgrounds of a
 * progress view, two images, a tips text and okView, and is recorded in status. initView runs from
 * both constructors and binds the children. Every setter uses null-safe calls, because the
 * progress view is bound only when TvUtils.isBaoFengTv() is false. attachTo creates the view,
 * makes it fill a parent and adds it.
 */
package com.galrator.tv.yst.ui.base

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.galrator.tv.yst.support.TvUtils
import com.vallevan.lib.LayoutIds
import com.vallevan.lib.LibDrawableIds
import com.vallevan.lib.LibViewIds
import com.vallevan.lib.StringIds

class LoadingImageView : FrameLayout {
    /**
     * Stays null when the stub is not inflated, so setRefreshing then shows no progress view.
     */
    private var stubView: View? = null
    private var contentLayout: LinearLayout? = null
    private var refreshImage: ImageView? = null
    private var nothingImage: ImageView? = null
    private var tipsText: TextView? = null

    /**
     * setRefreshNothing makes this INVISIBLE, which keeps its space. Complete and refreshing use
     * GONE, and an error shows it only when requested.
     */
    var okView: LinearLayout? = null
    /**
     * Holds one of the companion status constants. It stays 0 until a state setter runs, so
     * isLoadError starts false.
     */
    private var status = 0

    /**
     * Used by setRefreshing only when bgRes is 0. Its starting value 0 is a fully transparent ARGB
     * color.
     */
    private var bgColor = 0

    /**
     * Set by attachTo when needBg is true. When nonzero, it takes priority over bgColor.
     */
    @DrawableRes
    private var bgRes = 0
    /**
     * The initializer runs before each constructor body, so the constructor's argument, false by
     * default, replaces this true.
     */
    private var needPadding = true

    /** @suppress */
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, needPadding: Boolean = false) :
        super(context, attrs, defStyleAttr) {
            // Must be set before initView, which reads it to decide the top padding.
            this.needPadding = needPadding
            initView(context)
        }

    /** @suppress */
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int, needPadding: Boolean = false) : super(context, attrs, defStyleAttr, defStyleRes) {
        this.needPadding = needPadding
        initView(context)
    }

    /**
     * 显示刷新失败视图
     */
    @JvmOverloads
    fun setRefreshError(showOkView: Boolean = true, errorMsg: String? = null) {
        contentLayout?.setBackgroundResource(0)
        stubView?.visibility = View.GONE
        refreshImage?.visibility = View.VISIBLE
        refreshImage?.setBackgroundResource(LibDrawableIds.refresh_error)
        nothingImage?.visibility = View.GONE
        nothingImage?.setBackgroundResource(0)
        // A null or whitespace-only message falls back to the load_error string.
        if (errorMsg.isNullOrBlank()) {
            showEmptyTips(StringIds.load_error)
        } else {
            showEmptyTips(errorMsg)
        }
        // When false, okView keeps whatever visibility it had before.
        if (showOkView) {
            okView?.visibility = View.VISIBLE
        }
        visibility = View.VISIBLE
        status = ERROR_STATUS
    }



    fun setRefreshNothing() {
        contentLayout?.setBackgroundResource(0)
        stubView?.visibility = View.GONE
        refreshImage?.visibility = View.GONE
        refreshImage?.setBackgroundResource(0)
        nothingImage?.visibility = View.VISIBLE
        nothingImage?.setBackgroundResource(LibDrawableIds.refresh_nothing)
        // tipsText is not touched here, so text from an earlier error stays shown.
        okView?.visibility =View.INVISIBLE
        visibility = View.VISIBLE
        status = EMPTY_STATUS
    }

    /**
     * Only the background changes. setRefreshNothing resets it, so this must be called after that
     * method.
     */
    fun setRefreshNothingImg(bgRes: Int) {
        nothingImage?.setBackgroundResource(bgRes)
    }

    /** @suppress */
    fun setImageResource(res: Int) {
        // This sets the image source, not the background. The state methods clear only
        // backgrounds, so this image persists across states.
        refreshImage?.setImageResource(res)
        refreshImage?.visibility = View.VISIBLE
    }

    fun setRefreshComplete() {
        contentLayout?.setBackgroundResource(0)
        stubView?.visibility = View.GONE
        tipsText?.visibility = View.GONE
        okView?.visibility = View.GONE
        refreshImage?.visibility = View.GONE
        refreshImage?.setBackgroundResource(0)
        nothingImage?.visibility = View.GONE
        nothingImage?.setBackgroundResource(0)
        visibility = View.GONE
        status = COMPLETE_STATUS
    }

    fun setRefreshing() {
        // A nonzero drawable wins; otherwise bgColor is used.
        if (bgRes != 0) {
            contentLayout?.setBackgroundResource(bgRes)
        } else {
            contentLayout?.setBackgroundColor(bgColor)
        }
        stubView?.visibility = View.VISIBLE
        tipsText?.visibility = View.GONE
        okView?.visibility = View.GONE
        refreshImage?.visibility = View.GONE
        refreshImage?.setBackgroundResource(0)
        nothingImage?.visibility = View.GONE
        nothingImage?.setBackgroundResource(0)
        visibility = View.VISIBLE
        status = REFRESH_STATUS
    }

    /** @suppress */
    fun showEmptyTips(@StringRes id: Int) {
        tipsText?.setText(id)
        tipsText?.visibility = View.VISIBLE
    }

    /**
     * 显示错误文案
     * @param str String
     */
    fun showEmptyTips(str: String?) {
        tipsText?.text = str
        tipsText?.visibility = View.VISIBLE
    }

    /** @suppress */
    fun showEmptyTips() {
        tipsText?.visibility = View.VISIBLE
    }


    /** @suppress */
    fun hideEmptyTips() {
        tipsText?.visibility = View.GONE
    }

    /** @suppress */
    fun justShowEmptyTips(@StringRes id: Int) {
        // Shows the overlay without changing status or the other children.
        visibility = View.VISIBLE
        tipsText?.setText(id)
        tipsText?.visibility = View.VISIBLE
        // Removing the margins persists into later states, because nothing restores them.
        val params = tipsText?.layoutParams
        if (params is ViewGroup.MarginLayoutParams) {
            params.topMargin = 0
            params.bottomMargin = 0
            params.leftMargin = 0
            params.rightMargin = 0
            tipsText?.layoutParams = params
        }
    }


    fun initView(context: Context) {
        // Inflating with this as root attaches the layout and returns this view, so the 200px top
        // padding below applies to the whole overlay.
        val view = LayoutInflater.from(context).inflate(LayoutIds.layout_loading_image, this)
        if (needPadding) {
            view.setPadding(0,200,0,0)
        }
        if (!TvUtils.isBaoFengTv()) {
            val stub = findViewById<ViewStub>(LibViewIds.loading_stub)
            // findViewById returns null if the stub is absent. A ViewStub can be inflated only
            // once.
            val stubInflate = stub?.inflate()
            stubView = stubInflate?.findViewById<View>(LibViewIds.loading_progress)
        }
        contentLayout = findViewById<LinearLayout>(LibViewIds.content_layout)
        refreshImage = findViewById<ImageView>(LibViewIds.refresh_image)
        nothingImage = findViewById<ImageView>(LibViewIds.nothing_image)
        tipsText = findViewById<TextView>(LibViewIds.tips_text)
        okView = findViewById<LinearLayout>(LibViewIds.ok_view)
        if (isInEditMode) {
        }
    }


    val isLoadError: Boolean
        get() = status == ERROR_STATUS

    companion object {
        const val REFRESH_STATUS = 1
        const val COMPLETE_STATUS = 2
        const val ERROR_STATUS = 3
        const val EMPTY_STATUS = 4

        /**
         * The loading view is created with the given needPadding. needBg only sets bgRes, which
         * setRefreshing applies.
         */
        fun attachTo(root: ViewGroup, needPadding: Boolean = false, needBg: Boolean = false): LoadingImageView {
            val context = root.context
            val loadingView = LoadingImageView(context, null, 0,needPadding)
            // Only FrameLayout parents get centered params; other parents get plain match-parent
            // params.
            val flp = if (root is FrameLayout) {
                val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                layoutParams.gravity = Gravity.CENTER
                layoutParams
            } else {
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
            if (needBg) {
                loadingView.bgRes = LibDrawableIds.loading_background
            }
            loadingView.layoutParams = flp
            // Keeps the overlay from taking focus or clicks itself.
            loadingView.isFocusable = false
            loadingView.isClickable = false
            root.addView(loadingView)
            return loadingView
        }
    }
}

/*
 * A full-screen TV dialog whose content is chosen by the Builder's type when the dialog is
 * created. onCreate calls init, which inflates one of several layouts and wires its clicks and
 * focus back to this instance: an exit confirmation, a main exit with an auto-start toggle, a
 * filter grid, or a next-episode countdown. All configuration lives in the Builder, and create()
 * must be used so that mBuilder is set before onCreate runs. The countdown is a chain of handler
 * messages that ends in nextEpListener.onFinish, and BACK or DPAD_CENTER key-ups end it early.
 */
package com.galrator.tv.yst.widget

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.GridLayout
import android.widget.TextView
import com.bilibili.droid.ToastHelper
import com.bilibili.lib.foundation.fapp
import com.bilibili.lib.image.TvImageLoader
import com.galrator.tv.yst.preference.TvPreferenceHelper
import com.galrator.tv.yst.report.InfoEyesReportHelper
import com.galrator.tv.yst.report.NeuronReportHelper
import com.galrator.tv.yst.support.ScaleUtils
import com.galrator.tv.yst.support.TvToastHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.support.getDimen
import com.galrator.tv.yst.ui.gray.AppConfigManager
import com.vallevan.lib.Dimens
import com.vallevan.lib.LayoutIds
import com.vallevan.lib.LibColorIds
import com.vallevan.lib.LibDrawableIds
import com.vallevan.lib.LibViewIds
import com.vallevan.lib.StringIds

/**
 * TV版Dialog，采用普通view的方式去实现dialog
 */
open class TvDialog @JvmOverloads constructor(
    context: Context,
    theme: Int = 0
) : Dialog(context, theme), View.OnClickListener, View.OnFocusChangeListener {
    /**
     * Stays null when the dialog is built with the plain constructor; init then matches no type,
     * so no content view is set and only the gray setting is applied.
     */
    private var mBuilder: Builder? = null
    /**
     * Set only by typeNextEp; updateTitle writes the countdown text here and skips the write when
     * it is null.
     */
    private var tvTitle: TextView? = null

    /**
     * Milliseconds left in the next-episode countdown, reset to MILIS_ALL by typeNextEp each time
     * that layout is built.
     */
    private var mMilliSecondLeft: Int = MILIS_ALL

    /**
     * Whenever this is non-null, dispatchKeyEvent takes over BACK and DPAD_CENTER, whatever the
     * dialog type.
     */
    var nextEpListener: NexEpListener? = null
    var backListener: OnBackListener? = null

    companion object {
        const val TYPE_EXIT: Int = 1
        const val TYPE_EXIT_2: Int = 2
        const val TYPE_FILTER: Int = 3
        const val TYPE_NEXT_EP: Int = 4
        const val TYPE_NEXT_EP_2: Int = 5
        const val TYPE_EXIT_MAIN: Int = 6
        const val TYPE_EXIT_MAIN_NO_BOOT: Int = 7

        /**
         * With 5000 ms split into 1000 ms ticks, the title shows 5, then 4, 3, 2 and 1, and the
         * fifth tick (0 ms left) dismisses the dialog and reports onFinish(true, 1).
         */
        private const val MILIS_ALL = 5000
        private const val MSG_TIME = 1
        private const val MILIS_INTERVAL = 1000
    }

    /**
     * Used by Builder.create: the builder's context becomes the dialog's context with theme 0, and
     * the builder is kept for init.
     */
    constructor(builder: Builder) : this(builder.mActivity) {
        mBuilder = builder
    }

    /**
     * Each MSG_TIME removes one interval from the countdown. While time remains, updateTitle posts
     * the next tick, so the chain keeps itself going until it reaches zero or the messages are
     * removed.
     */
    var handler: Handler = Handler { msg: Message? ->
        if (msg == null) {
            return@Handler false
        }
        if (msg.what == MSG_TIME) {
            mMilliSecondLeft -= MILIS_INTERVAL
            if (mMilliSecondLeft > 0) {
                updateTitle(mMilliSecondLeft / MILIS_INTERVAL)
            } else {
                dismissInternal()
                nextEpListener?.onFinish(true, 1)
            }
        }
        false
    }

    /**
     * Dismisses only when the wrapped activity exists, is not destroyed and is not finishing;
     * otherwise the dialog is left as it is.
     */
    private fun dismissInternal() {
        val activity = TvUtils.getWrapperActivity(mBuilder?.mActivity)
        if (activity != null && !TvUtils.isActivityDestroy(activity) && !activity.isFinishing) {
            dismiss()
        }
    }

    /**
     * 0 means auto-start is off and any other value means on, as switchAutoTxt reads it;
     * typeExitMain loads it from preferences.
     */
    private var autoStart: Int = 0
    /**
     * The toast is shown only when the state is off and the caller asks for it, so the initial
     * label set by typeExitMain stays silent.
     */
    private fun switchAutoTxt(auto: Int, autoTv: TextView, showToast: Boolean = false) {
        if (auto == 0) {
            autoTv.text = context.getString(StringIds.auto_start_off)
            if (showToast) {
                ToastHelper.showToastShort(context, context.getString(StringIds.auto_start_off_toast))
            }
        } else {
            autoTv.text = context.getString(StringIds.auto_start_on)
        }
    }

    private fun switchPattern(v: View) {
        // Toggles 0 and 1 (0 becomes 1, 1 becomes 0), saves the new value and relabels the view.
        // The reports send autoStart + 1, so "1" means switched off and "2" means switched on.
        autoStart = (autoStart + 1) % 2
        TvPreferenceHelper.setAutoStart(mBuilder?.mActivity, autoStart)
        if (v is TextView) {
            switchAutoTxt(autoStart, v, autoStart == 0)
        }
        InfoEyesReportHelper.reportGeneral("tv_exit_window_click", (autoStart+1).toString())
        val map = HashMap<String, String>()
        map.put("action", (autoStart+1).toString())
        NeuronReportHelper.reportClick("ott-platform.ott-exitwindow.exitwindow.0.click",map)
    }

    /**
     * Serves both exit types: TYPE_EXIT inflates dialog_exit and the other type inflates
     * dialog_exit_2. Title and both buttons must exist in the layout or the !! throws, while the
     * message view is optional.
     */
    private fun typeExit() {
        val view = if (mBuilder?.mType == TYPE_EXIT) {
            LayoutInflater.from(mBuilder?.mActivity).inflate(LayoutIds.dialog_exit, null)
        } else {
            LayoutInflater.from(mBuilder?.mActivity).inflate(LayoutIds.dialog_exit_2, null)
        }
        setContentView(view)

        val exitTitle = view.findViewById<TextView>(LibViewIds.title)!!
        val exitMessage = view.findViewById<TextView>(LibViewIds.message)
        val exitYes = view.findViewById<TextView>(LibViewIds.exit_yes)!!
        val exitNo = view.findViewById<TextView>(LibViewIds.exit_no)!!

        exitTitle.text = mBuilder?.mTitle

        // The message is shown only when one was set and the layout has a message view, aligned to
        // the top by default.
        if (mBuilder?.mMessage != null && exitMessage != null) {
            exitMessage.text = mBuilder?.mMessage
            exitMessage.visibility = View.VISIBLE
            exitMessage.gravity = Gravity.TOP
        }

        // An explicit gravity from the Builder replaces the TOP default set above.
        if (mBuilder?.mMessageGravity != null) {
            exitMessage?.gravity = mBuilder?.mMessageGravity ?: Gravity.LEFT
        }

        // A button without a name is hidden, but it still gets the click listener below.
        if (mBuilder?.mPositiveButtonName != null) {
            exitYes.text = mBuilder?.mPositiveButtonName
        } else {
            exitYes.visibility = View.GONE
        }

        if (mBuilder?.mNegativeButtonName != null) {
            exitNo.text = mBuilder?.mNegativeButtonName
        } else {
            exitNo.visibility = View.GONE
        }

        exitYes.setOnClickListener(this)
        exitNo.setOnClickListener(this)

        // Initial focus goes to the negative button when setCancelClickFocus(true) was called, and
        // to the positive button otherwise.
        if (mBuilder?.mDefaultCancel ?: false) {
            exitNo.requestFocus()
        } else {
            exitYes.requestFocus()
        }
    }

    /**
     * Builds the main exit layout with an extra auto_open toggle. All three views register this as
     * their focus listener, so onFocusChange bolds and scales them. The saved auto-start state is
     * read before the toggle is labelled, and an exposure is reported each time the layout is
     * built.
     */
    private fun typeExitMain() {
        val view = LayoutInflater.from(mBuilder?.mActivity).inflate(LayoutIds.dialog_exit_main, null)
        setContentView(view)

        val exitTitle = view.findViewById<TextView>(LibViewIds.exit_main_title)!!
        val exitYes = view.findViewById<TextView>(LibViewIds.exit_main_yes)!!
        val exitNo = view.findViewById<TextView>(LibViewIds.exit_main_no)!!
        val exit = view.findViewById<TextView>(LibViewIds.auto_open)!!

        exitTitle.text = mBuilder?.mTitle
        exitYes.text = mBuilder?.mPositiveButtonName
        exitNo.text = mBuilder?.mNegativeButtonName

        exitYes.onFocusChangeListener = this
        exitNo.onFocusChangeListener = this
        exit.onFocusChangeListener = this

        exitYes.setOnClickListener(this)
        exitNo.setOnClickListener(this)
        exit.setOnClickListener(this)

        autoStart = TvPreferenceHelper.getAutoStart(mBuilder?.mActivity)
        switchAutoTxt(autoStart, exit)

        if (mBuilder?.mDefaultCancel ?: false) {
            exitNo.requestFocus()
        } else {
            exitYes.requestFocus()
        }
        InfoEyesReportHelper.reportVisit("tv_exit_window_view")
        NeuronReportHelper.reportExposure("ott-platform.ott-exitwindow.exitwindow.0.show");
    }

    /**
     * Same as typeExitMain but without the auto-start toggle and without focus listeners, so
     * onFocusChange gives these buttons no bold or scale effect.
     */
    private fun typeExitMainWithoutBoot() {
        val view = LayoutInflater.from(mBuilder?.mActivity).inflate(LayoutIds.dialog_exit_main_no_boot, null)
        setContentView(view)

        val exitTitle = view.findViewById<TextView>(LibViewIds.exit_main_title)!!
        val exitYes = view.findViewById<TextView>(LibViewIds.exit_main_yes)!!
        val exitNo = view.findViewById<TextView>(LibViewIds.exit_main_no)!!

        exitTitle.text = mBuilder?.mTitle
        exitYes.text = mBuilder?.mPositiveButtonName
        exitNo.text = mBuilder?.mNegativeButtonName

        exitYes.setOnClickListener(this)
        exitNo.setOnClickListener(this)

        if (mBuilder?.mDefaultCancel ?: false) {
            exitNo.requestFocus()
        } else {
            exitYes.requestFocus()
        }
        InfoEyesReportHelper.reportVisit("tv_exit_window_view")
        NeuronReportHelper.reportExposure("ott-platform.ott-exitwindow.exitwindow.0.show");
    }

    /**
     * Fills the grid from mHashMapItem in its insertion order. Each key becomes an item's label
     * and click argument, and each value becomes the item's tag, which is used to pick the default
     * focus.
     */
    private fun typeFilter() {
        val view = LayoutInflater.from(mBuilder?.mActivity).inflate(LayoutIds.dialog_filter, null)
        setContentView(view)

        val gridLayout = view.findViewById<GridLayout>(LibViewIds.filter_grid)!!
        val title = view.findViewById<TextView>(LibViewIds.title)!!

        if (mBuilder?.mTitle != null) {
            title.text = mBuilder?.mTitle
        }

        // horizontalMargin holds the top-margin dimension and is applied as a top margin;
        // verticalMargin holds the left-margin dimension and is applied as a left margin.
        val firstHorizontalMargin: Int = TvUtils.getDimensionPixelSize(Dimens.filter_first_margin_left)
        val horizontalMargin: Int = TvUtils.getDimensionPixelSize(Dimens.filter_margin_top)
        val verticalMargin: Int = TvUtils.getDimensionPixelSize(Dimens.filter_margin_left)
        val itemHeight: Int = TvUtils.getDimensionPixelSize(Dimens.filter_item_height)
        val itemWidth: Int = TvUtils.getDimensionPixelSize(Dimens.filter_item_width)
        val color: Int = TvUtils.getColor(LibColorIds.filter_item_text)
        val hashMap = mBuilder?.mHashMapItem
        if (null != hashMap) {
            var count = 0
            for ((key, value) in hashMap) {
                count++
                val textview = DrawTextView(context)
                textview.isFocusable = true
                val linearLayoutParams = GridLayout.LayoutParams()
                linearLayoutParams.width = itemWidth
                linearLayoutParams.height = itemHeight
                val leftMargin: Int
                // Items form rows of three. Items 1, 4, 7 and so on start a row at column 1 with
                // the first margin, and every item after the third gets a top margin. With 5
                // items, items 1 and 4 start rows, items 2, 3 and 5 use the normal left margin,
                // and items 4 and 5 are spaced down.
                if ((count - 1) % 3 == 0) {
                    leftMargin = firstHorizontalMargin
                    linearLayoutParams.columnSpec =
                        GridLayout.spec(1, 1)
                } else {
                    leftMargin = verticalMargin
                }
                var topMargin = 0
                if (count > 3) {
                    topMargin = horizontalMargin
                }
                linearLayoutParams.setMargins(leftMargin, topMargin, 0, 0)
                textview.layoutParams = linearLayoutParams
                textview.gravity = Gravity.CENTER
                textview.setTextColor(color)
                textview.isFocusableInTouchMode = true
                textview.paint.textSize = fapp.getDimen(Dimens.filter_item_text_size)
                textview.text = key
                textview.tag = value
                textview.onFocusChangeListener = this
                // The click passes the dialog, the item view and its key to the caller; the dialog
                // does not dismiss itself here.
                textview.setOnClickListener { v ->
                    // 选择了某个item
                    mBuilder?.mOnTvDialogMultiItemClickListener?.invoke(this@TvDialog,v, key)
                }
                textview.setBackgroundResource(LibDrawableIds.filter_item_bg)
                gridLayout.addView(textview)
            }
        }

        val count = gridLayout.childCount
        if (mBuilder?.mDefaultFilterItemSelected == null) {
            // 默认第一个选中
            gridLayout.getChildAt(1).requestFocus()
        } else {
            // Tags are compared by reference (===), so the default must be the same object passed
            // as a value to setFilterItems, not an equal copy. Every match requests focus, so the
            // last match keeps it.
            if (count > 0) {
                var index = 0
                do {
                    val child: View = gridLayout.getChildAt(index)
                    val tag: Any? = child.tag
                    if (tag === mBuilder?.mDefaultFilterItemSelected) {
                        child.requestFocus()
                    }
                    index++
                } while (index < count)
            }
        }
    }

    /**
     * TYPE_NEXT_EP uses dialog_next_ep and the other type uses dialog_next_ep_2. The subtitle is
     * hidden when it is null or empty. Because init runs from onCreate, the countdown starts when
     * the dialog is created.
     */
    private fun typeNextEp() {
        val view =
            if (mBuilder?.mType == TYPE_NEXT_EP) {
                LayoutInflater.from(mBuilder?.mActivity).inflate(LayoutIds.dialog_next_ep, null)
            } else {
                LayoutInflater.from(mBuilder?.mActivity).inflate(LayoutIds.dialog_next_ep_2, null)
            }
        setContentView(view)

        tvTitle = view.findViewById<TextView>(LibViewIds.title)
        val coverIv = view.findViewById<ScalableImageView>(LibViewIds.cover)
        val contentTitle = view.findViewById<TextView>(LibViewIds.content_title)!!
        val subTitle = view.findViewById<TextView>(LibViewIds.sub_title)!!

        TvImageLoader.get().displayImage(mBuilder?.mCover, coverIv)
        contentTitle.text = mBuilder?.mContentTitle
        if (mBuilder?.mSubTitle.isNullOrEmpty()) {
            subTitle.visibility = View.GONE
        } else {
            subTitle.visibility = View.VISIBLE
            subTitle.text = mBuilder?.mSubTitle
        }

        mMilliSecondLeft = MILIS_ALL
        updateTitle(MILIS_ALL / MILIS_INTERVAL)
    }

    /**
     * Sets the text and schedules the next tick. Each call therefore adds one pending message, and
     * calling it outside the tick chain would start a second chain.
     */
    private fun updateTitle(time: Int) {
        tvTitle?.text = fapp.getString(StringIds.next_ep_countdown, time.toString())
        handler.sendEmptyMessageDelayed(MSG_TIME, MILIS_INTERVAL.toLong())
    }

    /**
     * Acts only when nextEpListener is set. Both key-down and key-up are consumed, but only the up
     * event acts: BACK shows a toast and reports onFinish(false, 3), and DPAD_CENTER reports
     * onFinish(true, 2). Pending ticks are removed first, so the timer cannot report onFinish a
     * second time.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event == null) {
            return super.dispatchKeyEvent(event)
        }
        when (event.keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                val listener = nextEpListener
                if (null != listener) {
                    if (event.action == KeyEvent.ACTION_UP) {
                        TvToastHelper.showToastLong(mBuilder?.mActivity, StringIds.next_ep_cancelled)
                        handler.removeCallbacksAndMessages(null)
                        dismissInternal()
                        listener.onFinish(false, 3)
                    }
                    return true
                }
            }

            KeyEvent.KEYCODE_DPAD_CENTER -> {
                val listener = nextEpListener
                if (null != listener) {
                    if (event.action == KeyEvent.ACTION_UP) {
                        handler.removeCallbacksAndMessages(null)
                        dismissInternal()
                        listener.onFinish(true, 2)
                    }
                    return true
                }
            }
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * requestWindowFeature must run before any setContentView in the type builders, as Android
     * requires. Types 0 or unknown set no content view.
     */
    open fun init() {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val type = mBuilder?.mType
        when (type) {
            TYPE_EXIT, TYPE_EXIT_2 -> {
                typeExit()
            }

            TYPE_FILTER -> {
                typeFilter()
            }

            TYPE_NEXT_EP, TYPE_NEXT_EP_2 -> {
                typeNextEp()
            }

            TYPE_EXIT_MAIN -> {
                typeExitMain()
            }

            TYPE_EXIT_MAIN_NO_BOOT -> {
                typeExitMainWithoutBoot()
            }
        }
        AppConfigManager.setGray(window!!.decorView)
    }

    /**
     * Routes by view id, and ids from both exit layouts share the same callbacks. Filter items use
     * their own lambdas and never reach this method.
     */
    override fun onClick(v: View) {
        when (v.id) {
            LibViewIds.exit_main_yes, LibViewIds.exit_yes -> {
                mBuilder?.mPositiveClickListener?.invoke(this,v)
            }

            LibViewIds.exit_main_no, LibViewIds.exit_no -> {
                mBuilder?.mNegativeClickListener?.invoke(this,v)
            }

            LibViewIds.auto_open -> {
                switchPattern(v)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }

    /**
     * Main-exit views and the toggle become bold and scale to 1.05 while focused. exit_yes and
     * exit_no react only when they are DrawTextViews. Filter items created in typeFilter have no
     * id set, so they match neither branch.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        val id = v?.id
        val isYTNew = id == LibViewIds.exit_main_yes || id == LibViewIds.exit_main_no
        if (isYTNew || id == LibViewIds.auto_open) {
            if (v is TextView) {
                v.paint?.isFakeBoldText = hasFocus
                ScaleUtils.onScaleViewWithFocusNoElevate(v, 1.05f, hasFocus)
            }
        } else {
            val existed = id == LibViewIds.exit_yes || id == LibViewIds.exit_no
            if (existed) {
                if (v is DrawTextView) {
                    v.setUpEnabled(hasFocus)
                    v.paint?.isFakeBoldText = hasFocus
                }
            }
        }
    }

    /**
     * A backListener can consume BACK here before the default Dialog handling. When nextEpListener
     * is set, dispatchKeyEvent has already consumed BACK, so this is not reached.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        when (event?.keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                if (null != backListener) {
                    val handled = backListener!!.onBackDown()
                    if (handled) {
                        return true
                    }
                }
            }
        }

        return super.onKeyDown(keyCode, event)
    }

    /**
     * If backListener.onBackUp returns true, the default key-up handling of BACK, which would
     * cancel the dialog, is skipped.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        when (event?.keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                if (null != backListener) {
                    val handled = backListener!!.onBackUp()
                    if (handled) {
                        return true
                    }
                }
            }
        }

        return super.onKeyUp(keyCode, event)
    }

    /**
     * Runs on each start: it makes the window background transparent and sizes the window to the
     * full display in pixels.
     */
    override fun onStart() {
        super.onStart()
        window?.setBackgroundDrawable(ColorDrawable(0))

        val dm: DisplayMetrics = context.resources.displayMetrics
        val w: Int = dm.widthPixels
        val h: Int = dm.heightPixels
        window?.setLayout(w, h)
    }


    /**
     * Stops the countdown without dismissing the dialog; after this call the timer never reports
     * onFinish.
     */
    fun removeMessages() {
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * type is 1 when the countdown ran out, 2 when DPAD_CENTER confirmed, and 3 when BACK
     * cancelled; next is false only for BACK.
     */
    interface NexEpListener {
        fun onFinish(next: Boolean, type: Int)
    }

    /**
     * Each method returns true to consume the matching BACK key event, which stops the Dialog's
     * default handling.
     */
    interface OnBackListener {
        fun onBackDown(): Boolean
        fun onBackUp(): Boolean
    }

    /**
     * 使用此类进行创建dialog，不建议直接通过构造函数进行创建
     */
    class Builder(val mActivity: Context) {

        var mTitle: String? = null
        var mMessage: String? = null
        var mPositiveButtonName: String? = null
        var mNegativeButtonName: String? = null
        var mDefaultCancel = false
        var mPositiveClickListener: ((TvDialog,View) -> Unit)? = null
        var mNegativeClickListener: ((TvDialog,View) -> Unit)? = null
        /**
         * Keys are item labels and values are item tags; the LinkedHashMap keeps the grid in
         * insertion order.
         */
        var mHashMapItem: LinkedHashMap<String, Any>? = null
        var mOnTvDialogMultiItemClickListener: ((TvDialog,View,String) -> Unit)? = null
        var mContentTitle: String? = null
        /**
         * Must be set to one of the TYPE_ constants; the default 0 makes init build no content.
         */
        var mType = 0
        var mCover: String? = null
        var mMessageGravity: Int? = null
        var mSubTitle: String? = null

        // 过滤数据集合中item被选中的数据
        var mDefaultFilterItemSelected: Any? = null

        fun setType(type: Int): Builder {
            mType = type
            return this
        }

        /**
         * Sets the content title shown in the next-episode layouts.
         */
        fun setCotentTitle(contentTitle: String): Builder {
            mContentTitle = contentTitle
            return this
        }

        fun setSubTitle(subTitle: String): Builder {
            mSubTitle = subTitle
            return this
        }

        fun setCover(cover: String): Builder {
            mCover = cover
            return this
        }

        fun setTitle(title: String): Builder {
            mTitle = title
            return this
        }

        fun setMessage(message: String): Builder {
            mMessage = message
            return this
        }

        fun setMessageGravity(gravity: Int): Builder {
            mMessageGravity = gravity
            return this
        }

        fun setPositiveButton(positiveButtonName: String, listener: (TvDialog,View) -> Unit): Builder {
            mPositiveButtonName = positiveButtonName
            mPositiveClickListener = listener
            return this
        }

        fun setNegativeButton(negativeButtonName: String, listener: (TvDialog,View) -> Unit): Builder {
            mNegativeButtonName = negativeButtonName
            mNegativeClickListener = listener
            return this
        }

        /**
         * 默认cancel按钮获取焦点
         *
         */
        fun setCancelClickFocus(defaultRequest: Boolean): Builder {
            // Used by the exit types only, to pick which button gets focus first.
            mDefaultCancel = defaultRequest
            return this
        }

        /**
         * Replaces any earlier items; the listener gets the dialog, the clicked item view and the
         * item's key.
         */
        fun setFilterItems(
            items: LinkedHashMap<String, Any>,
            listener: (TvDialog,View,String) -> Unit
        ): Builder {
            mHashMapItem = items
            mOnTvDialogMultiItemClickListener = listener
            return this
        }

        fun setDefaultFilterItemSelected(o: Any): Builder {
            mDefaultFilterItemSelected = o
            return this
        }

        /**
         * Builds the dialog without showing it; the content is created when the dialog's onCreate
         * runs.
         */
        fun create(): TvDialog {
            return TvDialog(this)
        }
    }
}

/*
 * Shows a full-screen TV dialog with a title, optional content and up to two buttons, set up
 * through the nested Builder and built with create(). When the dialog is created, initView
 * inflates the shared layout, fills it from the builder and sends both buttons' click and focus
 * events back to the dialog. Clicks are matched by view id and passed to the builder's positive or
 * negative lambda, which receives the dialog so it can dismiss it. For key events, nextEpListener
 * gets first claim on the centre and back keys, and backListener then gets a chance to consume
 * back presses.
 */
package com.galrator.tv.yst.widget

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.TextView
import com.galrator.tv.yst.preference.TvPreferenceHelper
import com.galrator.tv.yst.report.InfoEyesReportHelper
import com.galrator.tv.yst.report.NeuronReportHelper
import com.galrator.tv.yst.support.ScaleUtils
import com.galrator.tv.yst.support.TvToastHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.ui.gray.AppConfigManager
import com.vallevan.lib.R

open class TvCommonDialog : Dialog, View.OnClickListener, View.OnFocusChangeListener {
    /**
     * initView and onClick read these fields later, and each setter returns the builder for
     * chaining. mDefaultCancel has no setter, so it changes only by direct assignment.
     */
    class Builder(val mActivity: Context) {
        var mTitle: String? = null
        var mContent: String? = null
        var mPositiveButtonName: String? = null
        var mPositiveClickListener: ((TvCommonDialog, View) -> Unit)? = null
        var mNegativeButtonName: String? = null
        var mNegativeClickListener: ((TvCommonDialog, View) -> Unit)? = null
        var mDefaultCancel: Boolean = false

        /**
         * Only builds the dialog; the caller must still call show(), which runs onCreate and reads
         * the builder's values at that moment.
         */
        fun create(): TvCommonDialog {
            return TvCommonDialog(this)
        }

        fun setTitle(title: String): Builder {
            mTitle = title
            return this
        }

        fun setContent(content: String): Builder {
            mContent = content
            return this
        }

        fun setPositiveButton(
            positiveButtonName: String,
            listener: ((TvCommonDialog, View) -> Unit)
        ): Builder {
            mPositiveButtonName = positiveButtonName
            mPositiveClickListener = listener
            return this
        }

        fun setNegativeButton(
            negativeButtonName: String,
            listener: (TvCommonDialog, View) -> Unit
        ): Builder {
            mNegativeButtonName = negativeButtonName
            mNegativeClickListener = listener
            return this
        }
    }

    /**
     * Stays null when the plain context constructor is used; reads use safe calls, so such a
     * dialog has an empty title and both buttons hidden.
     */
    private var mBuilder: Builder? = null

    constructor(builder: Builder) : this(builder.mActivity, 0) {
        mBuilder = builder
    }

    /**
     * switchPattern flips this between 0 and 1.
     */
    private var autoStart = 0

    interface NexEpListener {
        fun onFinish(next: Boolean, type: Int)
    }

    var nextEpListener: NexEpListener? = null

    interface OnBackListener {
        fun onBackDown(): Boolean
        fun onBackUp(): Boolean
    }

    var backListener: OnBackListener? = null

    /**
     * Dismisses only when the builder's context resolves to an activity that is neither destroyed
     * nor finishing; otherwise the dialog stays up.
     */
    private fun dismissInternal() {
        val activity = TvUtils.getWrapperActivity(mBuilder?.mActivity)
        if (activity == null || TvUtils.isActivityDestroy(activity) || activity.isFinishing) {
            return
        }
        dismiss()
    }

    @JvmOverloads
    constructor(context: Context, theme: Int = 0) : super(context, theme)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }

    open fun init() {
        // The no-title feature has to be requested before initView calls setContentView, because
        // window features cannot be requested once content is added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        initView()
        AppConfigManager.setGray(window!!.decorView)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every show: a transparent background plus a layout the size of the display makes
        // the window cover the whole screen.
        val window = this.window ?: return
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val widthPixels = context.resources.displayMetrics.widthPixels
        val heightPixels = context.resources.displayMetrics.heightPixels

        window.setLayout(widthPixels, heightPixels)
    }

    private fun initView() {
        val inflate =
            LayoutInflater.from(mBuilder?.mActivity ?: context).inflate(R.layout.dialog_common, null)
        setContentView(inflate)
        val tv_title = inflate.findViewById<TextView>(R.id.tv_title)!!
        val tv_content = inflate.findViewById<TextView>(R.id.tv_content)!!
        val btn_ok = inflate.findViewById<TextView>(R.id.tv_ok)!!
        val btn_cancel = inflate.findViewById<TextView>(R.id.tv_cancel)!!
        tv_title.text = mBuilder?.mTitle
        // Without content text, tv_content keeps whatever visibility the layout gives it.
        if (mBuilder?.mContent != null && tv_content != null) {
            tv_content.text = mBuilder?.mContent
            tv_content.visibility = View.VISIBLE
        }
        // A button whose name was never set is removed with GONE, so it takes no space and cannot
        // take focus.
        if (mBuilder?.mPositiveButtonName != null) {
            btn_ok.text = mBuilder?.mPositiveButtonName
        } else {
            btn_ok.visibility = View.GONE
        }
        if (mBuilder?.mNegativeButtonName != null) {
            btn_cancel.text = mBuilder?.mNegativeButtonName
        } else {
            btn_cancel.visibility = View.GONE
        }

        btn_ok.setOnClickListener(this)
        btn_cancel.setOnClickListener(this)
        btn_ok.onFocusChangeListener = this
        btn_cancel.onFocusChangeListener = this

        // The initial focus goes to the negative button only when mDefaultCancel is true, and to
        // the positive button otherwise.
        if (mBuilder?.mDefaultCancel == true) {
            btn_cancel.requestFocus()
        } else {
            btn_ok.requestFocus()
        }
    }

    /**
     * Clicking never dismisses by itself; the builder's lambda must call dismiss on the dialog it
     * receives.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_ok -> {
                this.mBuilder?.mPositiveClickListener?.invoke(this, v)
            }
            R.id.tv_cancel -> {
                this.mBuilder?.mNegativeClickListener?.invoke(this, v)
            }
        }
    }

    private fun switchPattern(v: View) {
        // The value goes 0 → 1 → 0 on each call, and it is stored and reported as autoStart + 1,
        // so the reports carry 1 or 2.
        autoStart = (autoStart + 1) % 2
        TvPreferenceHelper.setAutoStart(mBuilder?.mActivity, autoStart)
        if (v is TextView) {
            val text = autoStart
        }
        InfoEyesReportHelper.reportGeneral("tv_exit_window_click", "${autoStart + 1}")
        val map = hashMapOf<String, String>()
        map["action"] = "${autoStart + 1}"
        NeuronReportHelper.reportClick("ott-platform.ott-exitwindow.exitwindow.0.click", map)
    }

    /**
     * This runs before onKeyDown/onKeyUp. When nextEpListener is set, both DOWN and UP of the
     * centre and back keys are consumed, so backListener and the default cancel never see them.
     * Only UP acts: centre dismisses and reports (true, 2), while back shows a toast, dismisses
     * and reports (false, 3).
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event == null) {
            return super.dispatchKeyEvent(event)
        }
        val nextEpListener = this.nextEpListener
        when (event.keyCode) {
            KeyEvent.KEYCODE_DPAD_CENTER -> {
                if (nextEpListener != null) {
                    if (event.action == KeyEvent.ACTION_UP) {
                        dismissInternal()
                        nextEpListener.onFinish(true, 2)
                    }
                    return true
                }
            }
            KeyEvent.KEYCODE_BACK -> {
                if (nextEpListener != null) {
                    if (event.action == KeyEvent.ACTION_UP) {
                        TvToastHelper.showToastLong(
                            mBuilder?.mActivity,
                            R.string.video_cannot_get_next_ep
                        )
                        dismissInternal()
                        nextEpListener.onFinish(false, 3)
                    }
                    return true
                }
            }
        }

        return super.dispatchKeyEvent(event)
    }

    /**
     * A focused text button turns bold and scales to 1.05, and losing focus reverses both.
     * DrawTextView ids instead toggle setUpEnabled together with bold.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        when (v?.id) {
            R.id.btn_ok, R.id.btn_cancel, R.id.tv_ok, R.id.tv_cancel, R.id.tv_cleanCache -> {
                if (v is TextView) {
                    v.paint?.isFakeBoldText = hasFocus
                    ScaleUtils.onScaleViewWithFocusNoElevate(v, 1.05f, hasFocus)
                }
            }
            R.id.right_button, R.id.left_button -> {
                if (v is DrawTextView) {
                    v.setUpEnabled(hasFocus)
                    v.paint?.isFakeBoldText = hasFocus
                }
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // If backListener returns true the event is consumed; otherwise Dialog's default handling
        // runs.
        if (event?.keyCode == KeyEvent.KEYCODE_BACK) {
            if (backListener?.onBackDown() == true) {
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        // Mirrors onKeyDown. Dialog's default back handling acts on key up, so a listener that
        // consumes the up event keeps the dialog open.
        if (event?.keyCode == KeyEvent.KEYCODE_BACK) {
            if (backListener?.onBackUp() == true) {
                return true
            }
        }
        return super.onKeyUp(keyCode, event)
    }
}

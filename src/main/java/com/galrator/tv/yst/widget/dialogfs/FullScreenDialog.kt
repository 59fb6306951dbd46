/*
 * Base dialog fragment that inflates a subclass layout and, on each start, sets its window's size,
 * position and background from overridable hooks. Subclasses supply the layout id and may override
 * width, height, gravity, window animation and the beforeStart/afterStart hooks, which onStart
 * calls around the window setup. Start and destroy set isShowing and notify an optional visibility
 * observer. Key events on the dialog are passed to an optional OnKeyListener registered with
 * setOnKeyListener.
 */
package com.galrator.tv.yst.widget.dialogfs

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.AnimRes
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatDialogFragment
import com.vallevan.lib.LibColorIds

abstract class FullScreenDialog : AppCompatDialogFragment() {

    protected var mContext: Context? = null
    protected var mRootView: View? = null
    private var mKeyListener: OnKeyListener? = null
    private var mDialogVisibleObserver: DialogVisibleObserver? = null

    /**
     * This is set true in onStart and false in onDestroy, so it stays true while the dialog is
     * only stopped.
     */
    var isShowing = false

    /**
     * This holds the window animation style from setWindowAnimation, or null when
     * onActivityCreated sees the -1 value.
     */
    @AnimRes
    private var mAnimRes: Int? = null

    @LayoutRes
    abstract fun getLayoutId(): Int

    /**
     * 实现这个方法传进来参数
     */
    open fun getDatas(bundle: Bundle): Bundle? {
        return null
    }

    /**
     * 宽度
     */
    open fun getWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    /**
     * 高度
     */
    open fun getHeight(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    /**
     * 设置窗体动画.
     */
    public open fun setWindowAnimation(): Int {
        // A return of -1 means no animation, and onActivityCreated then skips applying one.
        return -1
    }

    /**
     * 重力
     */
    open fun getGravity(): Int {
        return Gravity.CENTER
    }

    protected open fun beforeStart() {}

    protected open fun afterStart() {}

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mAnimRes = setWindowAnimation().takeIf { it != -1 }
        mAnimRes?.let {
            dialog?.window?.attributes?.apply {
                windowAnimations = it
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // STYLE_NO_TITLE removes the title bar, and theme 0 lets the fragment pick the default
        // theme for that style.
        setStyle(STYLE_NO_TITLE, 0)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mRootView = inflater.inflate(getLayoutId(), container, false)
        return mRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (dialog == null) {
            return
        }
        mContext = dialog?.context
    }

    override fun onStart() {
        super.onStart()
        // beforeStart runs even when the dialog has no window, but afterStart runs only after the
        // window has been configured.
        beforeStart()
        isShowing = true
        mDialogVisibleObserver?.dialogVisibleChange(View.VISIBLE)
        val window = dialog?.window ?: return
        window.setBackgroundDrawableResource(LibColorIds.dialog_background)
        val attributes = window.attributes
        attributes?.width = getWidth()
        attributes?.height = getHeight()
        // Dimming is turned off, so nothing behind the dialog is darkened, whatever its size or
        // gravity.
        attributes?.dimAmount = 0.0f
        attributes?.gravity = getGravity()
        window.setAttributes(attributes)
        afterStart()
        if (dialog == null) {
            return
        }
        // When no listener is set, the key returns false, so the dialog's default handling, such
        // as back to dismiss, still applies.
        dialog?.setOnKeyListener { di, keyCode, event ->
            mKeyListener?.onKey(di, keyCode, event) ?: false
        }
        mAnimRes = setWindowAnimation()
    }

    interface OnKeyListener {
        fun onKey(
            di: DialogInterface?,
            keyCode: Int,
            keyEvent: KeyEvent?,
        ): Boolean
    }

    fun setDialogVisibleObserver(dialogVisibleObserver: DialogVisibleObserver) {
        mDialogVisibleObserver = dialogVisibleObserver
    }

    fun setOnKeyListener(listener: OnKeyListener) {
        mKeyListener = listener
    }

    override fun onDestroy() {
        super.onDestroy()
        isShowing = false
        mDialogVisibleObserver?.dialogVisibleChange(View.GONE)
    }
}

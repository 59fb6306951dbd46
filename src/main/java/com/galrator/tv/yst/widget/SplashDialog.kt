/*
 * Shows a dialog with a cover image and up to two text buttons, set up through a chained Builder.
 * Builder.create passes itself to the secondary constructor, which stores it in builderIm. init
 * later inflates the layout and reads the cover, button names, focus choice and listeners from
 * that builder. Clicks arrive in onClick, which sends them by view id to the builder's positive or
 * negative callback along with this dialog.
 */
package com.galrator.tv.yst.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.TextView
import com.bilibili.lib.image.TvImageLoader
import com.galrator.tv.yst.support.ImageUrlHelper
import com.vallevan.lib.LayoutIds
import com.vallevan.lib.LibViewIds
import java.util.LinkedHashMap

class SplashDialog(context: Context, theme: Int = 0) : TvDialog(context, theme) {

    /**
     * Delegates with the default theme 0 and keeps the builder; a dialog made with the primary
     * constructor has no builder, so initView leaves it without content.
     */
    constructor(builder: Builder) : this(builder.mActivity){
        builderIm = builder
    }

    private var builderIm: Builder? = null

    /**
     * Each setter stores one value and returns the same Builder, so calls can be chained before
     * create.
     */
    public class Builder (val mActivity: Context){
        var mTitle: String? = null
        var mSubTitle :String? = null
        var mMessage: String? = null
        var mContentTitle:String? = null
        var mPositiveButtonName: String? = null
        var mNegativeButtonName: String? = null
        var mPositiveClickListener: ((dialog:TvDialog, view: View) -> Unit)? = null
        var mNegativeClickListener: ((dialog:TvDialog, view: View) -> Unit)? = null
        var mOnTvDialogMultiItemClickListener: ((dialog:TvDialog, view: View, itemIndex: String) -> Unit)? = null
        /**
         * LinkedHashMap keeps the items in the order they were put in.
         */
        var mHashMapItem: LinkedHashMap<String,Any>? = null
        var mDefaultCancel: Boolean = false
        var mDefaultFilterItemSelected: Any? = null
        var mCover: String? = null
        var mType = 0
        public fun setDefaultFilterItemSelected(o:Any): Builder {
            mDefaultFilterItemSelected = o
            return this
        }

        public fun setTitle(title: String): Builder {
            mTitle = title
            return this
        }

        public fun setMessage(message: String): Builder {
            mMessage = message
            return this
        }


        /**
         * When true, the negative button takes the initial focus in initView instead of the
         * positive one.
         */
        public fun setCancelClickFocus(defaultRequest: Boolean): Builder {
            mDefaultCancel = defaultRequest
            return this
        }

        public fun setPositiveButton(positiveButtonName: String, listener: ((dialog:TvDialog, view: View) -> Unit)): Builder {
            mPositiveButtonName = positiveButtonName
            mPositiveClickListener = listener
            return this
        }

        public fun setNegativeButton(negativeButtonName: String, listener: ((dialog:TvDialog, view: View) -> Unit)): Builder {
            mNegativeButtonName = negativeButtonName
            mNegativeClickListener = listener
            return this
        }

        public fun setCover(cover:String): Builder {
            mCover = cover
            return this
        }

        public fun setFilterItems(items:LinkedHashMap<String,Any>, listener: ((dialog:TvDialog, view: View, name: String) -> Unit)): Builder {
            mHashMapItem = items
            mOnTvDialogMultiItemClickListener = listener
            return this
        }

        public fun setSubTitle(subTitle:String):Builder{
            mSubTitle = subTitle
            return this
        }
        public fun setCotentTitle(contentTitle:String):Builder{
            mContentTitle = contentTitle
            return this
        }
        public fun setType(type:Int):Builder{
            mType = type
            return this
        }
        /**
         * Each call builds a new dialog that holds a reference to this Builder rather than a copy
         * of its values.
         */
        public fun create(): SplashDialog {
            return SplashDialog(this)
        }
    }


    private fun initView(){
        if(builderIm == null) return
        val view = LayoutInflater.from(builderIm!!.mActivity).inflate(LayoutIds.dialog_splash, null)
        setContentView(view)
        val rootContent = view.findViewById<ScalableImageView>(LibViewIds.iv_cover)
        val tvOk = view.findViewById<TextView>(LibViewIds.tv_positive)!!
        val tvCancel = view.findViewById<TextView>(LibViewIds.tv_negative)!!

        // The cover image is requested only when a cover was set; otherwise the view keeps what
        // the layout gives it.
        if(builderIm?.mCover != null){
            TvImageLoader.get().displayImage(ImageUrlHelper.forSplashDialogCover(builderIm?.mCover), rootContent)

        }

        // A button with no name is hidden rather than shown blank, and its click and focus
        // listeners are still attached below.
        if(builderIm?.mPositiveButtonName != null) {
            tvOk.text = builderIm?.mPositiveButtonName
        } else {
            tvOk.visibility = View.GONE
        }
        if(builderIm?.mNegativeButtonName != null) {
            tvCancel.text = builderIm?.mNegativeButtonName
        } else {
            tvCancel.visibility = View.GONE
        }

        tvOk.setOnClickListener(this)
        tvCancel.setOnClickListener(this)
        tvOk.setOnFocusChangeListener(this)
        tvCancel.setOnFocusChangeListener(this)

        // Initial focus follows mDefaultCancel; false, the default, focuses the positive button.
        if(builderIm?.mDefaultCancel == true){
            tvCancel.requestFocus()
        } else {
            tvOk.requestFocus()
        }
    }

    /**
     * Removes the title bar before initView sets the content view, since requestWindowFeature must
     * be called before setContentView.
     */
    override fun init() {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        initView()
    }

    /**
     * Neither branch dismisses the dialog; each callback receives the dialog and the clicked view,
     * and a missing builder or listener makes the click do nothing.
     */
    override fun onClick(v: View) {
        v.apply {
            when(this.id){
                LibViewIds.tv_positive -> {
                    builderIm?.let {
                        it.mPositiveClickListener?.invoke(this@SplashDialog, v)
                    }
                }
                LibViewIds.tv_negative -> {
                    builderIm?.let {
                        it.mNegativeClickListener?.invoke(this@SplashDialog, v)
                    }
                }
            }

        }
    }
}

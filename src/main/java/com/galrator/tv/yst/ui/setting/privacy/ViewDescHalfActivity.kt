/*
 * Shows a TextDescData title and description in a full-size window with end gravity and dimming
 * behind. onStart sets the window animation and layout attributes before calling super.onStart,
 * and continueCreate reads the "data" Intent extra and fills both text views.
 */
package com.galrator.tv.yst.ui.setting.privacy

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ScrollView
import android.widget.TextView

import com.bilibili.lib.tribe.core.internal.Hooks
import com.galrator.tv.yst.R
import com.galrator.tv.yst.ui.base.BaseActivity

class ViewDescHalfActivity : BaseActivity() {

    override fun getContentLayoutId(): Int {
        return R.layout.activity_view_desc_half_screen_layout
    }

    private var textData: TextDescData? = null

    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(Hooks.hookAttachContext(this, newBase))
    }

    override fun onStart() {
        window?.setWindowAnimations(R.style.ShareDialogAnimation)
        val lp = window?.attributes
        if (lp != null) {
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT
            lp.gravity = Gravity.END
            // The dim flag is OR-ed in, so flags already set on the window are kept.
            lp.flags = lp.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
            window?.attributes = lp
        }
        super.onStart()
    }

    override fun continueCreate(savedInstanceState: Bundle?) {
        textData = intent?.getParcelableExtra<TextDescData>("data")
        // Focus starts on the scroll view, and a missing extra or a null field leaves the matching
        // text empty.
        findViewById<ScrollView>(R.id.scrollViewDesc)?.requestFocus()
        findViewById<TextView>(R.id.tvTextTitle)?.text = textData?.title ?: ""
        findViewById<TextView>(R.id.tvTextContent)?.text = textData?.decs ?: ""
    }
}

/*
 * Makes the activity's window fill the screen, anchored to the end edge, with the content behind
 * it dimmed and a custom window animation.
 */
package com.galrator.tv.yst.widget.component

import android.view.Gravity
import android.view.WindowManager
import com.galrator.tv.yst.R
import com.galrator.tv.yst.ui.base.BaseReloadActivity

abstract class BaseHalfScreenActivity : BaseReloadActivity() {
    override fun onStart() {
        //窗体动画
        window?.setWindowAnimations(R.style.ShareDialogAnimation)
        val params = window?.attributes
        if (params != null) {
            params.width = WindowManager.LayoutParams.MATCH_PARENT //宽度
            params.height = WindowManager.LayoutParams.MATCH_PARENT //高度
            //窗体对齐方式
            params.gravity = Gravity.END
            params.flags =
                params.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
            window?.attributes = params
        }
        // The attributes are written back before super.onStart, so the window is already
        // configured when the base class's start logic runs.
        super.onStart()
    }
}

/*
 * Plain dialog showing a loading layout with an optional message. Each time the dialog starts, its
 * window is made transparent, sized and greyed.
 */
package com.galrator.tv.yst.widget

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.TextView
import com.galrator.tv.yst.R
import com.galrator.tv.yst.ui.gray.AppConfigManager

class LoadingDialog(context: Context, val message: String? = null) :
    Dialog(context, 0) {

    private var tvMessage : TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null)
        setContentView(view)

        tvMessage = view.findViewById(R.id.tv_message)

        // A null or blank message hides the text and drops the root view's background, leaving
        // only the rest of the layout.
        if (this.message?.isNotBlank() == true) {
            tvMessage?.visibility = View.VISIBLE
            tvMessage?.text = this.message
        } else {
            tvMessage?.visibility = View.GONE
            view.setBackgroundResource(0)
        }

    }

    override fun onStart() {
        super.onStart()
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Fixed size in pixels, 500 wide and 300 high, regardless of content.
        window?.setLayout(500, 300)
        // 改成置灰
        val decorView: View = window!!.decorView
        // Applied to the decor view so the whole window, not just the content, is covered.
        AppConfigManager.setGray(decorView)
    }
}

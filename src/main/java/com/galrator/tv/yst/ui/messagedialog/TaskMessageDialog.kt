/*
 * Fills the held activity with a task-message layout after the base handler's show runs. The
 * layout shows a fixed cover image, the message's top and bottom texts, and a button bound to the
 * first button entry, which then takes focus.
 */
package com.galrator.tv.yst.ui.messagedialog

import android.app.Activity
import android.widget.Button
import android.widget.TextView
import com.bilibili.lib.image.TvImageLoader
import com.facebook.drawee.view.SimpleDraweeView
import com.galrator.tv.yst.R
import java.lang.ref.WeakReference

class TaskMessageDialog(activityRef: WeakReference<Activity>, messageData: MessageItem) : BaseMessageHandler(activityRef, messageData) {

    override fun show() {
        super.show()
        // If the activity has already been collected, nothing beyond the base show happens.
        activityRef.get()?.apply {
            setContentView(R.layout.activity_dialog_task)
            val tvInfo = findViewById<TextView>(R.id.tv_info)!!
            val tvTitle = findViewById<TextView>(R.id.tv_title)!!
            val btn = findViewById<Button>(R.id.btn)!!
            val sdvCover = findViewById<SimpleDraweeView>(R.id.sdv_cover)
            TvImageLoader.get().displayImage("http://images.example/bfs/app/905da4699fee6b72805caf88e6e496b682adeafe.png", sdvCover)
            tvInfo.text = messageData.textTop
            tvTitle.text = messageData.textBottom
            messageData.btnList?.apply {
                // Only the first entry of btnList is bound, and a null or empty list leaves the
                // button unbound and unfocused.
                if(isNotEmpty()){
                    bindButton(btn, this[0])
                    // The focus request is queued on the button, so it runs after setContentView
                    // and this block have finished.
                    btn.post {
                        requestButtonFocus(btn)
                    }
                }
            }
        }
    }
    private fun requestButtonFocus(button: Button){
        button.requestFocus()
    }
}

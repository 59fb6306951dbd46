/*
 * Shows the cover-image style of message as the activity's whole content, with up to two buttons.
 * The base show() runs first, so the exposure report and timer happen even if the activity is
 * already gone.
 */
package com.galrator.tv.yst.ui.messagedialog

import android.app.Activity
import android.widget.Button
import com.bilibili.lib.image.TvImageLoader
import com.facebook.drawee.view.SimpleDraweeView
import com.galrator.tv.yst.R
import java.lang.ref.WeakReference

class CoverMessageHandler(
    activityRef: WeakReference<Activity>,
    messageData: MessageItem
) : BaseMessageHandler(activityRef, messageData) {

    private lateinit var sdCover: SimpleDraweeView
    private lateinit var btnLeft: Button
    private lateinit var btnRight: Button

    override fun show() {
        super.show()
        activityRef.get()?.let { activity ->
            activity.setContentView(R.layout.activity_dialog_ad)
            // The !! operators throw if the layout lacks these ids. The lateinit fields are set
            // only here, while the activity is alive.
            sdCover = activity.findViewById(R.id.sdv_cover)!!
            btnLeft = activity.findViewById(R.id.btn_left)!!
            btnRight = activity.findViewById(R.id.btn_right)!!

            TvImageLoader.get()
                .displayImage(messageData.img, sdCover)

            // A null or empty list binds no button. The first item goes to the left button, which
            // takes focus after layout through post. A second item goes to the right button, and
            // any further items are ignored.
            messageData.btnList?.takeIf { it.isNotEmpty() }?.let { btns ->
                bindButton(btnLeft, btns[0])
                btnLeft.post { focusButton(btnLeft) }

                if (btns.size >= 2) {
                    bindButton(btnRight, btns[1])
                }
            }
        }
    }

    private fun focusButton(button: Button) {
        button.requestFocus()
    }
}

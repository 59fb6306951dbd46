/*
 * Chooses the handler for a message: style 1 gets the cover layout, and any other style, including
 * null, gets TaskMessageDialog.
 */
package com.galrator.tv.yst.ui.messagedialog

import android.app.Activity
import java.lang.ref.WeakReference

class MessageHandlerFactory {
    companion object {
        fun create(
            activityRef: WeakReference<Activity>,
            messageData: MessageItem
        ): BaseMessageHandler {
            return when (messageData.style) {
                1 -> CoverMessageHandler(activityRef, messageData)
                else -> TaskMessageDialog(activityRef, messageData)
            }
        }
    }
}

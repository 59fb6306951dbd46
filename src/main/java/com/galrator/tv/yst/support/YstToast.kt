/*
 * ToastDelegate that shows text in a custom full-width toast at the bottom of the screen,
 * cancelling the previous toast first.
 */
package com.galrator.tv.yst.support

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import com.bilibili.droid.ToastDelegate
import com.vallevan.lib.LayoutIds
import com.vallevan.lib.LibViewIds
import java.lang.ref.WeakReference

class YstToast : ToastDelegate {
    /**
     * Weak reference to the last shown toast, so cancel reaches it only while it has not been
     * collected.
     */
    private var toastRef: WeakReference<Toast>? = null

    override fun show(
        context: Context?,
        text: String?,
        duration: Int,
        isLong: Boolean
    ) {
        // A null context, or text that is null, empty or whitespace-only, shows nothing and leaves
        // any current toast up.
        if (context == null || text.isNullOrBlank()) {
            return
        }
        try {
            // Dismissing the previous toast first means rapid calls replace messages rather than
            // queue them.
            cancel()
            val toast = Toast(context)
            val view = if (isLong) {
                LayoutInflater.from(context).inflate(LayoutIds.toastLong, null)
            } else {
                LayoutInflater.from(context).inflate(LayoutIds.toastNormal, null)
            }
            view.findViewById<TextView>(LibViewIds.toastText)!!.text = text
            toast.view = view
            toast.duration = duration
            toast.setGravity(Gravity.BOTTOM or Gravity.FILL_HORIZONTAL, 0, 0)
            toast.show()
            toastRef = WeakReference(toast)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun cancel() {
        toastRef?.get()?.cancel()
    }
}

/*
 * Forwards global focus changes to the control widget while it is still reachable, and drops them
 * once it has been collected.
 */
package com.galrator.tv.yst.video.unite

import android.view.View
import android.view.ViewTreeObserver
import java.lang.ref.WeakReference

class GlobalFocusListener(
    private val wrControlWidget: WeakReference<PlayerUniteControlWidget>
) : ViewTreeObserver.OnGlobalFocusChangeListener {
    override fun onGlobalFocusChanged(oldFocus: View?, newFocus: View?) {
        wrControlWidget.get()?.onGlobalFocusChanged(oldFocus, newFocus)
    }
}

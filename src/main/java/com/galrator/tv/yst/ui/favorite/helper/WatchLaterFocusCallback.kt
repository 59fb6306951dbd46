/*
 * Handles a request made for a WatchLaterFragment that is held weakly. On success it passes
 * focusView to removeCard; on failure it shows the error message, or null, through showToast.
 */
package com.galrator.tv.yst.ui.favorite.helper

import android.view.View
import com.bilibili.okretro.BiliApiDataCallback
import com.galrator.tv.yst.ui.favorite.fragments.WatchLaterFragment
import java.lang.ref.WeakReference

class WatchLaterFocusCallback(private val wrf: WeakReference<WatchLaterFragment>, private val focusView: View?) :
    BiliApiDataCallback<Void?>() {
    /**
     * Dereferenced on each callback; if null then, that callback does nothing.
     */
    private val fragmentRef: WatchLaterFragment?
        get() = wrf.get()

    override fun onDataSuccess(v: Void?) {
        fragmentRef?.removeCard(focusView)
    }
    override fun onError(t: Throwable?) {
        fragmentRef?.showToast(t?.message)
    }
}

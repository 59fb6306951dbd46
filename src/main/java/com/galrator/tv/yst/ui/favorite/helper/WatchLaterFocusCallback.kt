package com.galrator.tv.yst.ui.favorite.helper

import android.view.View
import com.bilibili.okretro.BiliApiDataCallback
import com.galrator.tv.yst.ui.favorite.fragments.WatchLaterFragment
import java.lang.ref.WeakReference

class WatchLaterFocusCallback(wrf: WeakReference<WatchLaterFragment>, private val focusView: View?) :
    BiliApiDataCallback<Void?>() {
    /**
     * Dereferenced once at construction; if null then, both callbacks do nothing.
     */
    private val fragmentRef: WatchLaterFragment? = wrf.get()

    override fun onDataSuccess(v: Void?) {
        fragmentRef?.removeCard(focusView)
    }
    override fun onError(t: Throwable?) {
        // The message may be null.
        fragmentRef?.showToast(t?.message)
    }
}

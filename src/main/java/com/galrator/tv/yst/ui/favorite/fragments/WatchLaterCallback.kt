/*
 * Forwards watch-later load results to a WatchLaterFragment that is held only weakly. Each result
 * is dropped when the reference is cleared, the fragment is detached or being removed, or it is
 * not a WatchLaterFragment. isCancel reports true in the same cases, minus the type check.
 */
package com.galrator.tv.yst.ui.favorite.fragments

import androidx.fragment.app.Fragment
import com.bilibili.okretro.BiliApiDataCallback
import com.galrator.tv.yst.api.favorite.WatchLaterContent
import java.lang.ref.WeakReference

/**
 * TV端 稍后再看 的观察者
 */
class WatchLaterCallback(private val activityWr: WeakReference<Fragment>) :
    BiliApiDataCallback<WatchLaterContent>() {

    override fun onDataSuccess(content: WatchLaterContent?) {
        val fragment = activityWr.get()
        if (fragment == null || fragment.isDetached || fragment.isRemoving || fragment !is WatchLaterFragment) return
        fragment.onLoadSuccess(content)
}

override fun isCancel(): Boolean {
    val fragment = activityWr.get() ?: return true
    // True when the fragment is detached or is being removed.
    val not: Boolean = !(!fragment.isDetached && !fragment.isRemoving)
    return not
}

override fun onError(t: Throwable) {
    val fragment = activityWr.get()
    if (fragment == null || fragment.isDetached || fragment.isRemoving || fragment !is WatchLaterFragment) return
    fragment.onLoadError(t)
}
}

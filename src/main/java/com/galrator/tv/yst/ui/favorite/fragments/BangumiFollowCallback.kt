/*
 * Receives the result of a followed-bangumi season request and passes it to a
 * BangumiFavoriteFragmentV2 that is held only through a weak reference, so a pending request does
 * not keep the fragment alive. Every callback first checks that the fragment still exists and is
 * neither detached nor being removed. When that check fails, isCancel reports true and the data
 * and error callbacks return without doing anything. A fragment of any other type gets neither the
 * season nor the error.
 */
package com.galrator.tv.yst.ui.favorite.fragments

import androidx.fragment.app.Fragment
import com.bilibili.okretro.BiliApiDataCallback
import com.galrator.tv.yst.api.bangumi.FollowBangumiSeason
import java.lang.ref.WeakReference

class BangumiFollowCallback(activityWr: WeakReference<Fragment>) :
    BiliApiDataCallback<FollowBangumiSeason>() {

    private val fragmentRef: WeakReference<Fragment> = activityWr

    override fun onDataSuccess(season: FollowBangumiSeason?) {
        val fragment = fragmentRef.get()
        if (null == fragment || fragment.isDetached || fragment.isRemoving) {
            return
        }
        if (fragment is BangumiFavoriteFragmentV2) {
            fragment.onSeasonLoaded(season)
        }
    }

    override fun isCancel(): Boolean {
        val fragment = fragmentRef.get()
        if (null == fragment || fragment.isDetached || fragment.isRemoving) {
            return true
        }
        return false
    }

    override fun onError(t: Throwable) {
        val fragment = fragmentRef.get()
        if (null == fragment || fragment.isDetached || fragment.isRemoving) {
            return
        }
        if (fragment is BangumiFavoriteFragmentV2) {
            fragment.onLoadError(t)
        }
    }

}

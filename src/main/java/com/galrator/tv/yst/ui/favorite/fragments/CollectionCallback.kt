/*
 * Delivers a collection-content request to a CollectionFragment reached through a weak reference:
 * a success goes to onCollectionLoaded and a failure goes to handleLoadError. When the fragment
 * has been collected, detached or is being removed, both callbacks return early and isCancel
 * returns true. A fragment of another type receives nothing.
 */
package com.galrator.tv.yst.ui.favorite.fragments

import androidx.fragment.app.Fragment
import com.bilibili.okretro.BiliApiDataCallback
import com.galrator.tv.yst.api.favorite.CollectionContent
import java.lang.ref.WeakReference

class CollectionCallback(activityWr: WeakReference<Fragment>) :
        BiliApiDataCallback<CollectionContent>() {

    private val fragmentRef: WeakReference<Fragment> = activityWr

    override fun onDataSuccess(content: CollectionContent?) {
        val fragment = fragmentRef.get()
        if (null == fragment || fragment.isDetached || fragment.isRemoving) {
            return
        }
        if (fragment is CollectionFragment) {
            fragment.onCollectionLoaded(content)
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
        if (fragment is CollectionFragment) {
            fragment.handleLoadError(t)
        }
    }

}

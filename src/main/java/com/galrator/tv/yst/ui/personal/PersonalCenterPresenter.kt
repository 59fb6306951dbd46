/*
 * Requests the personal-center data for the account and delivers each response to a
 * PersonalCenterView through its own callback class. Every load method creates a service with
 * ServiceGenerator, passes the account's access key and enqueues a callback. All load methods
 * except loadPersonalCenter first require a logged-in account and a non-null view.
 * PersonalCenterCallback holds the view strongly until one response arrives, while the other
 * callbacks hold it weakly. Each callback skips delivery once the view reports isPageDestroyed,
 * and onDestroy clears the presenter's view so later loads send nothing.
 */
package com.galrator.tv.yst.ui.personal

import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.foundation.FoundationAlias
import com.bilibili.okretro.BiliApiDataCallback
import com.bilibili.okretro.ServiceGenerator
import com.galrator.tv.yst.api.BiliApiApiService
import com.galrator.tv.yst.api.bangumi.FollowBangumiSeason
import com.galrator.tv.yst.api.favorite.CollectionContent
import com.galrator.tv.yst.api.favorite.WatchLaterContent
import com.galrator.tv.yst.api.personal.PersonalCenterBean
import java.lang.ref.WeakReference

/**
 * The presenter implements PersonalCenterView itself, so it overrides only the load methods and
 * onDestroy and keeps the interface's no-op result handlers.
 */
class PersonalCenterPresenter(private var view: PersonalCenterView?) : PersonalCenterView {
    override fun loadPersonalCenter() {
        val service = ServiceGenerator.createService(BiliApiApiService::class.java)
        // There is no login check here, so the request is sent even when logged out. If onDestroy
        // already cleared the view, null is passed on and the callback delivers nothing.
        service.getPersonalCenter(BiliAccount.get(FoundationAlias.getFapp()).accessKey)
            .enqueue(PersonalCenterCallback(view))
    }

    override fun loadDramaFollows() {
        val loginStatus = BiliAccount.get(FoundationAlias.getFapp()).isLogin
        // Copying the mutable property into a local val lets the null check smart-cast it, and
        // onDestroy cannot clear it between the check and the call.
        val view = this.view
        if (loginStatus && view != null) {
            val service = ServiceGenerator.createService(BiliApiApiService::class.java)
            // This is the same endpoint as loadBangumiFollows, and the two calls differ only in
            // the second argument, 2 here versus 1 there; results go to the drama handlers.
            service.getBangumiFollow(BiliAccount.get(FoundationAlias.getFapp()).accessKey, 2, 1, 50)
                .enqueue(DramaFollowCallback(WeakReference(view)));
        }
    }

    override fun loadCollections() {
        val loginStatus = BiliAccount.get(FoundationAlias.getFapp()).isLogin
        val view = this.view
        if (loginStatus && view != null) {
            val service = ServiceGenerator.createService(BiliApiApiService::class.java)
            service.getCollection(BiliAccount.get(FoundationAlias.getFapp()).accessKey, 1, 50)
                .enqueue(CollectionCallback(WeakReference(view)))
        }
    }

    override fun onDestroy() {
        // Requests already enqueued keep their own reference to the view, so this only stops loads
        // started afterwards.
        view = null
    }

    override fun loadWatchLater() {
        val loginStatus = BiliAccount.get(FoundationAlias.getFapp()).isLogin
        val view = this.view
        if (loginStatus && view != null) {
            val service = ServiceGenerator.createService(BiliApiApiService::class.java)
            service.getWatchLater(BiliAccount.get(FoundationAlias.getFapp()).accessKey, 1, 50)
                .enqueue(WatchLaterCallback(WeakReference(view)))
        }
    }

    override fun loadBangumiFollows() {
        val loginStatus = BiliAccount.get(FoundationAlias.getFapp()).isLogin
        val view = this.view
        if (loginStatus && view != null) {
            val service = ServiceGenerator.createService(BiliApiApiService::class.java)
            service.getBangumiFollow(BiliAccount.get(FoundationAlias.getFapp()).accessKey, 1, 1, 50)
                .enqueue(BangumiFollowCallback(WeakReference(view)))
        }
    }

    companion object {

        private class DramaFollowCallback(private val viewRef: WeakReference<PersonalCenterView>) :
            BiliApiDataCallback<FollowBangumiSeason>() {
            override fun onError(t: Throwable) {
                // get() is called twice, so the view may be collected between the check and the
                // delivery; the safe call then drops the result.
                if (viewRef.get()?.isPageDestroyed() == true) {
                    return
                }
                viewRef.get()?.onDramaFollowError(t)
            }

            override fun onDataSuccess(v: FollowBangumiSeason?) {
                if (viewRef.get()?.isPageDestroyed() == true) {
                    return
                }
                viewRef.get()?.onDramaFollowLoaded(v)
            }

            override fun isCancel(): Boolean {
                // A collected view counts as not cancelled, so the request still completes, but
                // onError and onDataSuccess then drop the result.
                return viewRef.get()?.isPageDestroyed() ?: false
            }
        }

        class PersonalCenterCallback(private var view: PersonalCenterView?) : BiliApiDataCallback<PersonalCenterBean>() {
            override fun onError(t: Throwable?) {
                // Delivers only when a view exists and reports that it is not destroyed; with a
                // null view the comparison is false.
                if (view?.isPageDestroyed() == false) {
                    view?.onPersonalCenterError(t)
                }
                // Clearing the reference after the first response releases the view, and isCancel
                // returns false from then on.
                view = null
            }

            override fun onDataSuccess(bean: PersonalCenterBean?) {
                if (view?.isPageDestroyed() == false) {
                    view?.onPersonalCenterLoaded(bean)
                }
                view = null
            }

            override fun isCancel(): Boolean {
                return view?.isPageDestroyed() ?: false
            }
        }

        /**
         * The bangumi, collection and watch-later callbacks repeat DramaFollowCallback's pattern
         * and differ only in result type and in the view handlers they call.
         */
        private class BangumiFollowCallback(private val viewRef: WeakReference<PersonalCenterView>) :
            BiliApiDataCallback<FollowBangumiSeason>() {
            override fun onError(t: Throwable) {
                if (viewRef.get()?.isPageDestroyed() == true) {
                    return
                }
                viewRef.get()?.onBangumiFollowError(t)
            }

            override fun onDataSuccess(v: FollowBangumiSeason?) {
                if (viewRef.get()?.isPageDestroyed() == true) {
                    return
                }
                viewRef.get()?.onBangumiFollowLoaded(v)
            }

            override fun isCancel(): Boolean {
                return viewRef.get()?.isPageDestroyed() ?: false
            }
        }

        private class CollectionCallback(private val viewRef: WeakReference<PersonalCenterView>) :
            BiliApiDataCallback<CollectionContent>() {
            override fun onError(t: Throwable) {
                if (viewRef.get()?.isPageDestroyed() == true) {
                    return
                }
                viewRef.get()?.onCollectionError(t)
            }

            override fun onDataSuccess(v: CollectionContent?) {
                if (viewRef.get()?.isPageDestroyed() == true) {
                    return
                }
                viewRef.get()?.onCollectionLoaded(v)
            }

            override fun isCancel(): Boolean {
                return viewRef.get()?.isPageDestroyed() ?: false
            }
        }

        private class WatchLaterCallback(private val viewRef: WeakReference<PersonalCenterView>) :
            BiliApiDataCallback<WatchLaterContent>() {
            override fun onError(t: Throwable) {
                if (viewRef.get()?.isPageDestroyed() == true) {
                    return
                }
                viewRef.get()?.onWatchLaterError(t)
            }

            override fun onDataSuccess(v: WatchLaterContent?) {
                if (viewRef.get()?.isPageDestroyed() == true) {
                    return
                }
                viewRef.get()?.onWatchLaterLoaded(v)
            }

            override fun isCancel(): Boolean {
                return viewRef.get()?.isPageDestroyed() ?: false
            }
        }
    }
}

/*
 * Connects a menu to the PlayerViewModel of one activity. attach stores the activity and registers
 * seven observers, and detach removes them and clears the activity and dialog references. Click
 * events from the view model call the abstract show methods, and result events call the abstract
 * on-result handlers, with null results dropped. Subclasses read activity, which only this class
 * sets, and favoriteDialog.
 */
package com.galrator.tv.yst.player.menu.v2

import androidx.fragment.app.FragmentActivity
import com.galrator.tv.yst.player.facade.viewmodel.CollectionResult
import com.galrator.tv.yst.player.facade.viewmodel.InsertCoinResult
import com.galrator.tv.yst.player.facade.viewmodel.LikeResult
import com.galrator.tv.yst.player.facade.viewmodel.PlayerViewModel
import com.galrator.tv.yst.player.facade.viewmodel.SubscribeResult
import com.galrator.tv.yst.player.utils.ConsumedObserver
import com.galrator.tv.yst.ui.favorite.revision.FavoriteRightDialog
import tv.danmaku.android.log.BLog

abstract class InteractiveMenuBase {
    /**
     * Only attach and detach change this; InteractiveMenu treats null as not attached and returns
     * early.
     */
    protected var activity: FragmentActivity? = null
        private set
    /**
     * Set by subclasses when they open the favorite dialog; detach drops the reference without
     * dismissing the dialog.
     */
    protected var favoriteDialog: FavoriteRightDialog? = null

    /**
     * Null values are skipped, so the result handlers always receive a non-null result.
     */
    private val likeResultObserver = ConsumedObserver<LikeResult> {
        if (it != null) onLikeResult(it)
    }

    abstract fun onLikeResult(likeResult: LikeResult)

    private val collectionResultObserver = ConsumedObserver<CollectionResult> {
        if (it != null) onCollectionResult(it)
    }

    abstract fun onCollectionResult(result: CollectionResult)

    private val insertCoinResultObserver = ConsumedObserver<InsertCoinResult> {
        if (it != null) onInsertCoinResult(it)
    }

    abstract fun onInsertCoinResult(result: InsertCoinResult)

    /**
     * Click observers ignore the emitted value and only trigger the matching show method.
     */
    private val likeMenuClickObserver = ConsumedObserver<Any> {
        BLog.i("InteractiveView", "onLikeMenuClick")
        showLikeMenu()
    }

    abstract fun showLikeMenu(): Any?

    private val collectionMenuClickObserver = ConsumedObserver<Any> {
        BLog.i("InteractiveView", "onCollectionMenuClick")
        showCollectionMenu()
    }

    abstract fun showCollectionMenu(): Any?

    private val insertCoinMenuClickObserver = ConsumedObserver<Any> {
        BLog.i("InteractiveView", "onInsertCoinMenuClick")
        showInsertCoinMenu()
    }

    private val subscribeResultObserver = ConsumedObserver<SubscribeResult> {
        if (it != null) onSubscribeResult(it)
    }

    abstract fun onSubscribeResult(result: SubscribeResult)

    abstract fun showInsertCoinMenu(): Any?

    private fun bindViewModel(): PlayerViewModel? {
        // activity is read here, so attach must store it before calling this; with no activity
        // nothing is observed, and each LiveData is observed with the activity as owner.
        activity?.let {
            return PlayerViewModel.get(it)?.also { pvm ->
                pvm.likeResultLiveData.observe(it, likeResultObserver)
                pvm.collectionResultLiveData.observe(it, collectionResultObserver)
                pvm.insertCoinResultLiveData.observe(it, insertCoinResultObserver)
                pvm.likeMenuClickLiveData.observe(it, likeMenuClickObserver)
                pvm.collectionMenuClickLiveData.observe(it, collectionMenuClickObserver)
                pvm.insertCoinMenuClickLiveData.observe(it, insertCoinMenuClickObserver)
                pvm.subscribeResultLiveData.observe(it, subscribeResultObserver)
            }
        }
        // Reached only when no activity is attached, because the registering branch returns from
        // inside let.
        return null
    }

    private fun unbindViewModel(): PlayerViewModel? {
        return activity?.let {
            // The view model is looked up through activity, so this must run before activity is
            // cleared; removal uses the same observer instances that bindViewModel registered.
            PlayerViewModel.get(it)?.also { pvm ->
                pvm.likeResultLiveData.removeObserver(likeResultObserver)
                pvm.collectionResultLiveData.removeObserver(collectionResultObserver)
                pvm.insertCoinResultLiveData.removeObserver(insertCoinResultObserver)
                pvm.likeMenuClickLiveData.removeObserver(likeMenuClickObserver)
                pvm.collectionMenuClickLiveData.removeObserver(collectionMenuClickObserver)
                pvm.insertCoinMenuClickLiveData.removeObserver(insertCoinMenuClickObserver)
                pvm.subscribeResultLiveData.removeObserver(subscribeResultObserver)
            }
        }
    }

    fun attach(activity: FragmentActivity) {
        this.activity = activity
        bindViewModel()
    }

    fun detach() {
        // Unbinding comes first because it needs the activity that the following lines set to
        // null.
        unbindViewModel()
        favoriteDialog = null
        activity = null
    }

    companion object {
        /**
         * Request codes that InteractiveMenu passes for the collection login, coin and like flows;
         * the three values differ, so each request can be told apart.
         */
        const val REQUEST_CODE_COLLECTION = 9995
        const val REQUEST_CODE_INSERT_COIN = 9996
        const val REQUEST_LOGIN_TURN_BACK_LIKE = 9997
    }
}

/*
 * Implements the player's like, favorite and coin actions on top of InteractiveMenuBase, and shows
 * toasts for their results and for subscribe results. The show methods read the current video from
 * videoParamsSupplier and pass the work to the activity's PlayerViewModel. For favorites, they
 * open a FavoriteRightDialog whose folder clicks go through FavoriteFolderClickListener to
 * addFavorite. The on-result methods are called by the base class's observers, and each one
 * returns early when no activity is attached or the activity is finishing or destroyed. The
 * activity and favoriteDialog fields shared with the base are set by attach and showCollectionMenu
 * and cleared by detach.
 */
package com.galrator.tv.yst.player.menu.v2

import android.content.DialogInterface
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.bilibili.api.BiliApiException
import com.bilibili.api.BiliConfig
import com.bilibili.droid.ToastHelper
import com.bilibili.lib.account.BiliAccount
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.api.bangumi.helper.UniformSeasonHelper
import com.galrator.tv.yst.api.bangumi.uniform.BangumiUniformEpisode
import com.galrator.tv.yst.api.bangumi.uniform.BangumiUniformSeason
import com.galrator.tv.yst.api.video.BiliVideoDetail
import com.galrator.tv.yst.player.facade.viewmodel.CollectionResult
import com.galrator.tv.yst.player.facade.viewmodel.InsertCoinResult
import com.galrator.tv.yst.player.facade.viewmodel.LikeResult
import com.galrator.tv.yst.player.facade.viewmodel.PlayerViewModel
import com.galrator.tv.yst.player.facade.viewmodel.SubscribeResult
import com.galrator.tv.yst.support.TvToastHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.ui.account.AccountHelper
import com.galrator.tv.yst.ui.favorite.revision.FavoriteRightDialog
import com.galrator.tv.yst.ui.favorite.revision.FolderInfo
import com.vallevan.lib.StringIds
import tv.danmaku.android.log.BLog

/**
 * 点赞、收藏和投币的实现类
 */
class InteractiveMenu @JvmOverloads constructor(
    val videoParamsSupplier: () -> Any?,
    private val onFavoriteDialogDismiss: (() -> Unit)? = null
) : InteractiveMenuBase() {

    /**
     * Returns null when no activity is attached. A BiliVideoDetail or the player's AutoPlayCard can
     * be liked; other parameter types do nothing.
     */
    override fun showLikeMenu(): Any? {
        return activity?.let {
            BLog.i("InteractiveView", "doLike")
            // Params are fetched on each call, so the like targets whatever the supplier returns
            // now; any other type, including null, falls to the else branch and nothing is
            // requested.
            val params = videoParamsSupplier.invoke()
            when (params) {
                is BiliVideoDetail -> PlayerViewModel.get(it).doLike(activity, params, InteractiveMenuBase.REQUEST_LOGIN_TURN_BACK_LIKE)
                is AutoPlayCard -> PlayerViewModel.get(it).doLike(activity, params, InteractiveMenuBase.REQUEST_LOGIN_TURN_BACK_LIKE)
                else -> Unit
            }
        }
    }

    /**
     * A failed like goes through the login check, and a BiliApiException with a non-empty message
     * shows that message as a toast.
     */
    override fun onLikeResult(likeResult: LikeResult) {
        if (activity == null) return
        if (activity!!.isFinishing || TvUtils.isActivityDestroy(activity)) return
        if (likeResult.success) {
            // A null canShowToast counts as true, and a toast appears only when liked is true, so
            // a successful unlike stays silent.
            val canShowToast = likeResult.canShowToast ?: true
            if (likeResult.liked && canShowToast) {
                TvToastHelper.showToastShort(activity, StringIds.like_success)
            }
        } else {
            val throwable = likeResult.throwable
            TvUtils.isLoginCheck(throwable, activity)
            if (throwable is BiliApiException) {
                val msg = throwable.message
                if (!TextUtils.isEmpty(msg)) {
                    TvToastHelper.showToastShort(activity, msg!!)
                }
            }
        }
    }

    override fun onCollectionResult(result: CollectionResult) {
        if (activity == null || activity!!.isFinishing || TvUtils.isActivityDestroy(activity)) return
        // foldName is shown as is, unless params is a BangumiUniformSeason; then the folder text
        // becomes the animate or default season string, chosen by UniformSeasonHelper.isAnimate.
        var collectionFolder = result.foldName
        val params = videoParamsSupplier.invoke()
        if (params is BangumiUniformSeason) {
            collectionFolder =
                if (UniformSeasonHelper.isAnimate(params)) activity!!.getString(StringIds.season_folder_animate) else activity!!.getString(
                    StringIds.season_folder_default
                )
        }
        // Codes other than 1, 2 and 3 are ignored; code 1 toasts the folder name and closes the
        // open dialog, and code 2 reports an error.
        when (result.code) {
            1 -> {
                TvToastHelper.showToastShort(
                    activity,
                    activity!!.getString(StringIds.favorite_ok, collectionFolder)
                )
                favoriteDialog?.dismissAllowingStateLoss()
            }

            2 -> {
                // Code 2 with no throwable shows nothing.
                val throwable = result.throwable ?: return
                TvUtils.isLoginCheck(throwable, activity)
                if (throwable is BiliApiException) {
                    ToastHelper.showToastShort(activity, throwable.message)
                }
            }

            3 -> {// 关闭弹窗
                favoriteDialog?.dismissAllowingStateLoss()
            }
        }
    }

    override fun showCollectionMenu(): Unit? {
        return activity?.let {
            // The dialog opens in home mode, for a logged-in account or for a tourist account;
            // otherwise the user gets a toast and is sent to login with REQUEST_CODE_COLLECTION.
            if (BiliConfig.homeModeSwitch || BiliAccount.get(it).isLogin || BiliConfig.isTouristAccount()) {
                // A null from the supplier ends the call with no dialog and no toast.
                val params = videoParamsSupplier.invoke() ?: return@let
                if (params is BangumiUniformEpisode || params is BangumiUniformSeason) {
                    // PGC 没有收藏
                    BLog.e("InteractiveView", "PGC should not to collection!")
                    return@let
                }
                // The attached activity must be an AppCompatActivity here, or the cast throws
                // ClassCastException; the dialog is kept in favoriteDialog so that result codes 1
                // and 3 can close it.
                favoriteDialog = FavoriteRightDialog.show(it as AppCompatActivity, true)
                favoriteDialog?.setOnDismissListener { di -> onFavoriteDialogDismissed(di) }
                // The listener captures params and the activity when the dialog opens, so a later
                // change of video does not redirect this dialog's clicks.
                favoriteDialog?.itemClickListener = FavoriteFolderClickListener(params, it)
            } else {
                // 未登录时提示并跳转登录
                TvToastHelper.showToastShort(it, StringIds.login_required)
                AccountHelper.login(
                    it,
                    InteractiveMenuBase.REQUEST_CODE_COLLECTION,
                    "5"
                )
            }
        }
    }

    private fun onFavoriteDialogDismissed(di: DialogInterface) {
        // Forwards the dismissal to the optional constructor callback; when none was given,
        // dismissing does nothing here.
        onFavoriteDialogDismiss?.invoke()
    }

    override fun showInsertCoinMenu(): Boolean? {
        return activity?.let {
            BLog.i("InteractiveView", "doInsertCoin")
            // Unlike showLikeMenu, the supplier's value is passed without a type check, including
            // null, and the result of insertCoin becomes this method's result.
            PlayerViewModel.get(it).insertCoin(
                activity,
                videoParamsSupplier.invoke(),
                InteractiveMenuBase.REQUEST_CODE_INSERT_COIN
            )
        }
    }

    override fun onSubscribeResult(result: SubscribeResult) {
        if (activity == null) return
        if (activity!!.isFinishing || TvUtils.isActivityDestroy(activity)) return
        if (result.success) {
            val canShowToast = result.canShowToast ?: true
            // With a null canShowToast treated as true, a success toasts subscribe_success or
            // unsubscribe_success depending on subscribed.
            if (canShowToast) {
                if (result.subscribed) {
                    TvToastHelper.showToastShort(activity, StringIds.subscribe_success)
                } else {
                    TvToastHelper.showToastShort(activity, StringIds.unsubscribe_success)
                }
            }
        } else {
            val throwable = result.throwable
            TvUtils.isLoginCheck(throwable, activity)
            if (throwable is BiliApiException) {
                val msg = throwable.message
                if (!TextUtils.isEmpty(msg)) {
                    TvToastHelper.showToastShort(activity, msg!!)
                }
            }
        }
    }

    override fun onInsertCoinResult(result: InsertCoinResult) {
        if (activity == null) return
        if (activity!!.isFinishing || TvUtils.isActivityDestroy(activity)) return
        if (result.success) {
            TvToastHelper.showToastShort(activity, StringIds.insert_coin_success)
        } else {
            // A failure without a throwable ends here with no toast.
            val throwable = result.throwable ?: return
            TvUtils.isLoginCheck(throwable, activity)
            if (throwable is BiliApiException) {
                val msg = throwable.message
                if (!TextUtils.isEmpty(msg)) {
                    TvToastHelper.showToastShort(activity, msg!!)
                }
            }
        }
    }

    // 收藏夹点击事件
    class FavoriteFolderClickListener(
        private val videoParams: Any?,
        private val activity: FragmentActivity
    ) : FavoriteRightDialog.ItemClickListener {
        override fun onItemCLick(folder: FolderInfo?) {
            // avid stays 0 when params is neither a BiliVideoDetail nor an AutoPlayCard. For
            // example, an AutoPlayCard with cardId 42 and a null folder calls
            // addFavorite(activity, 42, null, 0).
            var avid = 0L
            if (videoParams is BiliVideoDetail) {
                avid = videoParams.mAvid
            } else if (videoParams is AutoPlayCard) {
                avid = videoParams.cardId
            }
            PlayerViewModel.get(activity).addFavorite(activity, avid, folder?.name, folder?.id ?: 0L)
        }
    }

}

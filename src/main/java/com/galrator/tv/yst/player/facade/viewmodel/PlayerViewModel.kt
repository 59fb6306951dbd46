/*
 * Runs the player's like, coin, favorite and video-list subscribe actions and publishes their
 * outcome to the UI. Each action method follows the same path: it checks that the activity is
 * still usable, may check a pending flag and login, enqueues a request through ServiceGenerator,
 * and then lets a callback update the shared InteractionDolby state and post a one-shot result.
 * Menu clicks arrive through onMenuInteractiveClick and are only turned into events, so observers
 * decide which action method to call. Instances are scoped to a FragmentActivity through get, so
 * fragments of one activity share the same state.
 */
package com.galrator.tv.yst.player.facade.viewmodel

import android.app.Activity
import android.text.TextUtils
import androidx.annotation.UiThread
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.alibaba.fastjson.JSONObject
import com.bilibili.api.BiliConfig
import com.bilibili.lib.account.BiliAccount
import com.bilibili.okretro.BiliApiDataCallback
import com.bilibili.okretro.ServiceGenerator
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.api.BiliApiApiService
import com.galrator.tv.yst.api.bangumi.InsertCoinStatus
import com.galrator.tv.yst.api.bangumi.uniform.BangumiUniformEpisode
import com.galrator.tv.yst.api.interactiondb.InteractionDolby
import com.galrator.tv.yst.api.video.BiliVideoDetail
import com.galrator.tv.yst.player.facade.ICompatiblePlayer
import com.galrator.tv.yst.player.facade.other.QuietApiCallback
import com.galrator.tv.yst.player.feature.menu.InteractionDolbyLiveData
import com.galrator.tv.yst.player.utils.ConsumedLiveData
import com.galrator.tv.yst.player.utils.postConsumed
import com.galrator.tv.yst.report.InfoEyesReportHelper
import com.galrator.tv.yst.report.NeuronReportHelper
import com.galrator.tv.yst.support.TvToastHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.ui.account.AccountHelper
import com.galrator.tv.yst.util.AutoPlayUtils
import com.vallevan.lib.StringIds
import java.lang.ref.WeakReference
import tv.danmaku.android.log.BLog

class PlayerViewModel : ViewModel() {

    /**
     * These flags stop duplicate requests. Each one is set just before its request is enqueued and
     * cleared in both callback branches. While a flag is true, a new call to the matching method
     * returns early without sending a request.
     */
    private var subscribePending: Boolean = false
    private var likePending: Boolean = false
    private var favoritePending: Boolean = false

    val playerDataRepository = PlayerDataRepository()
    /**
     * Click events carry no payload and are posted only by onMenuInteractiveClick. They tell
     * observers which interaction the user picked.
     */
    val likeMenuClickLiveData = ConsumedLiveData<Any>()
    val collectionMenuClickLiveData = ConsumedLiveData<Any>()
    val insertCoinMenuClickLiveData = ConsumedLiveData<Any>()

    /**
     * Writable backing store that is obtained from InteractionDolbyLiveData.getInstance() rather
     * than created here. Outside this class it is exposed only as the read-only
     * interactiveLiveData.
     */
    private val interactionLiveData: MutableLiveData<InteractionDolby> = InteractionDolbyLiveData.getInstance()

    val likeResultLiveData = ConsumedLiveData<LikeResult>()
    val collectionResultLiveData = ConsumedLiveData<CollectionResult>()
    val subscribeResultLiveData = ConsumedLiveData<SubscribeResult>()
    val insertCoinResultLiveData = ConsumedLiveData<InsertCoinResult>()
    val danmakuShown = ConsumedLiveData<Boolean>()

    val interactiveLiveData: LiveData<InteractionDolby> = interactionLiveData

    /**
     * The getter never yields null. When the live data holds no value, it returns a new default
     * InteractionDolby that is not stored, so any change to that object is lost unless it is
     * written back through the setter, as every callback here does. The setter uses
     * LiveData.setValue, which must run on the main thread.
     */
    var interactionData: InteractionDolby?
        get() = interactionLiveData.value ?: InteractionDolby()
        set(value) {
            interactionLiveData.value = value
        }

    /**
     * Returns false without a request when the activity is missing, finishing or destroyed, or
     * when a favorite request is pending. Otherwise it returns true once the request is enqueued.
     * fid defaults to 0.
     */
    fun addFavorite(activity: Activity?, avid: Long, foldName: String?, fid: Long = 0): Boolean {
        if (activity == null || activity.isFinishing || TvUtils.isActivityDestroy(activity) || favoritePending) {
            return false
        }
        favoritePending = true
        val weakReference = WeakReference(activity)
        val callback = object : QuietApiCallback<Void>(weakReference) {
            override fun onDataSuccess(data: Void?) {
                favoritePending = false
                val interaction = interactionData
                if (interaction != null) {
                    // Success always marks the item as favorited rather than toggling it, so the
                    // result carries true together with the caller's folder name.
                    interaction.isHas_favorite = true
                    interactionData = interaction
                    collectionResultLiveData.postConsumed(
                        CollectionResult(
                            1,
                            interaction.isHas_favorite,
                            foldName,
                            null,
                        ),
                    )
                }
            }

            // On failure the favorite flag stays as it was, and the throwable is forwarded so
            // observers can report it.
            override fun onError(t: Throwable?) {
                favoritePending = false
                collectionResultLiveData.postConsumed(
                    CollectionResult(
                        2,
                        interactionData?.isHas_favorite ?: false,
                        foldName,
                        t,
                    ),
                )
            }
        }
        val displayMetrics = activity.resources.displayMetrics
        // Screen size and density are sent with the request. For example, a 1920x1080 display at
        // 320 dpi gives [1920, 1080, 320].
        val params = listOf(displayMetrics.widthPixels, displayMetrics.heightPixels, displayMetrics.densityDpi)
        ServiceGenerator.createService(BiliApiApiService::class.java)
            .favorite(1, avid, BiliAccount.get(activity).getAccessKey(), fid, params)
            .enqueue(callback)
        return true
    }

    /**
     * Adapts a BiliVideoDetail to the general doLike. It uses the video's avid and its owner's
     * mid, falls back to 0 when either is absent, and passes no sid.
     */
    fun doLike(
        activity: Activity?,
        biliVideoDetail: BiliVideoDetail?,
        requestLoginCode: Int,
        skinLoginCallback: (() -> Unit)? = null,
        play: ICompatiblePlayer? = null,
    ): Boolean = doLike(activity, biliVideoDetail?.mAvid ?: 0, null, biliVideoDetail?.mOwner?.mid ?: 0, requestLoginCode, skinLoginCallback, play)

    /**
     * Returns true only when the user is not logged in and a login screen was started. Every path
     * that sends a request, and every rejected input, returns false.
     */
    fun insertCoin(activity: Activity?, videoSource: Any?, requestLoginCode: Int): Boolean {
        BLog.d("PlayerViewModel", "insertCoin/videoSource：$videoSource")
        if (activity == null || activity.isFinishing || TvUtils.isActivityDestroy(activity)) {
            return false
        }
        val isNormalVideo = videoSource is BiliVideoDetail
        val isUniformSerial = videoSource is BangumiUniformEpisode
        // Only BiliVideoDetail, BangumiUniformEpisode and the player's AutoPlayCard (the unite player's video, as the
        // like takes it) are supported. Any other type returns false without a request.
        if (!isNormalVideo && !isUniformSerial && videoSource !is AutoPlayCard) {
            return false
        }
        // Coin insertion has no tourist or home-mode bypass. Any logged-out user is sent to login,
        // using the caller's request code.
        val account = BiliAccount.get(activity)
        if (!account.isLogin) {
            TvToastHelper.showToastShort(activity, StringIds.pleaseLoginToast)
            val args = hashMapOf<String, String>()
            args["from"] = "in"
            args["resource"] = "detail"
            AccountHelper.login(activity, requestLoginCode, "5", InfoEyesReportHelper.argsToJson(args))
            return true
        }
        val weakReference = WeakReference(activity)
        val callback = object : QuietApiCallback<Void>(weakReference) {
            override fun onDataSuccess(data: Void?) {
                interactionData?.let { item ->
                    val nowCoinNum = item.user_coin
                    // The local coin count rises by one but never past max_coin. For example,
                    // user_coin 1 with max_coin 2 becomes 2, while user_coin 2 stays at 2.
                    // has_coin is set to true in both cases.
                    if (nowCoinNum < item.max_coin) {
                        item.user_coin = (nowCoinNum + 1).toInt()
                    }
                    item.isHas_coin = true
                    interactionData = item
                }
                insertCoinResultLiveData.postConsumed(
                    InsertCoinResult(
                        true,
                        null,
                    ),
                )
            }

            override fun onError(t: Throwable?) {
                insertCoinResultLiveData.postConsumed(
                    InsertCoinResult(
                        false,
                        t,
                    ),
                )
            }
        }
        val displayMetrics = activity.resources.displayMetrics
        val params = listOf(displayMetrics.widthPixels, displayMetrics.heightPixels, displayMetrics.densityDpi)
        // The three request branches differ only in the upper id and aid they send. A normal video
        // sends its owner mid and avid. An episode sends 0 with its own aid. A card sends its
        // uploader mid and the id from cardAid.
        if (isNormalVideo) {
            val detail = videoSource as BiliVideoDetail
            ServiceGenerator.createService(BiliApiApiService::class.java)
                .insertCoins(detail.mOwner?.mid ?: 0, detail.mAvid, BiliAccount.get(activity).accessKey, 1, 0, params)
                .enqueue(callback)
        } else if (videoSource is BangumiUniformEpisode) {
            ServiceGenerator.createService(BiliApiApiService::class.java)
                .insertCoins(0, videoSource.aid, BiliAccount.get(activity).accessKey, 1, 0, params)
                .enqueue(callback)
            BLog.i("PlayerViewModel", "insertCoins epId: ${videoSource.aid}")
            return false
        } else if (videoSource is AutoPlayCard) {
            ServiceGenerator.createService(BiliApiApiService::class.java)
                .insertCoins(videoSource.uploader?.upMid ?: 0, cardAid(videoSource), BiliAccount.get(activity).accessKey, 1, 0, params)
                .enqueue(callback)
        }
        return false
    }

    /**
     * Positions map as follows: 0 is like, 1 is insert coin and 2 is collection. Any other
     * position is logged and then ignored.
     */
    @UiThread
    fun onMenuInteractiveClick(position: Int) {
        BLog.i("PlayerViewModel", "onMenuInteractiveClick: position = $position")
        when (position) {
            0 -> likeMenuClickLiveData.postConsumed()
            1 -> insertCoinMenuClickLiveData.postConsumed()
            2 -> collectionMenuClickLiveData.postConsumed()
        }
    }

    /**
     * Reloads the coin status of an episode. localIndex is captured now, and currentLocalIndex is
     * called when the response arrives, so a reply for an episode the user has already left is
     * discarded.
     */
    fun refreshEpInsertCoin(
        activity: FragmentActivity?,
        videoSource: BangumiUniformEpisode?,
        localIndex: Int,
        currentLocalIndex: () -> Int,
    ) {
        if (activity == null || activity.isFinishing || TvUtils.isActivityDestroy(activity) || videoSource == null) {
            return
        }
        if (!BiliAccount.get(activity).isLogin) {
            // When logged out, the stored value is cleared. The getter then returns a default
            // InteractionDolby instead of the previous episode's counts.
            interactionData = null
            return
        }
        ServiceGenerator.createService(BiliApiApiService::class.java)
            .getIsInsertCoins(videoSource.aid, BiliAccount.get(activity).accessKey)
            .enqueue(InsertCoinCallback(currentLocalIndex, localIndex, this, videoSource))
    }

    /**
     * Holds the view model strongly until the response arrives. It writes coin state only when the
     * captured index still matches the current one.
     */
    class InsertCoinCallback(
        private val currentLocalIndex: () -> Int,
        private val localIndex: Int,
        private val model: PlayerViewModel,
        private val episode: BangumiUniformEpisode,
    ) : BiliApiDataCallback<InsertCoinStatus>() {
        override fun onDataSuccess(data: InsertCoinStatus?) {
            // Ignore responses for an episode that is no longer current
            if (currentLocalIndex() != localIndex) {
                return
            }
            val interactionData = model.interactionData
            // For original videos, has_coin needs both hasAddCoin and a count of at least 2. For
            // example, hasAddCoin true with coinNum 1 gives false, and with coinNum 2 gives true.
            // Other episodes take hasAddCoin as it is. A null response counts as 0 coins and not
            // added.
            if (episode.isOriginalVideo) {
                val coin = data?.coinNum ?: 0
                interactionData?.user_coin = coin
                interactionData?.isHas_coin = (data?.hasAddCoin ?: false) && (coin >= 2)
            } else {
                interactionData?.isHas_coin = data?.hasAddCoin ?: false
            }
            // Writing the object back stores it even when the getter had produced a new default,
            // and this notifies observers.
            model.interactionData = interactionData
            BLog.i("PlayerViewModel", "refreshEpInsertCoin epId: ${episode.aid}, status: ${interactionData?.isHas_coin}")
        }

        /**
         * Errors are only logged and leave the current interaction state untouched.
         */
        override fun onError(t: Throwable?) {
            BLog.i("PlayerViewModel", "refreshEpInsertCoin epId: ${episode.aid} error: $t")
        }
    }

    /**
     * Returns true when a login screen was started or when a subscribe request is already in
     * flight. It returns false when the activity is unusable or once the request is enqueued.
     * cardType and cardID default to 0.
     */
    fun subscribeVideoList(
        activity: Activity?,
        cardType: Int = 0,
        cardID: Int = 0,
    ): Boolean {
        if (activity == null || activity.isFinishing || TvUtils.isActivityDestroy(activity) || favoritePending) {
            return false
        }

        // 1. 检查登录
        if (!BiliConfig.homeModeSwitch && !BiliAccount.get(activity).isLogin && !BiliConfig.isTouristAccount()) {
            TvToastHelper.showToastShort(activity, StringIds.pleaseLoginToast)
            val args = hashMapOf<String, String>()
            args["from"] = "in"
            args["resource"] = "detail"
            AccountHelper.login(
                activity,
                0,
                "5",
                InfoEyesReportHelper.argsToJson(args),
                AccountHelper.buildLoginExtend("ott-platform.play-control.play-control.0.click", "1"),
            )
            return true
        }

        //2.检查防抖
        if (subscribePending) {
            return true
        }
        subscribePending = true

        // 3. 创建回调
        val weakReference = WeakReference(activity)
        val callback = object : QuietApiCallback<Void>(weakReference) {
            override fun onDataSuccess(data: Void?) {
                subscribePending = false

                // 切换订阅状态
                interactionData?.let {
                    // The new state comes from flipping the local flag, not from the response,
                    // which is Void. A toggle that the server did not apply would therefore show
                    // the opposite state until the data is reloaded.
                    it.has_subscribe = !it.has_subscribe
                    interactionData = it

                    subscribeResultLiveData.postConsumed(
                        SubscribeResult(it.has_subscribe, true, null),
                    )
                }
            }

            override fun onError(t: Throwable?) {
                subscribePending = false

                // 发生错误，状态保持原样
                subscribeResultLiveData.postConsumed(
                    SubscribeResult(interactionData?.has_subscribe ?: false, false, t),
                )
            }
        }

        // 4.发送网络请求
        // 已订阅则发 0（取消订阅），否则发 1（订阅）
        val doSubscribe = if (interactionData?.has_subscribe == true) 0 else 1

        ServiceGenerator.createService(BiliApiApiService::class.java)
            .subscribeVideoList(
                doSubscribe,
                cardID,
                BiliAccount.get(activity).accessKey,
                cardType,
            )
            .enqueue(callback)

        return false
    }

    /**
     * Adapts an AutoPlayCard to the general doLike. It uses cardAid for the id and the uploader's
     * mid, or 0 when the mid is absent.
     */
    fun doLike(
        activity: Activity?,
        biliVideoDetail: AutoPlayCard?,
        requestLoginCode: Int,
        skinLoginCallback: (() -> Unit)? = null,
        play: ICompatiblePlayer? = null,
    ): Boolean = doLike(
        activity,
        cardAid(biliVideoDetail),
        null,
        biliVideoDetail?.uploader?.upMid ?: 0,
        requestLoginCode,
        skinLoginCallback,
        play,
    )

    /** The aid of a card, as the like and the coin take it. */
    private fun cardAid(card: AutoPlayCard?): Long =
        if (AutoPlayUtils.isSerial(card?.cardType)) {
            card?.autoPlay?.cidList?.get(0)?.playurlArgs?.objectId ?: 0
        } else {
            card?.cardId ?: 0
        }

    /**
     * Keeps a strong reference to the activity for dialogs, toasts and login, while the base
     * callback receives only the weak reference. It writes results back into the owning view
     * model.
     */
    private class LikeCallback(
        private val activity: Activity,
        private val requestLoginCode: Int,
        private val player: ICompatiblePlayer?,
        private val model: PlayerViewModel,
        weakReference: WeakReference<Activity>,
    ) : QuietApiCallback<JSONObject>(weakReference) {

        override fun onError(t: Throwable?) {
            // A failed like or unlike leaves isHas_like unchanged and posts it with success false.
            // No result is posted when there is no interaction data.
            model.interactionData?.let {
                model.likeResultLiveData.postConsumed(
                    LikeResult(
                        it.isHas_like,
                        false,
                        t,
                    ),
                )
            }
            model.likePending = false
        }

        override fun onDataSuccess(data: JSONObject?) {
            // Missing keys count as false. Checking containsKey first avoids calling getBoolean on
            // an absent field.
            val loginBubble = data?.containsKey("login_bubble") == true && data.getBoolean("login_bubble")
            val hitMaximum = data?.containsKey("hit_maximum") == true && data.getBoolean("hit_maximum")
            if (loginBubble) {
                val args = hashMapOf<String, String>()
                args["from"] = "in"
                args["resource"] = "detail"
                AccountHelper.showLikeOrFollowLoginDialog(
                    activity,
                    requestLoginCode,
                    "5",
                    InfoEyesReportHelper.argsToJson(args),
                    player,
                )
            }

            // When a logged-out user has hit the maximum, the like state is not flipped and no
            // result is posted. The user is sent to login instead, and the tourist id is reported
            // only when it is non-empty.
            if (hitMaximum && !BiliAccount.get(activity).isLogin) {
                TvToastHelper.showToastShort(activity, activity.resources.getString(StringIds.likeOrFollowLoginToast))
                if (!TextUtils.isEmpty(BiliConfig.touristId)) {
                    val touristParam = mapOf("device_tourist_id" to BiliConfig.touristId)
                    NeuronReportHelper.reportClick(
                        "ott-platform.login.automatic-login.0.click",
                        touristParam,
                    )
                }
                AccountHelper.login(
                    activity,
                    requestLoginCode,
                    "5",
                    null,
                    AccountHelper.buildLoginExtend("ott-platform.login.automatic-login.0.click"),
                )
            } else {
                model.interactionData?.let {
                    // The state is flipped locally, matching the like or unlike request that was
                    // sent. The fourth LikeResult argument is false when the login bubble was
                    // shown.
                    it.isHas_like = !it.isHas_like
                    model.interactionData = it

                    model.likeResultLiveData.postConsumed(
                        LikeResult(
                            it.isHas_like,
                            true,
                            null,
                            !loginBubble,
                        ),
                    )
                }
            }
            // Reached on both success paths, so a later like can be sent.
            model.likePending = false
        }
    }

    /**
     * Returns true when a login screen was started, after skinLoginCallback has run. It returns
     * false when the activity is unusable, when a like is pending, or once the request is
     * enqueued. A null aid or upperId is sent as 0.
     */
    fun doLike(
        activity: Activity?,
        aid: Long?,
        sid: String?,
        upperId: Long?,
        requestLoginCode: Int,
        skinLoginCallback: (() -> Unit)? = null,
        play: ICompatiblePlayer? = null,
    ): Boolean {
        BLog.d("PlayerViewModel", "doLike/videoSource：aid:$aid,sid:$sid, requestCode = $requestLoginCode")
        if (activity == null || activity.isFinishing || TvUtils.isActivityDestroy(activity) || likePending) {
            return false
        }
        if (!BiliConfig.homeModeSwitch && !BiliAccount.get(activity).isLogin && !BiliConfig.isTouristAccount()) {
            TvToastHelper.showToastShort(activity, StringIds.pleaseLoginToast)
            val args = hashMapOf<String, String>()
            args["from"] = "in"
            args["resource"] = "detail"
            AccountHelper.login(
                activity,
                requestLoginCode,
                "5",
                InfoEyesReportHelper.argsToJson(args),
                AccountHelper.buildLoginExtend("ott-platform.play-control.play-control.0.click", "1"),
            )
            skinLoginCallback?.invoke()
            return true
        }
        val interactionDolby = interactionData
        if (interactionDolby == null) {
            BLog.w("PlayerViewModel", "doLike interactionDolby == null")
            return false
        }
        val weakReference = WeakReference(activity)
        val callback = LikeCallback(activity, requestLoginCode, play, this, weakReference)
        // The flag is set only after every early return, so a rejected call never leaves it stuck
        // at true.
        likePending = true
        val displayMetrics = activity.resources.displayMetrics
        val params = listOf(displayMetrics.widthPixels, displayMetrics.heightPixels, displayMetrics.densityDpi)
        // The current flag chooses the request. An item that is already liked gets unLike, which
        // sends no screen parameters, and any other item gets like.
        if (interactionDolby.isHas_like) {
            ServiceGenerator.createService(BiliApiApiService::class.java)
                .unLike(upperId ?: 0, aid ?: 0, BiliAccount.get(activity).accessKey, sid)
                .enqueue(callback)
        } else {
            ServiceGenerator.createService(BiliApiApiService::class.java)
                .like(upperId ?: 0, aid ?: 0, BiliAccount.get(activity).accessKey, sid, params)
                .enqueue(callback)
        }
        return false
    }

    companion object {
        /**
         * Uses the activity as the ViewModelStoreOwner, so every caller with the same activity
         * receives the same instance and its pending flags.
         */
        @JvmStatic
        fun get(activity: FragmentActivity): PlayerViewModel = ViewModelProvider(activity)[PlayerViewModel::class.java]
    }
}

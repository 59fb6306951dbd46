/*
 * Provides the TV player's follow menu, which follows or unfollows the current video's author and
 * keeps the menu's icon and label in step. Subclasses supply the icon, label and container views
 * and the key handling, while this class holds the request logic and the analytics reports. A
 * follow press first passes a login gate: a logged-out user gets a sign-in observer and the login
 * screen, and the press is replayed after sign-in. Otherwise the view and the author data change
 * at once, the request is sent, and an error callback rolls both back. The player repository is
 * updated only when the server confirms, and release drops any pending sign-in observer.
 */
package com.galrator.tv.yst.player.menu

import android.graphics.Typeface
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.alibaba.fastjson.JSONObject
import com.bilibili.api.BiliApiException
import com.bilibili.api.BiliConfig
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.account.subscribe.PassportObserver
import com.bilibili.lib.account.subscribe.Topic
import com.bilibili.lib.foundation.FoundationAlias
import com.bilibili.okretro.BiliApiDataCallback
import com.bilibili.okretro.ServiceGenerator
import com.galrator.tv.yst.api.BiliApiApiService
import com.galrator.tv.yst.api.auth.AuthorContent
import com.galrator.tv.yst.player.datasource.TvPlayableParams
import com.galrator.tv.yst.player.facade.viewmodel.PlayerDataRepository
import com.galrator.tv.yst.player.facade.viewmodel.PlayerViewModel
import com.galrator.tv.yst.report.InfoEyesReportHelper
import com.galrator.tv.yst.report.NeuronReportHelper
import com.galrator.tv.yst.support.TvToastHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.ui.account.AccountHelper
import com.galrator.tv.yst.ui.main.content.RefreshHelper
import com.vallevan.lib.LibDrawableIds
import com.vallevan.lib.StringIds
import tv.danmaku.biliplayerv2.PlayerContainer
import tv.danmaku.biliplayerv2.service.Video
import tv.danmaku.videoplayer.core.api.log.PlayerLog

abstract class FollowMenuBase(stub: ViewStub) {

    companion object {
        /**
         * Builds an UpperCardMenu on the given stub whatever the container holds, so callers see
         * only this base type.
         */
        fun create(viewStub: ViewStub, playerContainer: PlayerContainer): FollowMenuBase {
            return UpperCardMenu(viewStub)
        }
    }

    /**
     * Player-scoped repository from the activity's PlayerViewModel; it receives the follow state
     * only after the server confirms it, never the optimistic one.
     */
    protected val repository: PlayerDataRepository
    /**
     * True from the moment a follow or unfollow request is sent until its callback runs; it makes
     * extra presses return early so two requests never overlap.
     */
    private var requesting: Boolean = false
    /**
     * Non-null only while a logged-out press is waiting for sign-in; release clears it, both from
     * outside and from inside the observer itself.
     */
    private var signInObserver: PassportObserver? = null

    private var _initialized = false
    /**
     * Lets subclasses change the flag that isAvailable reports; the init block sets it to true.
     */
    protected var isInitialized: Boolean
        get() = _initialized
        set(value) {
            _initialized = value
        }

    val isAvailable: Boolean get() = _initialized

    protected abstract val followIcon: ImageView

    protected abstract val followText: TextView

    protected abstract val followContainer: ViewGroup?

    init {
        // The stub's context must be a FragmentActivity, as the hard cast throws
        // ClassCastException for any other context.
        val context = stub.context as FragmentActivity
        repository = PlayerViewModel.get(context).playerDataRepository
        _initialized = true
    }

    /**
     * Shows a toast only for a BiliApiException with a non-empty message; any other Throwable, or
     * an empty message, is passed over silently.
     */
    private fun showError(error: Throwable) {
        if (error is BiliApiException) {
            val errorMsg = error.message
            if (errorMsg.isNullOrEmpty()) {
                return
            }
            TvToastHelper.showToastShort(FoundationAlias.getFapp(), errorMsg)
        }
    }

    /**
     * Called only from success callbacks, so the repository holds the server-confirmed state while
     * the views change ahead of it.
     */
    private fun updateFollow(isFollow: Boolean) {
        repository.setFollow(isFollow)
    }

    /**
     * Bold for a highlighted item and the default weight otherwise; a null view makes this a
     * no-op.
     */
    fun applyTypeface(isHighlight: Boolean, textView: TextView?) {
        if (isHighlight) {
            textView?.setTypeface(Typeface.DEFAULT_BOLD)
        } else {
            textView?.setTypeface(Typeface.DEFAULT)
        }
    }

    abstract fun bind(playerContainer: PlayerContainer)

    /**
     * Unsubscribes a sign-in observer left by a logged-out follow press.
     */
    fun release() {
        signInObserver?.let { BiliAccount.get(FoundationAlias.getFapp()).unsubscribe(it, Topic.SIGN_IN) }
        signInObserver = null
    }

    abstract fun handleKeyEvent(event: KeyEvent): Boolean

    abstract fun refreshMenu()

    /**
     * Keeps icon and label as a matched pair for either state and makes the container visible even
     * when it was hidden; a null container leaves only icon and label changed.
     */
    protected fun updateFollowView(isFollow: Boolean) {
        if (isFollow) {
            followIcon.setImageResource(LibDrawableIds.ic_followed)
            followText.text = "已关注"
        } else {
            followIcon.setImageResource(LibDrawableIds.ic_follow)
            followText.text = "关注"
        }
        followContainer?.visibility = View.VISIBLE
    }

    /**
     * Picks the direction from authorContent.isFollowed, so the same call follows an author who is
     * not followed and unfollows one who is.
     */
    protected fun toggleFollow(
        view: View,
        authorContent: AuthorContent,
        mPlayerContainer: PlayerContainer
    ) {
        val activity = TvUtils.getWrapperActivity(view.context) ?: return
        // The login gate applies only when home mode is off, nobody is logged in and the device is
        // not a tourist account; in those other cases the request goes out without login.
        if (!BiliConfig.homeModeSwitch && !BiliAccount.get(view.context).isLogin && !BiliConfig.isTouristAccount()) {
            // At most one observer is subscribed at a time; repeated presses while logged out
            // only relaunch the login screen.
            if (signInObserver == null) {
                signInObserver = object : PassportObserver {
                    override fun onChange(topic: Topic?) {
                        if (topic == Topic.SIGN_IN) {
                            // After sign-in this re-enters toggleFollow with the same view and
                            // author, so the action the user pressed is carried out without
                            // pressing again; only once, as the observer drops itself first.
                            release()
                            toggleFollow(view, authorContent, mPlayerContainer)
                        }
                    }
                }
                BiliAccount.get(activity).subscribe(signInObserver, Topic.SIGN_IN)
            }
            // The login screen opens on every logged-out press, and the return keeps any request
            // from being sent before sign-in.
            AccountHelper.login(activity, 9992, "5")
            return
        }

        // The flag is checked only after the login gate, so a logged-out press still reaches the
        // login screen while a request is pending.
        if (requesting) {
            return
        }

        requesting = true
        // Set before the request goes out, so it stays set even if the request later fails.
        RefreshHelper.needUpFollowRefresh = true

        val playableParams = mPlayerContainer.videoPlayDirectorService.currentPlayableParamsV2
        val tvPlayableParams = playableParams as? TvPlayableParams
        if (tvPlayableParams != null) {
            // The menu click is reported with an empty title, so reportMenuClick never adds its
            // HDR argument here.
            reportMenuClick("3", "", tvPlayableParams)
        }

        if (authorContent.isFollowed) {
            // Unfollow
            val videoPlayDirectorService = mPlayerContainer.videoPlayDirectorService
            // Compares the direct superclass of the TvPlayableParams class with
            // Video.PlayableParams, which depends on the class hierarchy and not on the current
            // params; a mismatch logs and throws IllegalArgumentException.
            if (TvPlayableParams::class.java.superclass != Video.PlayableParams::class.java) {
                PlayerLog.e("BiliPlayerV2", "error playable params ,clazz:" + TvPlayableParams::class.java)
                throw IllegalArgumentException("current param is not Video.PlayableParams")
            }
            val videoId = videoPlayDirectorService.currentPlayableParamsV2 as? TvPlayableParams
            // A bangumi is reported by seasonId and anything else by avid; for example a
            // non-bangumi video with avid 123 gives type "1" and videoid "123".
            val realVideoId = if (videoId?.isBangumi == true) videoId.seasonId else videoId?.avid
            NeuronReportHelper.reportClick(
                "ott-platform.ott-detail.element-detail.all.click",
                mapOf(
                    "type" to if (videoId?.isBangumi == true) "2" else "1",
                    "videoid" to "" + realVideoId,
                    "option" to "27"
                )
            )

            tvPlayableParams?.let { reportPlayClick("8", it, mPlayerContainer) }

            // Optimistic change before the network call: with 10 fans the count shows 9 and the
            // button reads unfollowed until the callback settles it.
            authorContent.isFollowed = false
            authorContent.fans -= 1
            updateFollowView(false)

            // Sends the account's access key and the author's mid; the callback fires once, either
            // onError or onDataSuccess.
            ServiceGenerator.createService(BiliApiApiService::class.java)
                .upUnfollow(BiliAccount.get(FoundationAlias.getFapp()).accessKey, authorContent.mid, 402)
                .enqueue(object : BiliApiDataCallback<JSONObject>() {
                    // Undoes the optimistic change: the fan count goes back up by one and negating
                    // the flag set false above restores true, then the view shows followed again.
                    override fun onError(t: Throwable) {
                        requesting = false
                        TvUtils.isLoginCheck(t, activity)
                        authorContent.fans += 1
                        authorContent.isFollowed = !authorContent.isFollowed
                        updateFollowView(true)
                    }

                    // Only now is the unfollow written to the repository, after the server has
                    // accepted it.
                    override fun onDataSuccess(data: JSONObject?) {
                        requesting = false
                        updateFollow(false)
                        TvToastHelper.showToastShort(activity, "哼！竟然真的抛弃了人家")
                    }
                })
        } else {
            // Follow
            val videoPlayDirectorService = mPlayerContainer.videoPlayDirectorService
            if (TvPlayableParams::class.java.superclass != Video.PlayableParams::class.java) {
                PlayerLog.e("BiliPlayerV2", "error playable params ,clazz:" + TvPlayableParams::class.java)
                throw IllegalArgumentException("current param is not Video.PlayableParams")
            }
            val videoId = videoPlayDirectorService.currentPlayableParamsV2 as? TvPlayableParams
            val realVideoId = if (videoId?.isBangumi == true) videoId.seasonId else videoId?.avid
            NeuronReportHelper.reportClick(
                "ott-platform.ott-detail.element-detail.all.click",
                mapOf(
                    "type" to if (videoId?.isBangumi == true) "2" else "1",
                    "videoid" to "" + realVideoId,
                    "option" to "26"
                )
            )

            tvPlayableParams?.let { reportPlayClick("7", it, mPlayerContainer) }

            authorContent.isFollowed = true
            // Optimistic follow: 10 fans show as 11 at once, and onError subtracts the one again.
            authorContent.fans += 1
            updateFollowView(true)

            ServiceGenerator.createService(BiliApiApiService::class.java)
                .upFollow(BiliAccount.get(FoundationAlias.getFapp()).accessKey, authorContent.mid, 402)
                .enqueue(object : BiliApiDataCallback<JSONObject>() {
                    // Rolls back the optimistic follow the same way as the unfollow branch, then
                    // shows the server's message through showError.
                    override fun onError(t: Throwable) {
                        requesting = false
                        TvUtils.isLoginCheck(t, activity)
                        authorContent.fans -= 1
                        authorContent.isFollowed = !authorContent.isFollowed
                        updateFollowView(false)
                        showError(t)
                    }

                    override fun onDataSuccess(data: JSONObject?) {
                        // A missing hit_maximum key counts as false, and a true login_bubble shows
                        // the like-or-follow login dialog whether or not the maximum was hit.
                        var isMaximum = false
                        if (data != null && data.containsKey("hit_maximum")) {
                            isMaximum = data.getBoolean("hit_maximum")
                        }
                        if (data != null && data.containsKey("login_bubble")) {
                            val isLoginBubble = data.getBoolean("login_bubble")
                            if (isLoginBubble) {
                                AccountHelper.showLikeOrFollowLoginDialog(activity, 9992, "5")
                            }
                        }
                        // Reaching the maximum without a login ends the flow in a login prompt;
                        // the repository is not updated and the optimistically set view and author
                        // data stay as they are.
                        if (isMaximum && !BiliAccount.get(activity).isLogin) {
                            val maxString = activity.resources.getString(StringIds.like_or_follow_login_toast)
                            TvToastHelper.showToastShort(activity, maxString)

                            // The automatic-login click is reported only when a tourist id exists,
                            // and the login below runs either way.
                            if (!TextUtils.isEmpty(BiliConfig.touristId)) {
                                NeuronReportHelper.reportClick(
                                    "ott-platform.login.automatic-login.0.click",
                                    mapOf("device_tourist_id" to BiliConfig.touristId)
                                )
                            }

                            AccountHelper.login(
                                activity,
                                9992,
                                "5",
                                null,
                                AccountHelper.buildLoginExtend("ott-platform.login.automatic-login.0.click")
                            )
                        } else {
                            TvToastHelper.showToastShort(activity, "关注成功～喵～保存至默认分组")
                            updateFollow(true)
                        }
                        // Cleared after both branches so the next press can send a new request.
                        requesting = false
                    }
                })
        }
    }

    /**
     * Builds four id slots, competition, live, pgc and ugc, and fills at most one of them; the
     * rest stay empty strings, so every report carries all four keys plus mid.
     */
    protected fun reportPlayClick(
        msgtype: String,
        mPlayableParams: TvPlayableParams,
        mPlayerContainer: PlayerContainer
    ) {
        val params = HashMap<String, String>()
        if (mPlayableParams.isLive) {
            val type = mPlayableParams.type
            val extraEgId = mPlayableParams.extraEgId
            // For live content a null or non-zero type puts extraEgId under competition, and type
            // 0 puts the cid under live.
            if (type == null || type != 0) {
                params["competition"] = extraEgId.toString()
                params["live"] = ""
                params["pgc"] = ""
                params["ugc"] = ""
            } else {
                params["live"] = mPlayableParams.cid.toString()
                params["pgc"] = ""
                params["ugc"] = ""
                params["competition"] = ""
            }
        } else {
            // Outside live content the cid goes under pgc for a bangumi and under ugc otherwise;
            // for example cid 5 on a plain video gives ugc "5" and three empty slots.
            val aid = mPlayableParams.cid
            if (mPlayableParams.isBangumi) {
                params["competition"] = ""
                params["live"] = ""
                params["pgc"] = aid.toString()
                params["ugc"] = ""
            } else {
                params["competition"] = ""
                params["live"] = ""
                params["pgc"] = ""
                params["ugc"] = aid.toString()
            }
        }
        // The mid is read from the current account through the player container's context, not
        // from the author being followed.
        params["mid"] = "" + BiliAccount.get(mPlayerContainer.context).mid()
        InfoEyesReportHelper.reportGeneral("tv_play_click", msgtype, InfoEyesReportHelper.argsToJson(params))
    }

    /**
     * Adds args "1" only when the title contains "HDR", and always reports the current cid
     * alongside the menu value.
     */
    protected fun reportMenuClick(
        menu: String,
        title: String,
        mPlayableParams: TvPlayableParams
    ) {
        val params = HashMap<String, String>()
        params["menu"] = menu
        if (title.contains("HDR")) {
            params["args"] = "1"
        }
        params["cid"] = mPlayableParams.cid.toString()
        NeuronReportHelper.reportClick("ott-player.ott-play.ott-player.0.click", params)
    }

    /**
     * Reports a menu showing with the same menu and cid keys that reportMenuClick uses for a
     * click, without the HDR argument.
     */
    protected fun reportMenuExposure(menu: String, mPlayableParams: TvPlayableParams) {
        val params = mPlayableParams.cid.toString()
        val msg = HashMap<String, String>()
        msg["menu"] = menu
        msg["cid"] = params
        NeuronReportHelper.reportExposure("ott-player.ott-play.ott-player.0.show", msg)
    }

}

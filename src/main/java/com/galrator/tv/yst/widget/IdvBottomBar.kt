/*
 * Shows a bottom bar for an auto-play card with up to four actions (open the uploader, follow or
 * unfollow, like or unlike, and jump to a related channel or season), and handles their clicks and
 * D-pad focus. setData chooses which actions are visible and seeds the follow and like flags.
 * setSpmid supplies the ids used for reporting and routing, and refreshUp can later replace the
 * flags from a server status. Follow and like clicks flip the flags and labels at once, then send
 * a request through a weakly held Callback, which either confirms the change or rolls it back. The
 * follow and like state is also copied into the player view model and the shared
 * InteractionDolbyLiveData.
 */
package com.galrator.tv.yst.widget

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.view.FocusFinder
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity

import com.alibaba.fastjson.JSONObject
import com.bilibili.api.BiliApiException
import com.bilibili.api.BiliConfig
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.biliid.utils.device.HwIdHelper
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.blrouter.RouteRequest
import com.bilibili.lib.foundation.FoundationAlias
import com.bilibili.lib.image.TvImageLoader
import com.bilibili.okretro.BiliApiDataCallback
import com.bilibili.okretro.GeneralResponse
import com.bilibili.okretro.ServiceGenerator
import com.bilibili.okretro.call.BiliCall
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.api.Interaction
import com.galrator.tv.yst.api.auth.AuthorContent
import com.galrator.tv.yst.api.interactiondb.InteractionDolby
import com.galrator.tv.yst.player.facade.ICompatiblePlayer
import com.galrator.tv.yst.player.facade.viewmodel.PlayerViewModel
import com.galrator.tv.yst.player.feature.menu.InteractionDolbyLiveData
import com.galrator.tv.yst.report.InfoEyesReportHelper
import com.galrator.tv.yst.report.NeuronReportHelper
import com.galrator.tv.yst.support.ImageUrlHelper
import com.galrator.tv.yst.support.TvToastHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.support.ad.AdEventHandler
import com.galrator.tv.yst.ui.account.AccountHelper
import com.galrator.tv.yst.ui.gray.ThemeConfigHelper
import com.galrator.tv.yst.ui.main.api.BiliTabApiService
import com.galrator.tv.yst.ui.main.api.UpStatus
import com.galrator.tv.yst.ui.main.content.RefreshHelper
import com.galrator.tv.yst.util.AutoPlayUtils
import com.galrator.tv.yst.util.RECOMMEND_PREFIX
import com.galrator.tv.yst.util.getRecommendJumpSpmid
import com.galrator.tv.yst.util.getSectionId
import com.vallevan.lib.route.schemeUri
import com.vallevan.tab.R

import java.lang.ref.WeakReference

class IdvBottomBar : ConstraintLayout, View.OnClickListener {
    /**
     * The card currently bound by setData; every click handler reads it, and it stays null until
     * setData is called.
     */
    internal var data: AutoPlayCard? = null
    /**
     * Stored only so that Callback can pass it to the login dialog shown on a login bubble.
     */
    private var player: ICompatiblePlayer? = null
    private var ciAvatar: CircleImageView? = null
    private var tvUp: TextView? = null
    private var ivFollow: ImageView? = null
    private var tvFollow: TextView? = null
    private var tvLike: TextView? = null
    private var tvJump: TextView? = null

    /**
     * Clickable containers; flUpFollow stays null when the follow switch is off in init, so every
     * call on it becomes a no-op.
     */
    private var flUpper: View? = null
    private var flUpFollow: View? = null
    private var flJump: View? = null
    private var flUpLike: View? = null
    /**
     * Created lazily on first use and then reused for every later like or follow request of this
     * view.
     */
    private var likeCallBack: Callback? = null
    private var followCallBack: Callback? = null
    /**
     * In-flight guards: while one is true, the matching addUpFollow or addLike returns at once, so
     * taps cannot send overlapping requests.
     */
    private var isUpFollowing = false
    private var isLiking = false
    /**
     * Displayed states; addUpFollow and addLike flip these before the server answers.
     */
    private var isLiked = false
    private var isUpFollowed = false
    /**
     * Page id sent with follow and like requests and used as the route source; the fl_jump channel
     * branch may overwrite it with a channel default.
     */
    internal var spmid: String? = null
    /**
     * Sent as the "pagename" of click reports, with the empty string used when it is null.
     */
    private var spmidSplice: String? = null
    /**
     * When true, an uploader click builds from_spmid from the card's cardFrom instead of using
     * spmid.
     */
    internal var isMainIndividuation: Boolean = false

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    /**
     * A null argument leaves the matching flag untouched, so callers can clear one guard without
     * touching the other.
     */
    private fun changeRequestState(isFollowing: Boolean?, liking: Boolean?) {
        isFollowing?.let { isUpFollowing = it }
        liking?.let { isLiking = it }
    }

    /**
     * Returns false, and asks the user to log in, only when homeModeSwitch is off, the account is
     * logged out, and it is either not a tourist account or not isKukaiBrand. The toast and login
     * screen appear only when the context is an Activity; a non-Activity context still returns
     * false without any UI. The isLike argument only picks the spmid given to the login extras.
     */
    private fun checkLogin(isLike: Boolean): Boolean {
        if (!BiliConfig.homeModeSwitch &&
            (!BiliAccount.get(FoundationAlias.getFapp()).isLogin && !BiliConfig.isTouristAccount() || !BiliAccount.get(FoundationAlias.getFapp()).isLogin && !BiliConfig.isKukaiBrand())
        ) {
            var spmid: String? = null
            val context = context
            if (context is Activity) {
                TvToastHelper.showToastShort(context, R.string.need_login)
                spmid = "ott-platform.ott-recommend.up-recommend.0.click"
                if (isLike) {
                    spmid = "ott-platform.ott-recommend.like-recommend.0.click"
                }
                AccountHelper.login(
                    context,
                    200,
                    "5",
                    null,
                    AccountHelper.buildLoginExtend(spmid)
                )
            }
            return false
        }
        return true
    }

    /**
     * Rolls back the optimistic flip from addUpFollow: the flag is inverted again, synced into the
     * author info, and redrawn. Only a BiliApiException with a message produces a toast.
     */
    private fun followError(t: Throwable) {
        isUpFollowing = false
        isUpFollowed = !isUpFollowed
        syncFollow(isUpFollowed)
        showUpFollow()
        if (t is BiliApiException) {
            t.message?.let {
                TvToastHelper.showToastShort(FoundationAlias.getFapp(), it)
            }
        }
    }

    /**
     * isUpFollowed already holds the new state here, so the toast string is chosen by the flipped
     * value. The toast is suppressed when a login bubble was shown.
     */
    private fun followSuccess(canShowToast: Boolean) {
        changeRequestState(false, null)
        val toastRes =
            if (isUpFollowed) R.string.over_follow_success else R.string.follow_success
        if (canShowToast) {
            TvToastHelper.showToastShort(FoundationAlias.getFapp(), toastRes)
        }
        notyfyUpFollow()
    }

    /**
     * Only a BiliApiException changes the shown state. Error code 65006 forces liked to true, and
     * any other code inverts the optimistic flip. Other throwables only clear the in-flight flag.
     */
    private fun likeError(t: Throwable) {
        isLiking = false
        if (t is BiliApiException) {
            t.message?.let {
                TvToastHelper.showToastShort(FoundationAlias.getFapp(), it)
            }
            if (65006 == t.mCode) {
                setLiked(true)
            } else {
                setLiked(!isLiked)
            }
            showUpLike()
        }
    }

    /**
     * As with follow, isLiked already holds the new state, and doLike pushes it into the shared
     * live data.
     */
    private fun likeSuccess(canShowToast: Boolean) {
        changeRequestState(null, false)
        val toastRes =
            if (isLiked) R.string.over_like_success else R.string.like_success
        if (canShowToast) {
            TvToastHelper.showToastShort(FoundationAlias.getFapp(), toastRes)
        }
        doLike(isLiked)
    }

    /**
     * Writes the follow flag into the shared live-data object and re-posts it, even when it is
     * null. The author info is replaced with a modified copy rather than being changed in place. A
     * non-FragmentActivity context skips the repository update.
     */
    private fun notyfyUpFollow() {
        val obj: InteractionDolby? = InteractionDolbyLiveData.getInstance()?.getValue()
        if (obj != null) {
            obj.setIs_following(isUpFollowed)
        }
        InteractionDolbyLiveData.getInstance()?.setValue(obj)
        var content: AuthorContent? = null
        val context = context
        if (context is FragmentActivity) {
            val repo = PlayerViewModel.get(context).playerDataRepository
            val it = repo.getAuthorInfo()
            if (it != null) {
                content = it.copy()
            }
            content?.isFollowed = isUpFollowed
            repo.setAuthorInfo(content)
        }
    }

    /**
     * Updates the player view model's interaction data when the context is a FragmentActivity; the
     * local flag is set in either case.
     */
    private fun setLiked(value: Boolean) {
        val context = context
        var activity: FragmentActivity? = null
        if (context is FragmentActivity) {
            activity = context
        }
        if (activity != null) {
            val it = PlayerViewModel.get(activity).interactionData
            it?.setHas_like(value)
        }
        isLiked = value
    }

    /**
     * The like label is refreshed only for UGC cards, matching setData, which hides the like
     * button for other card types.
     */
    private fun showUp() {
        showUpFollow()
        if (AutoPlayUtils.isUGC(data?.cardType)) {
            showUpLike()
        }
    }

    private fun showUpFollow() {
        if (isUpFollowed) {
            ivFollow?.setImageResource(R.drawable.ic_bottom_bar_checked_24)
            tvFollow?.text = resources.getString(R.string.follow_ed)
        } else {
            ivFollow?.setImageResource(R.drawable.ic_bottom_bar_uncheck_24)
            tvFollow?.text = resources.getString(R.string.follow_up)
        }
    }

    private fun showUpLike() {
        if (isLiked) {
            tvLike?.text = resources.getString(R.string.like_ed)
        } else {
            tvLike?.text = resources.getString(R.string.like_not_ed)
        }
    }

    /**
     * Unlike notyfyUpFollow, this mutates the repository's author info object in place and posts
     * nothing.
     */
    private fun syncFollow(isFollowed: Boolean) {
        val context = context
        if (context is FragmentActivity) {
            val it = PlayerViewModel.get(context).playerDataRepository.getAuthorInfo()
            it?.isFollowed = isFollowed
        }
    }

    /**
     * Sets the like flag on the shared InteractionDolby value and re-posts it, so observers of the
     * live data see the change.
     */
    fun doLike(like: Boolean) {
        val obj: InteractionDolby? = InteractionDolbyLiveData.getInstance()?.getValue()
        if (obj != null) {
            obj.setHas_like(like)
        }
        InteractionDolbyLiveData.getInstance()?.setValue(obj)
    }

    /**
     * The return value has three states. It is false when the focused view is not a direct child
     * of this bar, so the caller should handle the key. It is null when no other view lies to the
     * left. Otherwise it is the result of requestFocus on the found view.
     */
    fun handleLeftFocus(focusedView: View?): Boolean? {
        if (focusedView?.parent === this) {
            val searchView = FocusFinder.getInstance().findNextFocus(this, focusedView, View.FOCUS_LEFT)
            if (searchView != null && searchView !== focusedView) {
                return searchView.requestFocus()
            }
            return null
        }
        return false
    }

    /**
     * When the focused view is outside the bar, the search starts from null, which lets
     * FocusFinder pick an entry view within this bar in the rightward direction. It returns null
     * only when nothing is found.
     */
    fun handleRightFocus(focusedView: View?): Boolean? {
        val focusView = if (focusedView?.parent === this) {
            focusedView
        } else {
            null
        }
        val searchView = FocusFinder.getInstance().findNextFocus(
            this,
            focusView,
            View.FOCUS_RIGHT
        )
        if (searchView != null) {
            return searchView.requestFocus()
        }
        return null
    }

    fun init(context: Context) {
        // The layout is inflated with this view as its parent, so the children are attached
        // directly and the later findViewById calls search them.
        val root = LayoutInflater.from(context).inflate(R.layout.layout_idv_bottom_bar, this)

        ciAvatar = root.findViewById(R.id.ci_avatar)
        tvUp = root.findViewById(R.id.tv_up)
        ivFollow = root.findViewById(R.id.iv_follow)
        tvFollow = root.findViewById(R.id.tv_follow)
        tvLike = root.findViewById(R.id.tv_like)
        flJump = root.findViewById(R.id.fl_jump)
        tvJump = root.findViewById(R.id.tv_jump)
        flUpLike = root.findViewById(R.id.fl_up_like)
        flUpper = root.findViewById(R.id.fl_upper)
        flUpper?.setOnClickListener(this)
        // With the follow switch off, flUpFollow is never bound, so the follow button gets no
        // listener and setData cannot make it visible.
        if (ThemeConfigHelper.getFollowSwitch()) {
            flUpFollow = root.findViewById<View>(R.id.fl_up_follow)
        }

        flUpFollow?.setOnClickListener(this)
        flUpLike?.setOnClickListener(this)
        flJump?.setOnClickListener(this)
        flJump?.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                tvJump?.setTypeface(Typeface.DEFAULT_BOLD)
            } else {
                tvJump?.setTypeface(Typeface.DEFAULT)
            }
        }
        // Uses fake bold on the paint instead of swapping the typeface as the other two buttons
        // do; either way the focused label looks bold.
        flUpFollow?.setOnFocusChangeListener { _, hasFocus ->
            tvFollow?.paint?.isFakeBoldText = hasFocus

        }
        flUpLike?.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                tvLike?.setTypeface(Typeface.DEFAULT_BOLD)
            } else {
                tvLike?.setTypeface(Typeface.DEFAULT)
            }
        }
        // Below API 21 a fixed drawable is set as the background of the uploader and follow
        // containers.
        if (Build.VERSION.SDK_INT < 21) {
            flUpper?.setBackgroundResource(R.drawable.bg_golden)
            flUpFollow?.setBackgroundResource(R.drawable.bg_golden)
        }
    }

    override fun onClick(v: View?) {
        // Uploader click: with no jumpTo on the card's jump action, it routes to the in-app
        // "/continuous" page by uploader mid. Otherwise it opens the jumpTo URI with "&from=in"
        // appended.
        if (v?.getId() == R.id.fl_upper) {
            val uploader = data
            if (uploader != null) {
                val jumpAction: Interaction? = AutoPlayUtils.getJumpAction(uploader)
                if (jumpAction?.jumpTo.isNullOrEmpty()) {
                    BLRouter.routeTo(RouteRequest.Builder(schemeUri("/continuous")).extras {
                        put("mid", uploader.uploader?.upMid.toString())
                        put("type", "up")
                        if (isMainIndividuation) {
                            put("from_spmid", "ott-platform.ott-recommend.${uploader.cardFrom}.0")
                        } else
                            put("from_spmid", spmid ?: "ott-platform.ott-recommend.0.0")
                        put("record_from", "1")
                    }.build(), context)
                } else {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse("${jumpAction?.jumpTo}&from=in")
                    // The package restriction limits the VIEW intent to this app; NEW_TASK is
                    // added because starting an activity from a non-Activity context requires it.
                    intent.setPackage(FoundationAlias.getFapp().packageName)
                    val ctx = context ?: FoundationAlias.getFapp()
                    if (context !is Activity) {
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                    ctx.startActivity(intent)
                }
            }
            // The click is reported even when data is null, with resources_id falling back to 0.
            NeuronReportHelper.reportClick(
                "ott-platform.ott-recommend.up-recommend.0.click",
                mapOf(
                    "type" to "1",
                    "pagename" to (spmidSplice ?: ""),
                    "resources_id" to (data?.cardId ?: 0L).toString()
                )
            )
            if (AutoPlayUtils.isAd(data?.cardType)) {
                AdEventHandler.inlineClick(data?.adExt, "OTT_account", false)
            }
        } else if (v?.getId() == R.id.fl_up_follow) {
            // The map is built before addUpFollow flips the flag, so is_follow reports the
            // intended action: "1" when following, "0" when unfollowing.
            val map = mapOf(
                "type" to "2",
                "pagename" to (spmidSplice ?: ""),
                "is_follow" to (if (isUpFollowed) "0" else "1"),
                "resources_id" to (data?.cardId ?: 0L).toString()
            )
            addUpFollow()
            NeuronReportHelper.reportClick(
                "ott-platform.ott-recommend.up-recommend.0.click",
                map
            )
            if (AutoPlayUtils.isAd(data?.cardType)) {
                AdEventHandler.inlineClick(data?.adExt, "OTT_follow", false)
            }
        } else if (v?.getId() == R.id.fl_up_like) {
            addLike()
            NeuronReportHelper.reportClick(
                "ott-platform.ott-recommend.like-recommend.0.click",
                mapOf("pagename" to (spmidSplice ?: ""))
            )
        } else if (v?.getId() == R.id.fl_jump) {
            // Only the first jump entry is used; its type picks the route below, and a card with
            // no jump entries does nothing here.
            val jump = data?.jumps?.firstOrNull()
            var trackId = ""
            // The track ids are read from JSON strings carried on the card; a missing key or
            // malformed JSON is caught and leaves the id as an empty string.
            try {
                data?.recommendSceneCard?.let {
                    if (it.isNotEmpty()) {
                        trackId = org.json.JSONObject(data?.recommendSceneCard).getString("internal_track_id")
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            var recommendTrackId = ""
            try {
                data?.scenePage?.let {
                    if (it.isNotEmpty()) {
                        recommendTrackId = org.json.JSONObject(data?.scenePage).getString("track_id")
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // When spmid is the generic recommend default, the route source is rebuilt from
            // RECOMMEND_PREFIX and cardFrom. For example, a cardFrom of "x" gives
            // "$RECOMMEND_PREFIX.x.0".
            var mSpmid = spmid
            if (spmid == "ott-platform.ott-recommend.0.0") {
                mSpmid = "$RECOMMEND_PREFIX.${data?.cardFrom}.0"
            }
            if (jump != null && jump.isChannelJumpType()) {
                // This assigns the field, not a local, so a blank spmid stays as the channel
                // default for every later request and click of this view.
                if (spmid.isNullOrBlank()) {
                    spmid = "ott-platform.ott-channel.0.0"
                }
                BLRouter.routeTo(RouteRequest.Builder(schemeUri("/smartchannel")).extras {
                    put("season_id", jump.jumpId.toString())
                    put("center_card_id", jump.jumpId.toString())
                    put("disable_float_card_show_like", "1")
                    put("spmid", spmid ?: "")
                    put("from", spmid ?: "")
                    put("toPositive", "true")
                    put("record_from", "1")
                    put("track_id", recommendTrackId)
                    put("internal_track_id", trackId)
                    put("section_id", getSectionId(data))
                }.build(), context)
            } else if (jump != null && jump.isPgcJumpType()) {
                // A non-null result from getRecommendJumpSpmid replaces mSpmid as the "from"
                // value; a null result keeps mSpmid.
                val abTestKey = getRecommendJumpSpmid(mSpmid, "1")
                val finalSpmid = abTestKey ?: mSpmid
                BLRouter.routeTo(
                        RouteRequest.Builder(schemeUri("/videoPlay"))
                                .extras {
                                    put("bundle_season_id", jump.jumpId.toString())
                                    put("from", finalSpmid ?: "")
                                    put("bundle_full_play", "true")
                                    put("toPositive", "true")
                                    put("track_id", recommendTrackId)
                                    put("internal_track_id", trackId)
                                    put("section_id", getSectionId(data))
                                }.build(), context
                )
                NeuronReportHelper.reportClick(
                        "ott-platform.ott-recommend.utop-recommend.0.click",
                        mapOf("pagename" to (spmidSplice ?: ""))
                )
            } else if (jump != null && jump.isSerialJumpType()) {
                val abTestKey = getRecommendJumpSpmid(mSpmid, "1")
                val finalSpmid = abTestKey ?: mSpmid
                BLRouter.routeTo(RouteRequest.Builder(schemeUri("/videoPlay")).extras {
                    put("bundle_season_id", jump.jumpId.toString())
                    put("bundle_cid", jump.cid.toString())
                    put("bundle_aid", jump.aid.toString())
                    put("from", finalSpmid ?: "")
                    put("toPositive", "true")
                    put("record_from", "1")
                    put("param_jump_spring_board", "true")
                    // A jumpRatio of exactly 1 sends fit_mode "2"; every other ratio sends "1".
                    put("fit_mode", if (jump.jumpRatio == 1) "2" else "1")
                    put("track_id", recommendTrackId)
                    put("internal_track_id", trackId)
                }.build(), context)
            }
        }
    }

    /**
     * The request is chosen from the current flag: unfollow when followed, follow otherwise. The
     * UI flips right after enqueueing, before any answer arrives, and followError undoes the flip.
     */
    private fun addUpFollow() {
        val call: BiliCall<GeneralResponse<JSONObject>>
        if (isUpFollowing) {
            return
        }
        if (isUpFollowed) {
            call = ServiceGenerator.createService<BiliTabApiService>(BiliTabApiService::class.java).upUnfollow(
                BiliAccount.get(FoundationAlias.getFapp()).accessKey,
                data?.uploader?.upMid ?: 0L,
                1,
                AutoPlayUtils.getAID(data),
                spmid,
                TvUtils.getBuvid(),
                HwIdHelper.getDid(FoundationAlias.getFapp())
            )
        } else {
            call = ServiceGenerator.createService<BiliTabApiService>(BiliTabApiService::class.java).upFollow(
                BiliAccount.get(FoundationAlias.getFapp()).accessKey,
                data?.uploader?.upMid ?: 0L,
                1,
                AutoPlayUtils.getAID(data),
                spmid,
                TvUtils.getBuvid(),
                HwIdHelper.getDid(FoundationAlias.getFapp())
            )
        }
        // Only the logged-in path sets the guard, marks RefreshHelper for a follow refresh, and
        // attaches the callback.
        if (checkLogin(false)) {
            isUpFollowing = true
            RefreshHelper.needUpFollowRefresh = true
            if (followCallBack == null) {
                followCallBack = Callback(WeakReference<IdvBottomBar>(this), 1)
            }
            call.enqueue(followCallBack)
            isUpFollowed = !isUpFollowed
            syncFollow(isUpFollowed)
            showUpFollow()
            return
        }
        call.enqueue()
    }

    /**
     * Same shape as addUpFollow. The like request also carries the screen width, height and
     * density in pixels and dpi, taken from the current display metrics.
     */
    private fun addLike() {
        val call: BiliCall<GeneralResponse<JSONObject>>
        if (isLiking) {
            return
        }

        var dm = context.resources.displayMetrics
        var e = listOf(dm.widthPixels, dm.heightPixels, dm.densityDpi)

        if (isLiked) {
            call = ServiceGenerator.createService<BiliTabApiService>(BiliTabApiService::class.java).unLike(
                data?.uploader?.upMid ?: 0L,
                AutoPlayUtils.getAID(data),
                BiliAccount.get(FoundationAlias.getFapp()).accessKey, spmid,
                TvUtils.getBuvid(),
                HwIdHelper.getDid(FoundationAlias.getFapp())
            )
        } else {
            call = ServiceGenerator.createService<BiliTabApiService>(BiliTabApiService::class.java).like(
                data?.uploader?.upMid ?: 0L,
                AutoPlayUtils.getAID(data),
                BiliAccount.get(FoundationAlias.getFapp()).accessKey,
                spmid,
                TvUtils.getBuvid(),
                HwIdHelper.getDid(FoundationAlias.getFapp()),
                e
            )
        }
        // If the login check fails, the already built call is enqueued without a callback, and the
        // local state is left unchanged.
        if (!checkLogin(true)) {
            call.enqueue()
            return
        }
        isLiking = true
        if (likeCallBack == null) {
            likeCallBack = Callback(WeakReference<IdvBottomBar>(this), 2)
        }
        dm = context.resources.displayMetrics
        e = listOf(dm.widthPixels, dm.heightPixels, dm.densityDpi)

        // This branch builds and sends a new request with likeCallBack rather than using the call
        // built above.
        if (isLiked) {
            ServiceGenerator.createService<BiliTabApiService>(BiliTabApiService::class.java).unLike(
                data?.uploader?.upMid ?: 0L,
                AutoPlayUtils.getAID(data),
                BiliAccount.get(FoundationAlias.getFapp()).accessKey, spmid,
                TvUtils.getBuvid(),
                HwIdHelper.getDid(FoundationAlias.getFapp())
            ).enqueue(likeCallBack)
        } else {
            ServiceGenerator.createService<BiliTabApiService>(BiliTabApiService::class.java).like(
                data?.uploader?.upMid ?: 0L,
                AutoPlayUtils.getAID(data),
                BiliAccount.get(FoundationAlias.getFapp()).accessKey,
                spmid,
                TvUtils.getBuvid(),
                HwIdHelper.getDid(FoundationAlias.getFapp()),
                e
            ).enqueue(likeCallBack)
        }
        // Optimistic flip; likeSuccess keeps it and likeError may revert it.
        setLiked(!isLiked)
        showUpLike()
    }

    /**
     * Replaces both flags from a server status, including the player view model copies, then
     * redraws both labels.
     */
    fun refreshUp(upStatus: UpStatus) {
        isUpFollowed = upStatus.isFollow
        syncFollow(isUpFollowed)
        setLiked(upStatus.isLike)
        showUp()
    }

    /**
     * Precondition: this must run after init so the views exist. The jump button shows only for
     * channel, PGC or serial jump types. A PGC jump with a blank jumpText gets a fixed default
     * label.
     */
    fun setData(data: AutoPlayCard) {
        this.data = data
        val jump = data.jumps?.firstOrNull()
        if (jump != null && jump.isChannelJumpType()) {
            flJump?.visibility = View.VISIBLE
            tvJump?.text = jump.jumpText
        } else if (jump != null && jump.isPgcJumpType()) {
            flJump?.visibility = View.VISIBLE
            if (jump.jumpText.isNullOrBlank()) {
                tvJump?.text = "看全集"
            } else {
                tvJump?.text = jump.jumpText
            }
        } else if (jump != null && jump.isSerialJumpType()) {
            flJump?.visibility = View.VISIBLE
            tvJump?.text = jump.jumpText
        } else {
            flJump?.visibility = View.GONE
        }
        // The like button needs both a UGC card type and a like action on the card.
        if (AutoPlayUtils.isUGC(data.cardType) && AutoPlayUtils.hasLikeAction(data)) {
            flUpLike?.visibility = View.VISIBLE
        } else {
            flUpLike?.visibility = View.GONE
        }
        // The uploader and follow buttons share one visibility: shown only for non-OGV cards that
        // have a jump action.
        val hasJumpAction = !AutoPlayUtils.isOGV(data.cardType) && AutoPlayUtils.hasJumpAction(data)
        val visibility = if (hasJumpAction) View.VISIBLE else View.GONE
        flUpper?.visibility = visibility
        flUpFollow?.visibility = visibility

        if (hasJumpAction) {
            val jumpAction: Interaction? = AutoPlayUtils.getJumpAction(data)
            // A missing icon makes the avatar INVISIBLE rather than GONE, so it still takes up its
            // space in the layout.
            if (jumpAction?.icon.isNullOrEmpty()) {
                ciAvatar?.visibility = View.INVISIBLE
            } else {
                ciAvatar?.visibility = View.VISIBLE
                TvImageLoader.get().displayImage(ImageUrlHelper.forTitleIcon(jumpAction?.icon), ciAvatar)
            }
            tvUp?.text = jumpAction?.text
            // The !! throws if a card with a jump action has no uploader, so such cards must carry
            // one.
            isUpFollowed = data.uploader!!.hasFollow
            setLiked(data.ugcExt?.hasLike ?: false)
            showUp()
        }
        // Called after the visibility changes so that focus handling sees the final set of visible
        // buttons.
        TvUtils.handleLinearFocus(this)
    }

    fun setPlayer(play: ICompatiblePlayer?) {
        player = play
    }

    /**
     * Call this before any click, since the routing and reports read these values when the click
     * happens.
     */
    fun setSpmid(spmid: String?, spmidSplice: String?, isMainIndividuation: Boolean) {
        this.spmid = spmid
        this.spmidSplice = spmidSplice
        this.isMainIndividuation = isMainIndividuation
    }

    /**
     * Holds the bar only weakly, so a pending request does not keep the view alive. The what value
     * picks the follow (1) or like (2) handlers.
     */
    private class Callback constructor(
        private val wrView: WeakReference<IdvBottomBar>,
        private val what: Int
    ) : BiliApiDataCallback<JSONObject>() {
        val follow: Int = 1
        val like: Int = 2

        /**
         * Both keys are read from the response as booleans, and each counts only when present and
         * true. A login bubble shows a login dialog and hides the success toast.
         */
        override fun onDataSuccess(data: JSONObject?) {
            var isLoginBubble = false
            if (data != null && data.containsKey("login_bubble") && data.getBoolean("login_bubble")) {
                isLoginBubble = true
            }
            var isHitMax = false
            if (data != null && data.containsKey("hit_maximum") && data.getBoolean("hit_maximum")) {
                isHitMax = true
            }
            val view = wrView.get()
            val ctx = view?.context
            if (isLoginBubble) {
                val extras = mutableMapOf(
                    "from" to "in",
                    "resource" to "detail"
                )
                val extra = InfoEyesReportHelper.argsToJson(extras)
                val player = wrView.get()?.player
                if (ctx is Activity) {
                    AccountHelper.showLikeOrFollowLoginDialog(ctx, 200, "5", extra, player)
                }
            }
            // When hit_maximum comes back for a logged-out user, only the in-flight guard is
            // cleared, and followSuccess or likeSuccess is not called. The optimistic flip
            // therefore stays on screen while the user is sent to login. All of this happens only
            // when the context is an Activity.
            if (isHitMax && !BiliAccount.get(ctx).isLogin) {
                if (ctx is Activity) {
                    if (what == follow) {
                        wrView.get()?.changeRequestState(false, null)
                    } else if (what == like) {
                        wrView.get()?.changeRequestState(null, false)
                    }
                    TvToastHelper.showToastShort(ctx, ctx.resources.getString(R.string.like_or_follow_login_toast))
                    // The automatic-login click is reported only when a tourist id exists.
                    if (!TextUtils.isEmpty(BiliConfig.touristId)) {
                        val extras = mapOf(
                            "device_tourist_id" to BiliConfig.touristId
                        )
                        NeuronReportHelper.reportClick(
                            "ott-platform.login.automatic-login.0.click",
                            extras
                        )
                    }
                    AccountHelper.login(
                        ctx,
                        200,
                        "5",
                        null,
                        AccountHelper.buildLoginExtend("ott-platform.login.automatic-login.0.click")
                    )
                }
            } else {
                if (what == follow) {
                    wrView.get()?.followSuccess(!isLoginBubble)
                } else if (what == like) {
                    wrView.get()?.likeSuccess(!isLoginBubble)
                }
            }
        }

        override fun onError(t: Throwable) {
            if (what == follow) {
                wrView.get()?.followError(t)
            } else if (what == like) {
                wrView.get()?.likeError(t)
            }
        }

        /**
         * Returning true once the view has been garbage collected signals that the result is no
         * longer wanted, so the handlers above are not expected to run for a destroyed bar.
         */
        override fun isCancel(): Boolean {
            return wrView.get() == null
        }
    }
}

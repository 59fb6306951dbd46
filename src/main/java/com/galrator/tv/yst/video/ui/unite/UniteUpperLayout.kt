/*
 * Shows the uploader strip inside the player controls and handles its clicks and its follow
 * button. For OGV cards it shows the repository's author name and avatar; for other cards it shows
 * the card's second UGC subtitle. bind stores the player container, repository and listeners,
 * registers the follow observer, then calls bindCard, which sets visibility and wires the click
 * and focus listeners. A follow click updates the button at once and calls the follow or unfollow
 * API, undoing the change on error. The author shown is the repository's AuthorContent, which
 * setAuthorFollowed republishes so that followObserver refreshes the button.
 */
package com.galrator.tv.yst.video.ui.unite

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import app.core.ActivityResolver
import app.core.PlayerReportHelper
import app.core.ViewClickListener
import com.alibaba.fastjson.JSONObject
import com.bilibili.api.BiliApiException
import com.bilibili.api.BiliConfig
import com.bilibili.droid.thread.HandlerThreads
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.blrouter.RouteRequest
import com.bilibili.lib.foundation.fapp
import com.bilibili.lib.image.TvImageLoader
import com.bilibili.okretro.BiliApiDataCallback
import com.bilibili.okretro.ServiceGenerator
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.api.BiliApiApiService
import com.galrator.tv.yst.api.SubTitle
import com.galrator.tv.yst.api.auth.AuthorContent
import com.galrator.tv.yst.player.PlaySource
import com.galrator.tv.yst.player.datasource.CommonPlayerDataSource
import com.galrator.tv.yst.player.datasource.TvPlayableParams
import com.galrator.tv.yst.player.facade.viewmodel.PlayerDataRepository
import com.galrator.tv.yst.player.vh.DetailUpperViewModel
import com.galrator.tv.yst.report.NeuronReportHelper
import com.galrator.tv.yst.support.ImageUrlHelper
import com.galrator.tv.yst.support.TvToastHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.ui.account.AccountHelper
import com.galrator.tv.yst.ui.gray.ThemeConfigHelper
import com.galrator.tv.yst.ui.main.content.RefreshHelper
import com.galrator.tv.yst.util.AutoPlayUtils
import com.galrator.tv.yst.video.DimenRes
import com.galrator.tv.yst.video.LayoutIds
import com.galrator.tv.yst.video.StringRes
import com.galrator.tv.yst.video.ViewIds
import com.vallevan.lib.Dimens
import com.vallevan.lib.LibDrawableIds
import com.vallevan.lib.route.schemeUri
import tv.danmaku.biliplayerv2.PlayerContainer

/**
 * Also an Observer of the activity's DetailUpperViewModel mid, attached and detached with the
 * window; each value is stored in currentMid for handleUpperClick.
 */
class UniteUpperLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), Observer<String> {

    var mUgcSubtitle: TextView? = null

    var mUpperLayout: FrameLayout? = null
    var mUpperAvatar: ImageView? = null
    var mUpperName: TextView? = null
    /**
     * Stays null unless ThemeConfigHelper.getFollowSwitch() is on, so every mFollowLayout?. call
     * is then a no-op, while the follow text and icon are still looked up.
     */
    var mFollowLayout: FrameLayout? = null
    var mUpperFollowText: TextView? = null
    var mUpperFollowIcon: ImageView? = null

    private var playerContainer: PlayerContainer? = null
    var viewModel: PlayerDataRepository? = null

    /**
     * Set when a follow or unfollow request is sent and cleared in its callback; handleFollowClick
     * returns early while it is true, so one click's request must finish before the next is sent.
     */
    private var requestPending = false

    private var clickListener: ViewClickListener? = null
    private var extraClickListener: ViewClickListener? = null

    private var observerRegistered = false
    /**
     * The same Runnable instance is posted on focus and removed on focus loss; a new instance each
     * time would make HandlerThreads.remove miss the pending one.
     */
    val delayMarquee: Runnable = Runnable { startMarquee() }

    /**
     * Used on both sides of the name when there is no avatar; narrowPadding replaces the start
     * side when an avatar is shown.
     */
    private val horizontalPadding = TvUtils.getDimensionPixelSize(DimenRes.upper_name_padding)
    private val narrowPadding = TvUtils.getDimensionPixelSize(DimenRes.upper_name_padding_start)

    /**
     * Null until the first onChanged, so the comparison in handleUpperClick fails then and routing
     * takes the differing-mid path.
     */
    private var currentMid: String? = null

    init {
        // Inflated without a root, so addView gives the inflated view this FrameLayout's default
        // layout params.
        val binding = LayoutInflater.from(context).inflate(LayoutIds.layout_unite_upper, null)
        mUpperLayout = binding.findViewById<FrameLayout>(ViewIds.upper_layout)
        mUpperAvatar = binding.findViewById<ImageView>(ViewIds.upper_avatar)
        mUpperName = binding.findViewById<TextView>(ViewIds.upper_name)
        if (ThemeConfigHelper.getFollowSwitch()) {
            mFollowLayout = binding.findViewById<FrameLayout>(ViewIds.follow_layout)
        }
        mUpperFollowText = binding.findViewById<TextView>(ViewIds.upper_follow_text)
        mUpperFollowIcon = binding.findViewById<ImageView>(ViewIds.upper_follow_icon)
        mUgcSubtitle = binding.findViewById(ViewIds.ugc_subtitle)
        addView(binding)
    }

    /**
     * Passes the repository's author info as it is at click time, with the subtitle, so a
     * non-empty subtitle jumpTo still takes priority in handleUpperClick.
     */
    private fun onSubTitleClick(view: View, subTitle: SubTitle?) {
        handleUpperClick(view, viewModel?.getAuthorInfo(), playerContainer, subTitle)
    }

    /**
     * Only changes the follow button, and only when the author has a non-empty name; the name text
     * itself is set by bindCard. Called at the end of bindCard and on every author change.
     */
    private fun refreshAuthorName() {
        val authorContent = viewModel?.getAuthorInfo() ?: return
        val name = authorContent.name ?: return
        if (name.isNotEmpty()) {
            updateFollowButton(authorContent.isFollowed)
        }
    }

    private fun registerFollowObserver() {
        val activity = context as? FragmentActivity ?: return
        // Registers only once while attached. Later bind calls keep the first registration, and an
        // existing registration is removed first so the observer is never added twice.
        if (!observerRegistered) {
            observerRegistered = true
            viewModel?.removeAuthorChangeObserver(followObserver)
            viewModel?.observeAuthorChange(activity, followObserver)
        }
    }

    /**
     * Lazy so that one Observer instance is used for observe and remove alike; a fresh lambda
     * could not be removed.
     */
    private val followObserver: Observer<AuthorContent> by lazy {
        Observer<AuthorContent> { refreshAuthorName() }
    }

    fun bind(
        container: PlayerContainer?,
        viewModel: PlayerDataRepository,
        clickListener: ViewClickListener? = null,
        card: AutoPlayCard?,
        extraClickListener: ViewClickListener? = null
    ) {
        playerContainer = container
        this.viewModel = viewModel
        this.clickListener = clickListener
        this.extraClickListener = extraClickListener
        // The observer is registered before bindCard, and bindCard ends with refreshAuthorName, so
        // the button matches the current author even if no change event arrives.
        registerFollowObserver()
        bindCard(card)
    }

    private fun applyBoldStyle(focused: Boolean, textView: TextView?) {
        // Typeface and fake-bold are set together so focus toggles both; unfocused text returns to
        // Typeface.DEFAULT.
        textView?.typeface = if (focused) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        textView?.paint?.isFakeBoldText = focused
    }

    private fun updateFollowButton(isFollowed: Boolean) {
        if (isFollowed) {
            mUpperFollowIcon?.setImageResource(LibDrawableIds.ic_upper_followed)
            mUpperFollowText?.text = "已关注"
        } else {
            mUpperFollowIcon?.setImageResource(LibDrawableIds.ic_upper_follow)
            mUpperFollowText?.text = "关注"
        }
        // Any refresh also makes the follow layout visible, so it appears once an author with a
        // name is bound.
        mFollowLayout?.visibility = View.VISIBLE
    }

    private fun showFollowError(throwable: Throwable) {
        // Only BiliApiException messages that are not empty are toasted; other errors are shown
        // nothing here.
        if (throwable is BiliApiException) {
            val message = throwable.message
            if (!message.isNullOrEmpty()) {
                TvToastHelper.showToastShort(fapp, message)
            }
        }
    }

    /**
     * Sets the flag on the current object, then publishes a copy() with the same flag through
     * setAuthorInfo. Observers such as followObserver then run refreshAuthorName.
     */
    private fun setAuthorFollowed(isFollowed: Boolean) {
        viewModel?.getAuthorInfo()?.isFollowed = isFollowed
        val copy = viewModel?.getAuthorInfo()?.copy()
        copy?.isFollowed = isFollowed
        viewModel?.setAuthorInfo(copy)
    }

    private fun getSpmid(): String? {
        val dataSource = playerContainer?.playerParams?.playerDataSource
        // Null when the player's data source is not a CommonPlayerDataSource or has no report
        // data.
        return (dataSource as? CommonPlayerDataSource)?.reportData?.spmid
    }

    /**
     * Picks a target in order: the subtitle's jumpTo, else the current video's uploader uri, else
     * the author. The card is read from the current video's extra, not from the card given to
     * bindCard, and nothing happens without a container.
     */
    private fun handleUpperClick(view: View, content: AuthorContent?, container: PlayerContainer?, subTitle: SubTitle?) {
        if (container == null) return
        val card = playerContainer?.getVideoPlayDirectorService()
            ?.getCurrentVideo()?.extra as? AutoPlayCard
        val uriString = card?.uploader?.uri
        val jumpTo = subTitle?.jumpTo

        if (!jumpTo.isNullOrEmpty()) {
            val intent = Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse(jumpTo)
            }
            ContextCompat.startActivity(context, intent, null)
        } else if (!uriString.isNullOrEmpty()) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uriString))
            context.startActivity(intent)
        } else {
            val info = content ?: return
            // Example: with mid 123 and currentMid "123", an author from the auth space hides the
            // controls and dispatches event 10006; otherwise it routes without extra flags. When
            // the mids differ, or currentMid is null, it routes with isCurrent true.
            if (info.mid.toString() == currentMid) {
                if (info.fromAuthSpace) {
                    playerContainer?.getControlContainerService()?.hide()
                    playerContainer?.getVideoPlayDirectorService()?.getPlayerEventBus()?.dispatchEvent(10006)
                } else {
                    routeToContinuous(view, info, card, false)
                }
            } else {
                routeToContinuous(view, info, card, true)
            }
        }
    }

    /**
     * Returns silently without an activity wrapper, container or author. The click is reported and
     * clickListener is told before the login check, so both run even when login is required.
     */
    private fun handleFollowClick(view: View, container: PlayerContainer?) {
        val activity = TvUtils.getWrapperActivity(view.context) ?: return
        val container = container ?: return
        val author = viewModel?.getAuthorInfo() ?: return
        
        PlayerReportHelper.reportPlayControlClick("7", container)
        clickListener?.onClick(view)
        
        val isHomeMode = BiliConfig.homeModeSwitch
        val login = BiliAccount.get(view.context).isLogin
        val anonymous = BiliConfig.isTouristAccount()
        
        // Outside home mode, a user who is neither logged in nor a tourist gets the controls
        // hidden and a login started, and no request is sent.
        if (!isHomeMode && !login && !anonymous) {
            container.getControlContainerService().hide()
            AccountHelper.login(
                activity,
                9992,
                "5",
                null,
                AccountHelper.buildLoginExtend(
                    "ott-platform.play-control.play-control.0.click",
                    "7"
                )
            )
            return
        }

        // Repeat clicks during a pending request return here, after the report and clickListener
        // calls above.
        if (requestPending) return

        requestPending = true
        // Set before the request is sent, so it stays set whether the request succeeds or fails.
        RefreshHelper.needUpFollowRefresh = true

        val targetParams = container.getVideoPlayDirectorService().getCurrentPlayableParamsV2()

        val tvParams = targetParams as? TvPlayableParams

        // The change is made before the request. Example: a followed author with 100 fans shows as
        // unfollowed with 99 at once; on error fans go back to 100 and the button returns to
        // followed.
        if (author.isFollowed) {
            // 取消关注
            author.isFollowed = false
            author.fans = author.fans - 1
            updateFollowButton(false)

            val apiService = ServiceGenerator.createService(BiliApiApiService::class.java)
            apiService.upUnfollow(BiliAccount.get(fapp).accessKey, author.mid, 402)
                .enqueue(object : BiliApiDataCallback<JSONObject>() {
                    override fun onError(error: Throwable) {
                        requestPending = false
                        TvUtils.isLoginCheck(error, activity)
                        author.fans = author.fans + 1
                        // Reverses the change made before the request, since isFollowed was set to
                        // false above.
                        author.isFollowed = !author.isFollowed
                        updateFollowButton(true)
                    }

                    override fun onDataSuccess(data: JSONObject?) {
                        requestPending = false
                        // Only success publishes through the repository; the error path changes
                        // just the local object and the button.
                        setAuthorFollowed(false)
                        val message = "哼！竟然真的抛弃了人家"
                        TvToastHelper.showToastShort(activity, message)
                    }
                })
        } else {
            // 关注
            author.isFollowed = true
            author.fans = author.fans + 1
            updateFollowButton(true)

            val apiService = ServiceGenerator.createService(BiliApiApiService::class.java)
            apiService.upFollow(BiliAccount.get(fapp).accessKey, author.mid, 402)
                .enqueue(object : BiliApiDataCallback<JSONObject>() {
                    override fun onError(error: Throwable) {
                        requestPending = false
                        TvUtils.isLoginCheck(error, activity)
                        author.fans = author.fans - 1
                        author.isFollowed = !author.isFollowed
                        updateFollowButton(false)
                        showFollowError(error)
                    }

                    override fun onDataSuccess(data: JSONObject?) {
                        // hit_maximum and login_bubble are read separately, so the login dialog
                        // and the login toast branch can both run for one response.
                        val autoLogin = data != null && data.containsKey("hit_maximum") && data.getBoolean("hit_maximum")
                        if (data != null && data.containsKey("login_bubble") && data.getBoolean("login_bubble")) {
                            AccountHelper.showLikeOrFollowLoginDialog(
                                activity,
                                9992,
                                "5"
                            )
                        }
                        // In this branch setAuthorFollowed is not called, so the repository is not
                        // republished, though the local author keeps isFollowed true and the added
                        // fan.
                        if (autoLogin && !BiliAccount.get(view.context).isLogin) {
                            val message = resources.getString(StringRes.like_or_follow_login_toast)
                            TvToastHelper.showToastShort(activity, message)
                            if (!TextUtils.isEmpty(BiliConfig.touristId)) {
                                NeuronReportHelper.reportClick(
                                    "ott-platform.login.automatic-login.0.click",
                                    mapOf(Pair("device_tourist_id", BiliConfig.touristId))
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
                            val message = "关注成功～喵～保存至默认分组"
                            TvToastHelper.showToastShort(activity, message)
                            setAuthorFollowed(true)
                        }
                        // Cleared only after all branches have run; on error it is cleared first
                        // instead.
                        requestPending = false
                    }
                })
        }
    }

    /**
     * OGV cards use the repository's author; other cards use the second subtitle. Any missing
     * name, subtitle text or hideUploader hides the whole view and returns before the listeners
     * and refreshAuthorName below.
     */
    private fun bindCard(card: AutoPlayCard?) {
        if (AutoPlayUtils.isOGV(card?.cardType)) {
            val authorInfo = viewModel?.getAuthorInfo()
            if (authorInfo == null) {
                this.visibility = View.GONE
                return
            }
            val name = authorInfo.name
            if (name == null || name.isEmpty()) {
                this.visibility = View.GONE
                return
            }

            val hideUploader = card?.pgcExt?.hideUploader == true
            if (hideUploader) {
                this.visibility = View.GONE
                return
            }

            this.visibility = View.VISIBLE
            mUpperName?.text = authorInfo.name

            val faceUrl = authorInfo.avatar
            // Without an avatar the name wraps its content with even padding and the avatar is
            // hidden; with one, the name gets a fixed width and a narrower start padding.
            if (faceUrl.isNullOrEmpty()) {
                mUpperName?.setPadding(horizontalPadding, 0, horizontalPadding, 0)
                mUpperName?.layoutParams = mUpperName?.layoutParams?.apply {
                    width = ViewGroup.LayoutParams.WRAP_CONTENT
                }
                mUpperAvatar?.visibility = View.GONE
            } else {
                mUpperName?.setPadding(narrowPadding, 0, horizontalPadding, 0)
                mUpperName?.layoutParams = mUpperName?.layoutParams?.apply {
                    width = TvUtils.getDimensionPixelSize(DimenRes.upper_name_width)
                }
                mUpperAvatar?.visibility = View.VISIBLE
                val commonSize = TvUtils.getDimensionPixelSize(Dimens.upper_avatar_size)
                // The avatar is requested square at the avatar dimension, e.g. a size of 48 px
                // asks for 48 by 48.
                val url = ImageUrlHelper.forCustom(faceUrl, commonSize, commonSize)
                TvImageLoader.get().displayImage(url, mUpperAvatar)
            }
            // Captures authorInfo as it is at bind time, unlike the subtitle path, which reads the
            // repository when clicked.
            mUpperLayout?.setOnClickListener { onUpperLayoutClick(authorInfo, it) }
        } else {
            // Index 1, the second subtitle; with fewer than two subtitles the view is hidden.
            val subTitle = card?.ugcExt?.subTitles?.getOrNull(1)
            if (subTitle == null) {
                this.visibility = View.GONE
                return
            }
            val text = subTitle.text
            if (text.isNullOrEmpty()) {
                this.visibility = View.GONE
                return
            }

            val hideUploader = card?.ugcExt?.hideUploader == true
            if (hideUploader) {
                this.visibility = View.GONE
                return
            }

            this.visibility = View.VISIBLE
            mUpperName?.text = subTitle.text
            // With no icon, mUpperAvatar is neither loaded nor cleared here.
            subTitle.icon?.let {
                val commonSize = TvUtils.getDimensionPixelSize(Dimens.upper_avatar_size)
                val url = ImageUrlHelper.forCustom(it, commonSize, commonSize)
                TvImageLoader.get().displayImage(url, mUpperAvatar)
            }
            mUpperLayout?.setOnClickListener { v -> onSubTitleClick(v, subTitle) }
        }
        // Follow and focus listeners are wired the same way for both card kinds.
        mFollowLayout?.setOnClickListener { onFollowLayoutClick(it) }
        mUpperLayout?.setOnFocusChangeListener { v, hasFocus -> onUpperFocusChanged(v, hasFocus) }
        mFollowLayout?.setOnFocusChangeListener { v, hasFocus -> onFollowFocusChanged(v, hasFocus) }

        refreshAuthorName()
    }

    private fun onFollowLayoutClick(view: View) {
        handleFollowClick(view, playerContainer)
    }

    private fun startMarquee() {
        mUpperName?.ellipsize = TextUtils.TruncateAt.MARQUEE
    }

    private fun onUpperFocusChanged(view: View, focused: Boolean) {
        if (focused) {
            // The marquee starts one second after focus; isSelected below must be true for a
            // TextView marquee to scroll. Losing focus cancels a pending start and returns to end
            // ellipsis.
            HandlerThreads.postDelayed(0, delayMarquee, 1000)
        } else {
            HandlerThreads.remove(0, delayMarquee)
            mUpperName?.ellipsize = TextUtils.TruncateAt.END
        }
        mUpperName?.isSelected = focused
        mUpperName?.paint?.isFakeBoldText = focused
        applyBoldStyle(focused, mUpperName)
    }

    private fun onFollowFocusChanged(view: View, focused: Boolean) {
        applyBoldStyle(focused, mUpperFollowText)
    }

    private fun onUpperLayoutClick(content: AuthorContent?, view: View) {
        handleUpperClick(view, content, playerContainer, null)
    }

    /**
     * Routes to the continuous page for the author's mid with type up. It also tells
     * clickListener, hides the controls and reports the click first.
     */
    private fun routeToContinuous(view: View, info: AuthorContent, card: AutoPlayCard?, isCurrent: Boolean) {
        clickListener?.onClick(view)
        playerContainer?.getControlContainerService()?.hide()
        PlayerReportHelper.reportPlayControlClick("6", playerContainer)

        val cardExtra = (playerContainer?.getVideoPlayDirectorService()?.getCurrentVideo()?.extra as? AutoPlayCard)

        val builder = RouteRequest.Builder(schemeUri("/continuous"))
            .extras {
                put("mid", "${info.mid}")
                put("type", "up")
                put("start_aid", card?.cardId.toString())

                cardExtra?.let { cardInfo ->
                    val pageVal = cardInfo.fromPage

                    // record_from and from_spmid are added only for main or region individuation
                    // sources. Example: a main-page card with cardFrom 3 gives
                    // "ott-platform.ott-recommend.3.0". A region card uses the player's spmid or
                    // the fixed fallback.
                    when {
                        PlaySource.isMainIndividuation(pageVal) -> {
                            put("record_from", "1")
                            put(
                                "from_spmid",
                                "ott-platform.ott-recommend.${cardInfo.cardFrom}.0"
                            )
                        }
                        PlaySource.isRegionIndividuation(pageVal) -> {
                            put("record_from", "1")
                            val spmid = getSpmid()
                            put(
                                "from_spmid",
                                spmid ?: "ott-platform.ott-recommend.0.0"
                            )
                        }
                    }
                }
            }
            .requestCode(9991)

        // isCurrent adds clear-top and single-top, so an existing target activity in the task is
        // reused rather than stacked.
        if (isCurrent) {
            builder.flags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }

        // Sent with the container's context; if playerContainer is null, a null context is passed
        // to BLRouter.
        BLRouter.routeTo(builder.build(), playerContainer?.context)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        context?.let {
            val activity = ActivityResolver.findActivity(it)
            if (activity != null) {
                // The activity is the lifecycle owner, so the mid observation also ends when the
                // activity is destroyed, besides the removal on detach.
                DetailUpperViewModel.get(activity).mid.observe(activity, this)
            }
        }
        // Before the first bind there is no viewModel; bind registers then.
        if (viewModel != null) registerFollowObserver()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        context?.let {
            val activity = ActivityResolver.findActivity(it)
            if (activity != null) {
                DetailUpperViewModel.get(activity).mid.removeObserver(this)
            }
        }
        // observerRegistered is reset here, so a later reattach or bind registers
        // followObserver again.
        viewModel?.removeAuthorChangeObserver(followObserver)
        observerRegistered = false
    }

    /**
     * Stores the mid only; handleUpperClick reads it at click time.
     */
    override fun onChanged(validMid: String?) {
        currentMid = validMid
    }
}

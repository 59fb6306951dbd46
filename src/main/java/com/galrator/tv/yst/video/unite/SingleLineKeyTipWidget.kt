/*
 * Shows a one-line key hint (an action title and a message) over the TV player and reacts to
 * remote keys while it is on screen. bindPlayerContainer stores the container and binds
 * PlayerKeyEventService. Each show registers the widget as a key listener, fills the texts from
 * the config given to setData and sets commonTip on the current TvPlayableParams; dismiss undoes
 * both. Confirm in landscape fullscreen starts login for signed-out users and hides the hint. A
 * passport observer, subscribed when the view is built and dropped in onRelease, raises target
 * quality on sign-in.
 */
package com.galrator.tv.yst.video.unite

import android.app.Activity
import android.content.Context
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.core.KeyEventHandler
import app.core.PlayerKeyEventService
import app.core.PreviewTipWidget
import app.core.RecOgvWidget
import app.core.TicketTipWidget
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.account.subscribe.PassportObserver
import com.bilibili.lib.account.subscribe.Topic
import com.galrator.tv.yst.player.datasource.TvPlayableParams
import com.galrator.tv.yst.report.NeuronReportHelper
import com.galrator.tv.yst.ui.account.AccountHelper
import com.galrator.tv.yst.video.LayoutIds
import com.galrator.tv.yst.video.ViewIds
import tv.danmaku.biliplayerv2.ControlContainerType
import tv.danmaku.biliplayerv2.PlayerContainer
import tv.danmaku.biliplayerv2.service.FunctionWidgetConfig
import tv.danmaku.biliplayerv2.service.PlayerServiceManager
import tv.danmaku.biliplayerv2.widget.AbsFunctionWidget

class SingleLineKeyTipWidget(context: Context) : AbsFunctionWidget(context), KeyEventHandler {

    /**
     * Persistent config with priority 13 and a show length of 5000 ms; getFunctionWidgetConfig
     * returns this same instance every time.
     */
    private val defaultConfig = FunctionWidgetConfig.Builder()
        .persistent(true) // 表示播放器隐藏时，该控件仍处于显示状态
        .launchType(2)
        .setPriority(13)
        .setChronosLevel(0)
        .setShowTimeLength(5000L)
        .build()
    /**
     * Config passed in through setData; while it is null, onWidgetShow leaves the title and
     * message texts unchanged.
     */
    private var widgetData: FunctionWidgetConfig? = null
    /**
     * Non-null only while subscribed; the null check in createContentView prevents a second
     * subscription when the view is rebuilt.
     */
    private var signInObserver: SignInObserver? = null
    private lateinit var rootView: View
    private lateinit var playerContainer: PlayerContainer
    private var titleView: TextView? = null
    private var messageView: TextView? = null
    /**
     * Captured at each show, so key handling compares against the container type from when the
     * hint appeared, not the current one.
     */
    private var controlContainerType: ControlContainerType? = null

    /**
     * Filled once bindPlayerContainer binds the service; its service can still be null, so it is
     * always read with a safe call.
     */
    private val serviceClient = PlayerServiceManager.Client<PlayerKeyEventService>()

    override val tag: String get() = "PlayerSingleLineUniteKeyTipWidget"

    override fun dispatchKeyEvent(
        v: View?,
        keyCode: Int,
        event: KeyEvent
    ): Boolean {
        // Down and up are both handled, so each branch below can run twice for one press.
        if (event.action == KeyEvent.ACTION_UP || event.action == KeyEvent.ACTION_DOWN) {
            when (keyCode) {
                // Back and digit 1 only hide the hint and fall through to return false, so the key
                // still reaches other handlers.
                KeyEvent.KEYCODE_BACK,

                KeyEvent.KEYCODE_1 -> {
                    playerContainer.functionWidgetService.hideWidget(token)
                }

                KeyEvent.KEYCODE_DPAD_CENTER,

                KeyEvent.KEYCODE_ENTER -> {
                    // Confirm is consumed only when the hint is visible in landscape fullscreen;
                    // both halves of the press hide it and return true.
                    if (rootView.visibility == View.VISIBLE && controlContainerType == ControlContainerType.LANDSCAPE_FULLSCREEN) {
                        if (event.action == KeyEvent.ACTION_DOWN) {
                            // Login starts only on ACTION_DOWN for signed-out users, and the cast
                            // requires mContext to be an Activity.
                            if (!BiliAccount.get(mContext).isLogin) {
                                val map = AccountHelper.buildLoginExtend(" ott-platform.play-control.login-1080p.0.click")
                                NeuronReportHelper.reportClick(" ott-platform.play-control.login-1080p.0.click")
                                AccountHelper.login(mContext as Activity, 100, "5", "", map, false)
                            }
                        }
                        playerContainer.functionWidgetService.hideWidget(token)
                        return true
                    } else {
                        // In every other state, confirm only sets hide flags on the other tip
                        // widgets and returns false so it can be handled elsewhere.
                        PreviewTipWidget.setControlContainerHidden(true)
                        TicketTipWidget.setHiddenFlag(true)
                        RecOgvWidget.setEnterHideState(true)
                    }
                }
            }
        }
        return false
    }

    override fun onRelease() {
        // Unsubscribes the same three topics used in createContentView and clears the field so a
        // later createContentView can subscribe again.
        if (signInObserver != null && mContext != null) {
            BiliAccount.get(mContext).unsubscribe(
                signInObserver,
                Topic.SIGN_IN,
                Topic.ACCOUNT_INFO_UPDATE,
                Topic.SIGN_OUT
            )
            signInObserver = null
        }
        // bindPlayerContainer may never have run, and reading the lateinit field would then throw.
        if (::playerContainer.isInitialized) {
            playerContainer.playerServiceManager.unbindService(
                PlayerServiceManager.ServiceDescriptor.obtain(PlayerKeyEventService::class.java),
                serviceClient
            )
        }
    }

    override fun bindPlayerContainer(playerContainer: PlayerContainer) {
        this.playerContainer = playerContainer
        playerContainer.playerServiceManager.bindService(
            PlayerServiceManager.ServiceDescriptor.obtain(PlayerKeyEventService::class.java),
            serviceClient
        )
    }

    override fun createContentView(context: Context): View {
        // Inflated with no parent, so the container that shows the widget attaches it.
        rootView = LayoutInflater.from(context).inflate(LayoutIds.player_unite_key_tip_single_line_layout, null)

        // The non-null assertions make inflation fail at once if the layout lacks these ids.
        val root: ConstraintLayout = rootView.findViewById(ViewIds.key_tip_container)!!
        titleView = rootView.findViewById(ViewIds.key_tip_action)
        messageView = rootView.findViewById(ViewIds.key_tip_message)
        val imageView: ImageView = rootView.findViewById(ViewIds.key_tip_icon)!!

        if (signInObserver == null) {
            signInObserver = SignInObserver()
            BiliAccount.get(mContext).subscribe(
                signInObserver,
                Topic.SIGN_IN,
                Topic.ACCOUNT_INFO_UPDATE,
                Topic.SIGN_OUT
            )
        }
        return rootView
    }

    override fun getFunctionWidgetConfig(): FunctionWidgetConfig = defaultConfig

    override fun setData(data: FunctionWidgetConfig) {
        widgetData = data
    }

    override fun onWidgetShow() {
        super.onWidgetShow()
        // commonTip stays true only between show and dismiss.
        playableParams?.extraInfoParam?.displayModel?.commonTip = true
        controlContainerType = playerContainer.controlContainerType
        // Paired with removeListener in onWidgetDismiss, so key events are subscribed only while
        // the hint is showing.
        serviceClient.service?.addListener(this)
        widgetData?.let {
            titleView?.text = it.action
            messageView?.text = widgetData?.message
        }
    }

    override fun onWidgetDismiss() {
        super.onWidgetDismiss()
        playableParams?.extraInfoParam?.displayModel?.commonTip = false
        serviceClient.service?.removeListener(this)
    }

    /**
     * Recomputed on each access; it is null when the director service is absent or its params are
     * not TvPlayableParams, and it needs playerContainer to be set.
     */
    private val playableParams: TvPlayableParams?
        get() {
            val playableParams =
                playerContainer.videoPlayDirectorService?.currentPlayableParamsV2
            return playableParams as? TvPlayableParams
        }

    private inner class SignInObserver : PassportObserver {

        /**
         * Only SIGN_IN acts; ACCOUNT_INFO_UPDATE and SIGN_OUT reach this method and change
         * nothing.
         */
        override fun onChange(topic: Topic) {
            if (Topic.SIGN_IN == topic) {
                playableParams?.targetQuality = 80
            }
        }
    }
}

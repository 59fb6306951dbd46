/*
 * Full-screen activity that plays one ad video, whose URL arrives in the "bundle_url" extra. On
 * create it attaches a loading view, wraps the URL in an ad AutoPlayCard and starts a
 * CompatiblePlayerWrapper inside R.id.ui_fl_video, sharing one PlayerEventBus with the player.
 * When the player calls back onReady, the activity registers for the prepare result and switches
 * the loading view to complete or error. Key events go to the player first, and the bus is
 * listened to only while the activity is resumed.
 */
package com.galrator.tv.yst.support.ad.ui

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.widget.FrameLayout
import com.bilibili.lib.tribe.core.internal.Hooks
import com.galrator.tv.yst.R
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.api.ad.AdExt
import com.galrator.tv.yst.player.base.IPlayerController
import com.galrator.tv.yst.player.base.VideoPrepareListener
import com.galrator.tv.yst.player.compatible.AutoPlayParams
import com.galrator.tv.yst.player.compatible.CompatiblePlayerWrapper
import com.galrator.tv.yst.player.facade.ICompatiblePlayer
import com.galrator.tv.yst.player.facade.INormalPlayerObserver
import com.galrator.tv.yst.ui.base.BaseActivity
import com.galrator.tv.yst.ui.base.LoadingImageView
import com.vallevan.lib.BundleUtil
import tv.danmaku.biliplayerv2.ControlContainerType
import tv.danmaku.biliplayerv2.PlayerConfiguration
import tv.danmaku.biliplayerv2.PlayerParamsV2
import tv.danmaku.biliplayerv2.events.PageEventsPool
import tv.danmaku.biliplayerv2.events.PlayerEventBus
import tv.danmaku.biliplayerv2.events.PlayerEventReceiver

/**
 * 广告播放界面
 */
class AdPlayActivity : BaseActivity(), PlayerEventReceiver, INormalPlayerObserver, VideoPrepareListener {
    /**
     * One bus is shared with the player through AutoPlayParams; the activity subscribes to it in
     * onResume and drops off in onPause.
     */
    private val eventBus = PlayerEventBus()
    private var loadingView: LoadingImageView? = null
    private var player: ICompatiblePlayer? = null

    override fun getContentLayoutId(): Int = R.layout.activity_ad_play

    /**
     * The loading view is attached before the player starts so it shows the refreshing state while
     * the video prepares; if the root frame is missing, loadingView stays null and every later
     * call on it is skipped.
     */
    override fun continueCreate(savedInstanceState: Bundle?) {
        findViewById<FrameLayout>(R.id.ui_fl_play_root)?.let {
            setLoadingView(LoadingImageView.attachTo(it, false, true))
        }
        loadingView?.setRefreshing()
        loadAdCard()
    }

    /**
     * Builds a minimal card holding just the ad video URL and type, plus the card type and source
     * page; it has no title, uploader or click data.
     */
    private fun loadAdCard() {
        val url = BundleUtil.getString(intent.extras, "bundle_url")
        val card =
            AutoPlayCard().apply {
                adExt =
                    AdExt().apply {
                        video =
                            AdExt.AdVideo().apply {
                                this.url = url
                                this.type = 21
                            }
                    }
                cardType = 14
                fromPage = 16
            }
        startPlayer(card)
    }

    fun setLoadingView(view: LoadingImageView?) {
        loadingView = view
    }

    /**
     * Parameters are built inside buildParams and goPlay runs there; the activity passes itself as
     * both activity and observer, so onReady is called back on it. The wrapper is kept so key
     * events and release can reach it.
     */
    private fun startPlayer(card: AutoPlayCard) {
        val destPlayer =
            CompatiblePlayerWrapper.create(PageEventsPool.DETAIL_EVENTS).apply {
                buildParams {
                    val params =
                        AutoPlayParams().apply {
                            activity = this@AdPlayActivity
                            videoDetail = card
                            container = R.id.ui_fl_video
                            val playerParams =
                                PlayerParamsV2().apply {
                                    config =
                                        PlayerConfiguration().apply {
                                            initialControlContainerType = ControlContainerType.LANDSCAPE_FULLSCREEN
                                            decouplingPlayer = false
                                        }
                                }
                            param = playerParams
                            playerEventBus = eventBus
                            forbiddenPlayTip = true
                            observer = this@AdPlayActivity
                        }
                    goPlay(params)
                }
            }
        player = destPlayer
    }

    /**
     * The prepare listener is registered here rather than in startPlayer because this is where the
     * player controller is handed over.
     */
    override fun onReady(player: IPlayerController) {
        player.setPrepareListener(this)
    }

    override fun onPrepared(success: Boolean) {
        if (success) loadingView?.setRefreshComplete() else loadingView?.setRefreshError()
    }

    /**
     * The event counts as handled only when the player returns true; false or null (no player yet,
     * or an action other than down or up) falls through to the default dispatch, e.g. Back.
     */
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        return when {
            event != null && handleKeyEvent(event) == true -> true
            else -> super.dispatchKeyEvent(event)
        }
    }

    private fun handleKeyEvent(event: KeyEvent): Boolean? =
        when (event.action) {
            KeyEvent.ACTION_DOWN -> player?.onKeyDown(event.keyCode, event)
            KeyEvent.ACTION_UP -> player?.onKeyUp(event.keyCode, event)
            else -> null
        }

    /**
     * The player is released after the base destroy so it does not outlive the screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        player?.release()
    }

    override fun onResume() {
        super.onResume()
        eventBus.register(this, PageEventsPool.DETAIL_EVENTS)
    }

    override fun onPause() {
        super.onPause()
        eventBus.unregister(this)
    }

    /**
     * Either of these two event types closes the activity; all other events are ignored.
     */
    override fun onEvent(type: Int, vararg data: Any?) {
        if (10012 == type || 10006 == type) {
            finish()
        }
    }

    companion object {}

    /**
     * The base context is passed through Hooks.hookAttachContext before the activity attaches it.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(Hooks.hookAttachContext(this, newBase))
    }
}

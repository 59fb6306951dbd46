/*
 * Shows or hides the player-info widget in response to player state callbacks, gated by a setting
 * mode that is read on each change. bindPlayerContainer must run before onStart, which subscribes
 * to states 3 and 7. State 3 shows the widget, state 7 hides it, and a mode other than 1 removes
 * it. One nullable token is shared: the first show creates the widget, and later shows reuse it
 * until a removal clears the token.
 */
package com.galrator.tv.yst.video.unite.debug

import android.view.ViewGroup
import com.galrator.tv.yst.preference.TvPreferenceHelper
import tv.danmaku.biliplayerv2.PlayerContainer
import tv.danmaku.biliplayerv2.PlayerSharingBundle
import tv.danmaku.biliplayerv2.service.FunctionWidgetToken
import tv.danmaku.biliplayerv2.service.IPlayerService
import tv.danmaku.biliplayerv2.service.PlayCause
import tv.danmaku.biliplayerv2.service.PlayerStateObserver
import tv.danmaku.biliplayerv2.widget.IFunctionContainer

/**
 * @description: 播放其信息
 **/
class PlayerInfoService : IPlayerService, PlayerStateObserver {
    private lateinit var playerContainer: PlayerContainer
    /**
     * Null until the first show and again after removeWidget; hideWidget keeps it, so a hidden
     * widget is shown again rather than recreated.
     */
    private var widgetToken: FunctionWidgetToken? = null
    fun show() {
        showWidget()
    }

    private fun showWidget() {
        widgetToken.let {
            if (it != null) {
                playerContainer.functionWidgetService.showWidget(it)
            } else {
                val layParams = IFunctionContainer.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                layParams.functionType = 0
                widgetToken = playerContainer.functionWidgetService.showWidget(
                    PlayerInfoWidget::class.java,
                    layParams
                )
            }
        }
    }

    private fun hideWidget() {
        widgetToken.let {
            if (it != null) {
                playerContainer.functionWidgetService.hideWidget(it)
            }
        }
    }

    private fun removeWidget() {
        widgetToken.let {
            if (it != null) {
                playerContainer.functionWidgetService.removeWidget(it)
            }
        }
        // Cleared even when no widget existed, so the next show builds a new widget.
        widgetToken = null
    }

    override fun bindPlayerContainer(playerContainer: PlayerContainer) {
        this.playerContainer = playerContainer
    }

    override fun onPlayerStateChanged(
        state: Int, playCause: PlayCause,
    ) {
        // Read on every state change, so turning the setting off removes the widget at the next
        // state 3 or 7 event.
        if (TvPreferenceHelper.getSettingMode(playerContainer.context) == 1) {
            when (state) {
                3 -> {
                    showWidget()
                }

                7 -> {
                    hideWidget()
                }
            }
        } else {
            removeWidget()
        }
    }

    override fun onStart(bundle: PlayerSharingBundle?) {
        playerContainer.playerCoreService.registerState(
            this,
            3,
            7
        )
    }

    override fun onStop() {
        playerContainer.playerCoreService.unregisterState(this)
        // Unregisters first so that no late state callback can show the widget again after it is
        // removed.
        removeWidget()
    }
}

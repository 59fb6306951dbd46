/*
 * Pauses the player whenever it enters state 4, unless the app is resumed and this player's
 * context is on top of the resumed-activity stack. onStart registers the observer for state 4 and
 * creates the app-state provider, and onStop undoes both, so bindPlayerContainer must run before
 * onStart.
 */
package com.galrator.tv.yst.video.service

import com.galrator.tv.yst.support.tracer.ActivityResumedStackManager
import com.galrator.tv.yst.util.IApplicationStateProvider
import tv.danmaku.android.log.BLog
import tv.danmaku.biliplayerv2.PlayerContainer
import tv.danmaku.biliplayerv2.PlayerSharingBundle
import tv.danmaku.biliplayerv2.service.IPlayerService
import tv.danmaku.biliplayerv2.service.PlayCause
import tv.danmaku.biliplayerv2.service.PlayerStateObserver

class ApplicationStateService : IPlayerService {

    private lateinit var playerContainer: PlayerContainer
    /**
     * Null outside onStart..onStop. While it is null, the foreground check is false, so any
     * state-4 event pauses.
     */
    private var appStateProvider: IApplicationStateProvider? = null

    override fun bindPlayerContainer(playerContainer: PlayerContainer) {
        this.playerContainer = playerContainer
    }

    override fun onCollectSharedParams(bundle: PlayerSharingBundle) {
        super.onCollectSharedParams(bundle)
    }

    override fun onPlayerReset() {
        super.onPlayerReset()
    }
    override fun onStart(bundle: PlayerSharingBundle?) {
        playerContainer.playerCoreService.registerState(stateObserver, 4)
        appStateProvider = IApplicationStateProvider.create()
    }

    override fun onStop() {
        playerContainer.playerCoreService.unregisterState(stateObserver)
        appStateProvider = null
    }

    private val stateObserver = object : PlayerStateObserver {
        override fun onPlayerStateChanged(state: Int, playCase: PlayCause) {
            // This repeats the filter given at registration, so only state 4 can lead to a pause.
            if (state != 4) {
                return
            }

            // 应用在前台且当前播放器所在页面位于栈顶时不暂停
            if (appStateProvider?.isResumed() == true) {
                // If the app is resumed and the stack is empty, the method returns without
                // pausing.
                if (ActivityResumedStackManager.getInstance().stack.size == 0) return
                // Uses equality between the player's context and the top entry. Any other top
                // entry falls through to the pause.
                if (playerContainer.context == ActivityResumedStackManager.getInstance().stack.peek()) {
                    return
                }
            }

            BLog.i(TAG, "onPlayerStateChanged(), pause player in background")
            playerContainer.playerCoreService.pause()
        }

    }

    companion object {
        private const val TAG = "ApplicationStateService"
    }
}

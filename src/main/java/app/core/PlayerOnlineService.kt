/*
 * Enters and leaves a live interaction room for the item being played, keyed by a URI built from
 * the current playable params. onStart registers listeners on the container given earlier to
 * bindPlayerContainer. A new video item blocks joining until the player reports a state change,
 * which then joins. Pausing the activity leaves the room, resuming retries, and a danmaku button
 * change can also retry. roomId, joinAllowed and paused are shared state that joinRoom checks
 * before entering, and onStop leaves the room and unregisters everything.
 */
package app.core

import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.galrator.tv.yst.api.interactiondb.InteractionDolby
import com.galrator.tv.yst.player.datasource.TvPlayableParams
import com.galrator.tv.yst.player.facade.viewmodel.PlayerViewModel
import com.galrator.tv.yst.support.BbcLiveClient
import com.galrator.tv.yst.video.service.OpenChronosProxy
import java.lang.ref.WeakReference
import tv.danmaku.android.log.BLog
import tv.danmaku.biliplayerv2.PlayerContainer
import tv.danmaku.biliplayerv2.PlayerSharingBundle
import tv.danmaku.biliplayerv2.service.CurrentVideoPointer
import tv.danmaku.biliplayerv2.service.IVideoItemStartListener
import tv.danmaku.biliplayerv2.service.IVideosPlayDirectorService
import tv.danmaku.biliplayerv2.service.LifecycleObserver
import tv.danmaku.biliplayerv2.service.LifecycleState
import tv.danmaku.biliplayerv2.service.PlayCause
import tv.danmaku.biliplayerv2.service.PlayerServiceManager
import tv.danmaku.biliplayerv2.service.PlayerStateObserver
import tv.danmaku.biliplayerv2.service.Video

class PlayerOnlineService : PlayerServiceCompat {

    /**
     * Held weakly: once the container is gone, joinRoom, leaveRoom, onStart and onStop return
     * early.
     */
    private var containerRef: WeakReference<PlayerContainer>? = null
    private var directorServiceRef: WeakReference<IVideosPlayDirectorService>? = null
    /**
     * Its service is present only after onStart binds OpenChronosProxy, hence the safe call in
     * joinRoom.
     */
    private var serviceClient = PlayerServiceManager.Client<OpenChronosProxy>()
    /**
     * With no resolver, buildPlayableUri returns null and joinRoom enters no room.
     */
    private var resolver: PlayableParamsResolver? = null

    /**
     * Set when a room is entered and cleared by leaveRoom; the same value is passed to
     * enterLiveRoom and leaveLiveRoom.
     */
    private var roomId: String? = null
    /**
     * Cleared on each new video item and by leaveRoom; the next player state change sets it and
     * joins.
     */
    private var joinAllowed = false
    /**
     * True from ACTIVITY_PAUSE until ACTIVITY_RESUME; joinRoom refuses to enter while set.
     */
    private var paused = false

    private val lifecycleListener = object : LifecycleObserver {
        override fun onLifecycleChanged(state: LifecycleState) {
            when (state) {
                LifecycleState.ACTIVITY_PAUSE -> {
                    paused = true
                    if (roomId != null) {
                        leaveRoom()
                    }
                }

                LifecycleState.ACTIVITY_RESUME -> {
                    paused = false
                    // leaveRoom clears joinAllowed, so after a completed leave this returns early
                    // and the rejoin waits for the next player state change.
                    joinRoom()
                }

                else -> {}
            }
        }
    }

    private val videoItemStartListener = object : IVideoItemStartListener {
        override fun onVideoItemStart(item: CurrentVideoPointer, video: Video) {
            // Runs even when no room is held, so every new item waits for a player state before
            // joining.
            joinAllowed = false
            val prevRoomId = roomId ?: return
            val currentRoomId = buildPlayableUri()
            // The same URI means the same room, so it is kept, and the later joinRoom sees roomId
            // set and does nothing.
            if (TextUtils.equals(prevRoomId, currentRoomId)) {
                return
            }
            //Room's diff
            leaveRoom()
        }
    }

    private val playerStateListener = object : PlayerStateObserver {
        override fun onPlayerStateChanged(state: Int, playCause: PlayCause) {
            // Only the first state callback after joinAllowed was cleared triggers a join; later
            // callbacks are ignored.
            if (!joinAllowed) {
                joinAllowed = true
                joinRoom()
            }
        }
    }

    private val interactiveObserver = Observer<InteractionDolby> { dolby ->
        onDanmakuDataChanged(dolby)
    }

    private fun buildPlayableUri(): String? {
        val resolver = resolver ?: return null
        val params = directorServiceRef?.get()?.currentPlayableParams ?: return null
        val playParams = resolver.resolveSource(params) ?: return null
        return when (playParams.scheme) {
            ContentType.UGC -> "ugc://${playParams.startMs}/${playParams.endMs}?spmid=${params.spmid}"
            ContentType.OGV -> "ogv://${playParams.startMs}/${playParams.endMs}?sid=${playParams.bufferedMs}&epid=${playParams.playedMs}&spmid=${params.spmid}"
            ContentType.LIVE -> {
                if (params.isProjection) {
                    "livedm://${playParams.endMs}"
                } else {
                    "livedmdelay://${playParams.endMs}"
                }
            }

            else -> null
        }
    }

    private fun joinRoom(sourceId: String? = null) {
        BLog.d(TAG, "----- joinRoom $paused $joinAllowed")
        if (roomId != null) return
        if (paused) return
        if (!joinAllowed) return
        // An explicit sourceId wins; otherwise the URI is rebuilt from the current params.
        val id = sourceId ?: buildPlayableUri()
        val service = containerRef?.get() ?: return
        val params =
            service.videoPlayDirectorService?.currentPlayableParamsV2 as? TvPlayableParams ?: return
        BLog.d(TAG, "----- joinRoom second $id ${params.isLive}  " + params.isLiveDMOn())
        if (id != null) {
            // Live items join only with live danmaku on, and they also notify the Chronos proxy
            // that the current work changed. Other items join whenever an id exists.
            if (params.isLive) {
                if (params.isLiveDMOn()) {
                    roomId = id
                    serviceClient.service?.updateCurrentWorkChanged()
                    BbcLiveClient.enterLiveRoom(roomId!!)
                }
            } else {
                roomId = id
                BbcLiveClient.enterLiveRoom(id)
            }
        }
    }

    private fun leaveRoom() {
        BLog.d(TAG, "----- leaveRoom")
        // If the container or params are unavailable, this returns before clearing roomId, so the
        // room stays recorded.
        val prevRoomId = roomId ?: return
        val service = containerRef?.get() ?: return
        val params =
            service.videoPlayDirectorService?.currentPlayableParamsV2 as? TvPlayableParams ?: return

        // For live or projection-live params, leaveLiveRoom is called only with live danmaku on,
        // but roomId and joinAllowed are cleared either way.
        if (params.isLive || params.isProjectionLive()) {
            if (params.isLiveDMOn()) {
                BbcLiveClient.leaveLiveRoom(prevRoomId)
            }
        } else {
            BbcLiveClient.leaveLiveRoom(prevRoomId)
        }
        roomId = null
        joinAllowed = false
    }

    private fun onDanmakuDataChanged(data: InteractionDolby?) {
        BLog.d(TAG, "danmakuDataObserver/InteractionDolby $data  ${data?.danmukuButton}")
        if (data != null) {
            if (data.danmukuButton) {
                // If a room is already held, joinRoom returns at once, so this acts only when none
                // is held.
                joinRoom(roomId)
            }
        }
    }

    /**
     * Needed before playback for buildPlayableUri to yield a room id; onStop clears it.
     */
    fun setPlayableResolver(resolver: PlayableParamsResolver?) {
        this.resolver = resolver
    }

    companion object {
        private const val TAG = "PlayerOnlineService"
    }

    override fun bindPlayerContainer(playerContainer: PlayerContainer) {
        this.containerRef = WeakReference(playerContainer)
    }

    override fun onPlayerReset() {
        super.onPlayerReset()
    }

    /**
     * Requires bindPlayerContainer to have run first; otherwise nothing is registered.
     */
    override fun onStart(bundle: PlayerSharingBundle?) {
        val container = containerRef?.get() ?: return
        directorServiceRef = WeakReference(container.videoPlayDirectorService)
        container.videoPlayDirectorService.videoPlayEventCenter.addVideoItemStartListener(
            videoItemStartListener
        )
        container.playerCoreService.registerState(
            playerStateListener,
            4
        )
        container.activityStateService.registerLifecycle(
            lifecycleListener, LifecycleState.ACTIVITY_RESUME, LifecycleState.ACTIVITY_PAUSE
        )
        (container.context as? FragmentActivity)?.let { activity ->
            PlayerViewModel.get(activity).interactiveLiveData.observe(activity, interactiveObserver)
        }
        // The proxy is bound only when the container uses Chronos, while onStop unbinds it
        // unconditionally.
        if (container.useChronos()) {
            container.playerServiceManager.bindService(
                PlayerServiceManager.ServiceDescriptor.obtain(OpenChronosProxy::class.java),
                serviceClient
            )
        }
    }

    override fun onStop() {
        // Leaving comes first, while the container and its params are still reachable.
        leaveRoom()
        val container = containerRef?.get() ?: return
        container.videoPlayDirectorService.videoPlayEventCenter.removeVideoItemStartListener(
            videoItemStartListener
        )
        (container.context as? FragmentActivity)?.let { activity ->
            PlayerViewModel.get(activity).interactiveLiveData.removeObserver(interactiveObserver)
        }
        container.activityStateService.unregisterLifecycle(lifecycleListener)
        container.playerCoreService.unregisterState(playerStateListener)
        container.playerServiceManager.unbindService(
            PlayerServiceManager.ServiceDescriptor.obtain(OpenChronosProxy::class.java),
            serviceClient
        )
        // After this, playback started again needs setPlayableResolver again before any room can
        // be joined.
        this.resolver = null
    }

    override fun serviceConfig(): PlayerServiceManager.ServiceConfig {
        return super.serviceConfig()
    }

    override fun onCollectSharedParams(bundle: PlayerSharingBundle) {
        super.onCollectSharedParams(bundle)
    }
}

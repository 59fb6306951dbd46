/*
 * Wraps the player's normal video play handler and forwards each playback call to it, adding a
 * codec check hook. On attach it takes the normal handler from the director service and attaches
 * it with the same container and dispatcher. It then binds the PlayerSwitchController service and
 * installs a codec delegate and a history storage on the inner handler. Calls made when no normal
 * handler exists do nothing and return null or false.
 */
package app.core

import com.bilibili.lib.media.resource.MediaResource
import tv.danmaku.biliplayerv2.PlayerContainer
import tv.danmaku.biliplayerv2.PlayerSharingBundle
import tv.danmaku.biliplayerv2.service.CodecConfigDelegate
import tv.danmaku.biliplayerv2.service.CurrentVideoPointer
import tv.danmaku.biliplayerv2.service.IVideoPlayEventDispatcher
import tv.danmaku.biliplayerv2.service.PlayCause
import tv.danmaku.biliplayerv2.service.PlayerDataSource
import tv.danmaku.biliplayerv2.service.PlayerServiceManager
import tv.danmaku.biliplayerv2.service.Video
import tv.danmaku.biliplayerv2.service.VideoPlayHandler

class DelegatingVideoPlayHandler : VideoPlayHandler() {
    private var normalHandler: VideoPlayHandler? = null
    /**
     * Bound in attach and unbound in release; its service is read at each codec check, and a null
     * service makes the check a no-op.
     */
    private val serviceClient: PlayerServiceManager.Client<PlayerSwitchController> = PlayerServiceManager.Client()
    private val codecConfigDelegate = CodecConfigForwarder()

    /**
     * Given to the inner handler as its codec delegate, so each codec check it raises reaches
     * preparePlayerType on the controller for that item.
     */
    private inner class CodecConfigForwarder : CodecConfigDelegate {
        override fun checkCodecConfig(item: CurrentVideoPointer) {
            serviceClient.service?.preparePlayerType(item)
        }
    }

    override fun attach(playerContainer: PlayerContainer, dispatcher: IVideoPlayEventDispatcher) {
        // Runs first because the lines below use mPlayerContainer from the base class.
        super.attach(playerContainer, dispatcher)
        // The normal handler may be null; the result is stored either way, and a null here turns
        // every forwarding method into a no-op.
        normalHandler = mPlayerContainer.videoPlayDirectorService.normalVideoPlayHandler.apply {
            this?.attach(playerContainer, dispatcher)
        }
        mPlayerContainer.playerServiceManager.bindService(
            PlayerServiceManager.ServiceDescriptor.obtain(PlayerSwitchController::class.java),
            serviceClient
        )
        // Installed only on the inner handler; with a null handler neither the delegate nor the
        // history storage is set.
        normalHandler?.setCodecConfigDelegate(codecConfigDelegate)
        normalHandler?.attachHistoryStorage(MediaHistoryStorageWrapper)
    }

    override fun getCurrentVideo(): Video? = normalHandler?.getCurrentVideo()
    override fun getCurrentVideoItem(): CurrentVideoPointer? = normalHandler?.getCurrentVideoItem()
    /**
     * Without an inner handler these queries report false, so there is no next or previous item.
     */
    override fun hasNext(): Boolean = normalHandler?.hasNext() ?: false
    override fun hasPrevious(): Boolean = normalHandler?.hasPrevious() ?: false
    override fun obtainMediaResourceSync(reason: Int, httpCode: Int): MediaResource? = normalHandler?.obtainMediaResourceSync(reason, httpCode)
    override fun onCollectSharedParams(bundle: PlayerSharingBundle) { normalHandler?.onCollectSharedParams(bundle) }
    override fun onCompleted() { normalHandler?.onCompleted() }
    override fun onPreCompleted(): Boolean = normalHandler?.onPreCompleted() ?: false
    override fun onRestoreFromSharedParams(bundle: PlayerSharingBundle?) { normalHandler?.onRestoreFromSharedParams(bundle) }
    override fun play(item: CurrentVideoPointer, firstPlay: Boolean) { normalHandler?.play(item, firstPlay) }
    override fun playNext(loop: Boolean) { normalHandler?.playNext(loop) }
    override fun playPrevious(loop: Boolean) { normalHandler?.playPrevious(loop) }
    override fun release() {
        // Unbinds the same service class and client bound in attach, before the inner handler is
        // released.
        mPlayerContainer.playerServiceManager.unbindService(PlayerServiceManager.ServiceDescriptor.obtain(PlayerSwitchController::class.java), serviceClient)
        normalHandler?.release()
    }
    override fun replay() { normalHandler?.replay() }
    override fun start(video: Video, dataSource: PlayerDataSource, firstPlay: Boolean) {
        video.extra // read but not used
        normalHandler?.start(video, dataSource, firstPlay)
    }
    override fun stop(video: Video, clean: Boolean) { normalHandler?.stop(video, clean) }
    override fun update(video: Video) { normalHandler?.update(video) }
    override fun updateMediaResource(autoStart: Boolean, targeQuality: Int, playCause: PlayCause, keepPosition: Boolean) {
        normalHandler?.updateMediaResource(autoStart, targeQuality, playCause, keepPosition)
    }

    companion object
}

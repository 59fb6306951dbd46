/*
 * Keeps a preparing widget on screen between a video change and the first rendered video frame,
 * and tells SeekService when it appears or disappears. onStart() registers the video-change
 * listener, the render-start observer and the lifecycle observer, and binds SeekService. onStop()
 * undoes each of these. The widget token is created on the first show and reused afterward. The
 * widgetVisible flag makes sure hide work, including re-enabling keys, runs only after a show.
 */
package app.core

import com.galrator.tv.yst.video.SeekService
import tv.danmaku.android.log.BLog
import tv.danmaku.biliplayerv2.PlayerContainer
import tv.danmaku.biliplayerv2.PlayerSharingBundle
import tv.danmaku.biliplayerv2.service.FunctionWidgetToken
import tv.danmaku.biliplayerv2.service.IRenderStartObserver
import tv.danmaku.biliplayerv2.service.IVideoChangeListener
import tv.danmaku.biliplayerv2.service.LifecycleObserver
import tv.danmaku.biliplayerv2.service.LifecycleState
import tv.danmaku.biliplayerv2.service.PlayerServiceManager
import tv.danmaku.biliplayerv2.service.Video
import tv.danmaku.biliplayerv2.widget.IFunctionContainer

/**
 * Shows a PlayerPreparingWidget from a video change until the first video frame renders. Key
 * events are disabled through PlayerKeyEventService while a message is shown.
 */
class PlaceHolderService : IPlaceHolderService {
    companion object

    private var playerContainer: PlayerContainer? = null
    private var widgetToken: FunctionWidgetToken? = null
    /**
     * This flag guards hideHolder(): it is set on every show and cleared only after a full hide.
     */
    private var widgetVisible: Boolean = false

    /**
     * This client is bound in onStart() and unbound in onStop(), so its service is null outside
     * that span and SeekService notifications are then skipped.
     */
    private val seekServiceClient = PlayerServiceManager.Client<SeekService>()

    private val renderStartObserver = object : IRenderStartObserver {
        override fun onAudioRenderStart() {
            super.onAudioRenderStart()
        }

        override fun onVideoRenderStart() {
            super.onVideoRenderStart()
            BLog.i("PlaceHolderService", "onVideoRenderStart , hideHolderWidget")
            // The first video frame ends the placeholder started by onVideoWillChange or by
            // updateMessage.
            hideHolder()
        }
    }

    private val lifecycleObserver = ActivityLifecycleObserver()
    internal class ActivityLifecycleObserver : LifecycleObserver {
        override fun onLifecycleChanged(state: LifecycleState) {
            when (state) {
                LifecycleState.ACTIVITY_RESUME -> {
                }
                else -> {
                }
            }
        }
    }

    private val videoChangeListener = object : IVideoChangeListener {
        override fun onVideoWillChange(oldVideo: Video, newVideo: Video) {
            BLog.i("PlaceHolderService", "onVideoWillChange , showHolderWidget")
            // Shows the widget without touching key handling; only updateMessage disables keys.
            showHolder()
        }
    }

    fun hidePlaceHolder(){
        hideHolder()
    }

    /**
     * A non-blank message shows the holder, puts the message into the widget and disables keys. A
     * blank message hides everything. This needs a bound container, because the token that
     * showWidget() obtains is dereferenced with !!.
     */
    fun updateMessage(msg:String){
       if(msg.isNotBlank()){
           showHolder()
           playerContainer?.functionWidgetService?.updateFunctionWidgetConfiguration(
                   widgetToken!!,
                   PlayerPreparingWidget.LoadingConfiguration(msg)
           )
           notifyControllerEnabled(false)
       } else {
           hideHolder()
       }
    }

    /**
     * There is no visibility check here, so each repeated show notifies SeekService again and
     * re-shows the same token.
     */
    private fun showHolder() {
        widgetVisible = true
        seekServiceClient.service?.onHolderShown()
        showWidget()
    }

    private fun hideHolder() {
        if (widgetVisible) {
            // SeekService is told before the widget is hidden, and keys are re-enabled only after
            // widgetVisible is cleared.
            seekServiceClient.service?.onHolderHidden()
            hideWidget()
            widgetVisible = false
            notifyControllerEnabled(true)
        }
    }

    /**
     * Binds PlayerKeyEventService on every call. If no service results, key handling is left unchanged.
     */
    private fun notifyControllerEnabled(enable: Boolean) {
        val client = PlayerServiceManager.Client<PlayerKeyEventService>()
        playerContainer?.playerServiceManager?.bindService(
            PlayerServiceManager.ServiceDescriptor.obtain(PlayerKeyEventService::class.java),
            client
        )
        client.service?.setKeyEventEnabled(enable)
        // The client is unbound right after use, so no binding to the key service outlives this
        // call.
        playerContainer?.playerServiceManager?.unbindService(
            PlayerServiceManager.ServiceDescriptor.obtain(PlayerKeyEventService::class.java),
            client
        )
    }

    private fun showWidget() {
        val params = IFunctionContainer.LayoutParams(-1, -1)
        params.setFunctionType(0)

        // The first show creates the widget and keeps its token. Later shows re-show the same
        // widget, and hideWidget() hides it without removing it.
        if (widgetToken == null) {
            widgetToken = playerContainer?.functionWidgetService?.showWidget(
                PlayerPreparingWidget::class.java,
                params
            )
        } else {
            playerContainer?.functionWidgetService?.showWidget(
                widgetToken!!
            )
        }
    }


    private fun hideWidget() {
        // Hiding before any show is a no-op because no token exists yet.
        if (widgetToken != null)
            playerContainer?.functionWidgetService?.hideWidget(widgetToken!!)
    }


    /**
     * Every other method reaches the player only through this container, so until it is bound all
     * of them do nothing.
     */
    override fun bindPlayerContainer(player: PlayerContainer) {
        this.playerContainer = player
    }

    override fun onCollectSharedParams(sharedBundle: PlayerSharingBundle) {
        super.onCollectSharedParams(sharedBundle)
    }

    override fun onPlayerReset() {
        super.onPlayerReset()
    }

    override fun onStart(sharedBundle: PlayerSharingBundle?) {
        playerContainer?.videoPlayDirectorService?.videoPlayEventCenter?.addVideoChangeListener(
            videoChangeListener
        )
        playerContainer?.playerCoreService?.addRenderStartObserver(renderStartObserver)
        playerContainer?.activityStateService?.registerLifecycle(
            lifecycleObserver,
            LifecycleState.ACTIVITY_RESUME
        )

        playerContainer?.playerServiceManager?.bindService(
            PlayerServiceManager.ServiceDescriptor.obtain(SeekService::class.java),
            seekServiceClient
        )
    }

    override fun onStop() {

        // This reverses each registration made in onStart(), using the same listener, observer and
        // client instances.
        playerContainer?.videoPlayDirectorService?.videoPlayEventCenter?.removeVideoChangeListener(
            videoChangeListener
        )
        playerContainer?.playerCoreService?.removeRenderStartObserver(renderStartObserver)
        playerContainer?.activityStateService?.unregisterLifecycle(lifecycleObserver)
        playerContainer?.playerServiceManager?.unbindService(
            PlayerServiceManager.ServiceDescriptor.obtain(SeekService::class.java),
            seekServiceClient
        )
    }


    override fun serviceConfig(): PlayerServiceManager.ServiceConfig {
        return super.serviceConfig()
    }
}

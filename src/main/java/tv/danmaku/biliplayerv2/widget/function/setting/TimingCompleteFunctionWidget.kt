/*
 * An overlay for the end of a shut-off timer. It logs "sleeptime_complete_show" and
 * "sleeptime_complete_hide". When shown, it binds the ShutOffTimingService client and tracks the
 * control container's screen mode. When dismissed, it asks that service to leave sleep mode, stops
 * tracking and unbinds. Both buttons hide the widget, and the action button also resumes playback.
 * bindPlayerContainer has to run before the widget is shown, because every container call is
 * null-safe and does nothing while the container is unset.
 */
package tv.danmaku.biliplayerv2.widget.function.setting

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import tv.danmaku.biliplayerv2.ActivityEventReporter
import tv.danmaku.biliplayerv2.ControlContainerType
import tv.danmaku.biliplayerv2.PlayerContainer
import tv.danmaku.biliplayerv2.PlayerViewIds
import tv.danmaku.biliplayerv2.ScreenModeType
import tv.danmaku.biliplayerv2.service.ControlContainerObserver
import tv.danmaku.biliplayerv2.service.FunctionWidgetConfig
import tv.danmaku.biliplayerv2.service.FunctionWidgetInsetConfig
import tv.danmaku.biliplayerv2.service.PlayerServiceManager
import tv.danmaku.biliplayerv2.service.business.ShutOffTimingService
import tv.danmaku.biliplayerv2.widget.AbsFunctionWidget
import tv.danmaku.videoplayer.core.api.log.PlayerLog

@Deprecated("Tv上没用使用")
class TimingCompleteFunctionWidget(context: Context) : AbsFunctionWidget(context), View.OnClickListener {

    private var actionView: Button? = null
    private var backView: ImageView?= null
    private var playerContainer: PlayerContainer?= null
    /**
     * Filled by bindService in onWidgetShow and released in onWidgetDismiss; its service is read
     * null-safely, so existSleepMode is skipped when no service is bound.
     */
    private val serviceClient: PlayerServiceManager.Client<ShutOffTimingService> = PlayerServiceManager.Client()

    override fun bindPlayerContainer(playerContainer: PlayerContainer) {
        this.playerContainer = playerContainer
    }

    override fun createContentView(context: Context): View {
        val view = LayoutInflater.from(context).inflate(ActivityEventReporter.timingCompleteLayout, null, false)
        actionView = view.findViewById(PlayerViewIds.actionButtonId)
        backView = view.findViewById(PlayerViewIds.backButtonId)
        // The non-null assertions depend on the inflated layout containing both ids; otherwise
        // this throws a NullPointerException.
        actionView!!.setOnClickListener(this)
        backView!!.setOnClickListener(this)
        // A clickable root consumes touches on empty areas, so they do not fall through to the
        // player views beneath.
        view.isClickable = true
        return view
    }

    override fun onRelease() {

    }

    override fun getFunctionInsetConfig(): FunctionWidgetInsetConfig? {
        return FunctionWidgetInsetConfig(true)
    }

    override fun getFunctionWidgetConfig(): FunctionWidgetConfig {
        return FunctionWidgetConfig.Builder().dismissWhenVideoChange(true).persistent(true).changeOrientationDisableWhenShow(true).build()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            PlayerViewIds.actionButtonId -> {
                // Both branches hide the widget through its own token; only the action button also
                // resumes the player core.
                playerContainer?.functionWidgetService?.hideWidget(token)
                playerContainer?.playerCoreService?.resume()
            }
            PlayerViewIds.backButtonId -> {
                playerContainer?.functionWidgetService?.hideWidget(token)
            }
        }
    }

    override fun onWidgetDismiss() {
        super.onWidgetDismiss()
        PlayerLog.i("BiliPlayerV2", "[player] sleeptime_complete_hide")
        playerContainer?.controlContainerService?.unregisterState(controlStateObserver)
        // Leaving sleep mode has to happen before the unbind below, while the client still holds
        // the service.
        serviceClient.service?.existSleepMode()
        playerContainer?.playerServiceManager?.unbindService(PlayerServiceManager.ServiceDescriptor.obtain(ShutOffTimingService::class.java), serviceClient)

    }

    override fun onWidgetShow() {
        super.onWidgetShow()
        playerContainer?.playerServiceManager?.bindService(PlayerServiceManager.ServiceDescriptor.obtain(ShutOffTimingService::class.java), serviceClient)
        PlayerLog.i("BiliPlayerV2", "[player] sleeptime_complete_show")
        playerContainer?.controlContainerService?.let {
            it.registerState(controlStateObserver)
            // Calling the observer once with the current state and mode sizes the buttons
            // immediately, instead of waiting for the next change.
            controlStateObserver.onControlContainerChanged(it.state, it.screenModeType)
        }
    }

    override val tag: String = "TimingCompleteFunctionWidget"

    /**
     * This is initialized during construction, so it exists before onWidgetShow first registers
     * it.
     */
    private val controlStateObserver = ControlStateObserver()
    private inner class ControlStateObserver: ControlContainerObserver{
        override fun onControlContainerChanged(state: ControlContainerType, screenType: ScreenModeType) {
            // In landscape or vertical fullscreen, the back button shows and the action button
            // keeps full size. In any other mode, back is hidden and the action button is scaled
            // to 0.8, so a 100 px wide button draws 80 px wide.
            if (screenType == ScreenModeType.LANDSCAPE_FULLSCREEN || screenType == ScreenModeType.VERTICAL_FULLSCREEN){
                backView?.visibility = View.VISIBLE
                actionView?.scaleX = 1f
                actionView?.scaleY = 1f
            } else {
                backView?.visibility = View.GONE
                actionView?.scaleX = 0.8f
                actionView?.scaleY = 0.8f
            }
        }

    }
}

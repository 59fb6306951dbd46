package tv.danmaku.biliplayerv2.service.gesture

import android.view.MotionEvent
import tv.danmaku.biliplayerv2.PlayerContainer

/**
 * While shown, every touch on the player goes to the interceptor first (the chronos overlay reads them this way).
 */
class GestureInterceptShield {
    private var interceptor: GestureInterceptor? = null
    private var shownOn: PlayerContainer? = null

    private val touchListener = object : OnTouchListener {
        override fun onTouch(event: MotionEvent) {
            interceptor?.onIntercept(event)
        }
    }

    fun setGestureInterceptor(interceptor: GestureInterceptor?) {
        this.interceptor = interceptor
    }

    fun show(playerContainer: PlayerContainer) {
        shownOn = playerContainer
        playerContainer.gestureService.setOnTouchListener(touchListener)
    }

    fun dismiss(playerContainer: PlayerContainer) {
        if (shownOn === playerContainer) {
            playerContainer.gestureService.setOnTouchListener(null)
            shownOn = null
        }
    }
}

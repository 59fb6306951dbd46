/*
 * Forwards key events to an OpenChronosProxy and tells long presses from single clicks for the
 * confirm keys (center, space, enter and numpad enter). On a confirm key up it sends an up event
 * at once and also schedules a delayed single-click up, which the next confirm key down cancels.
 * longPressed carries the kind of press from the long-press down to its matching up.
 */
package com.galrator.tv.yst.video.other

import android.os.Handler
import android.view.KeyEvent
import android.view.ViewConfiguration
import com.galrator.tv.yst.video.service.OpenChronosProxy
import tv.danmaku.biliplayerv2.service.chronos.YstChronosKeyEvent

/**
 * @desc: 封装了用户长按短按的dispatchKeyEvent事件操作
 */
class KeyPressHandler {

    companion object

    private var handler: Handler
    private var service: OpenChronosProxy? = null
    /**
     * Created on each confirm key up, so it holds the service current at that time.
     */
    private var pendingClick: PendingClickRunnable? = null
    private var longPressed: Boolean = false

    init {
        handler = Handler()
    }

    fun setService(service: OpenChronosProxy?) {
        this.service = service
    }

    private fun pressEvent(): YstChronosKeyEvent.Event {
        return if (longPressed) YstChronosKeyEvent.Event.LongPressEvent else YstChronosKeyEvent.Event.SingleClickEvent
    }

    private fun dispatchLongPress(keyCode: Int): Boolean {
        return service?.dispatchRpcKeyEvent(
            YstChronosKeyEvent.Event.LongPressEvent,
            YstChronosKeyEvent.Action.ActionDown,
            keyCode
        )
            ?: true
    }

    private fun isHandledKey(keyCode: Int): Boolean {
        return keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_SPACE || keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER
    }

    /**
     * The event must be non-null. Returns the proxy's answer, or true when no service is set or
     * when a confirm key has an action other than down or up.
     */
    fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        val action = event!!.action
        val keyCode = event.keyCode
        when (action) {
            KeyEvent.ACTION_DOWN -> {
                if (isHandledKey(keyCode)) {
                    pendingClick?.let {
                        handler.removeCallbacks(it)
                    }
                }
            }

            KeyEvent.ACTION_UP -> {
                // The flag is read before the reset further down, so the up that ends a long press
                // schedules no delayed click.
                if (!longPressed && isHandledKey(keyCode)) {
                    pendingClick = PendingClickRunnable(service).also {
                        // postDelayed returns false when the looper is quitting; the click then
                        // runs at once instead of being lost.
                        if (!handler.postDelayed(it, ViewConfiguration.getPressedStateDuration().toLong())) {
                            it.run()
                        }
                    }
                }
                // A long press broken by another key is cleared here, so the next confirm up
                // counts as a single click.
                if (!isHandledKey(keyCode)) {
                    longPressed = false
                }
            }
        }
        if (isHandledKey(keyCode)) {
            val ret = when (action) {
                KeyEvent.ACTION_DOWN -> {
                    // The platform sets isLongPress on the repeated down that passes the
                    // long-press timeout; earlier repeats go out as single-click downs.
                    if (event.isLongPress) {
                        longPressed = true
                        dispatchLongPress(keyCode)
                    } else {
                        service?.dispatchRpcKeyEvent(
                            YstChronosKeyEvent.Event.SingleClickEvent,
                            YstChronosKeyEvent.Action.ActionDown,
                            keyCode
                        ) ?: true
                    }
                }

                KeyEvent.ACTION_UP -> {
                    // pressEvent() must run before the flag is cleared so that the up matches the
                    // kind of its down; its result is ignored and the up is always consumed.
                    service?.dispatchRpcKeyEvent(pressEvent(), YstChronosKeyEvent.Action.ActionUp, keyCode)
                    longPressed = false
                    true
                }

                else -> true
            }
            return ret
        } else {
            return service?.dispatchRpcKeyEvent(
                YstChronosKeyEvent.Event.SingleClickEvent,
                if (action == KeyEvent.ACTION_DOWN) YstChronosKeyEvent.Action.ActionDown else YstChronosKeyEvent.Action.ActionUp,
                keyCode
            ) ?: true
        }
    }

    /**
     * Always reports the center key code, whichever confirm key was released.
     */
    class PendingClickRunnable(private val service: OpenChronosProxy?) : Runnable {
        override fun run() {
            service?.dispatchRpcKeyEvent(
                YstChronosKeyEvent.Event.SingleClickEvent,
                YstChronosKeyEvent.Action.ActionUp,
                KeyEvent.KEYCODE_DPAD_CENTER
            )
        }

    }
}

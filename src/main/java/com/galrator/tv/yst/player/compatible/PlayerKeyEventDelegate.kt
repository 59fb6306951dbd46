/*
 * Routes remote-control keys for the player: dispatchKeyEvent sends each key to the triple-connect
 * long-press handling, to the compatible player from the callback, or to episode switching on
 * D-pad up and down. tripleHandleKey and the posted longPressRunnable share longPressing,
 * mIntercept and isCancling, so holding Enter can show the triple-connect view and the release
 * that follows can be swallowed. Episode switching asks a CompatiblePlayerWrapper first and falls
 * back to the callback. destroy removes a long-press runnable that is still waiting.
 */
package com.galrator.tv.yst.player.compatible

import android.os.CountDownTimer
import android.view.KeyEvent
import android.view.ViewConfiguration
import com.bilibili.droid.thread.HandlerThreads
import com.galrator.tv.yst.api.video.OnTripleConnectListener
import com.galrator.tv.yst.api.video.TripleConnectData
import com.galrator.tv.yst.perf.BusinessPerfParams
import com.galrator.tv.yst.player.facade.ICompatiblePlayer
import com.galrator.tv.yst.report.NeuronReportHelper
import tv.danmaku.android.log.BLog

class PlayerKeyEventDelegate private constructor(private val callback: Callback) {
    companion object {
        const val TAG = "PlayerKeyEventDelegate"
        fun create(callback: Callback) = PlayerKeyEventDelegate(callback)
    }

    // 三连击
    private var tripleConnectListener: OnTripleConnectListener? = null
    /**
     * Set when a key arrives while the type-2 triple-connect view is showing; tripleHandleKey then
     * consumes the next Enter or center release and clears the flag.
     */
    var mIntercept = false
    private var canSwitch = true // 是否可以切换，当长按切换后，只有抬起后才能再次切换
    /**
     * True from the first Enter or center press until its release, so repeated ACTION_DOWNs while
     * the key is held do not post the runnable again.
     */
    private var longPressing = false
    /**
     * Runs once the key has been held for the system long-press timeout. It shows the
     * triple-connect view with type 2, then ticks every 100 ms for 1650 ms. On the first tick
     * after the key is released it shows type 5 and sets isCancling, and onFinish clears that
     * flag.
     */
    private val longPressRunnable: Runnable = Runnable {
        //  开始 1650ms 倒计时
        object : CountDownTimer(1650, 100) {
            override fun onFinish() {
                isCancling = false
            }

            override fun onTick(millisUntilFinished: Long) {
                if (longPressing || isCancling) return
                callback.getCompactPlayer()?.showTripleConnect(TripleConnectData(0L, 5, 0, 0, tripleConnectListener, fromPage))
                isCancling = true
            }
        }.start()
        callback.getCompactPlayer()?.showTripleConnect(TripleConnectData(0L, 2, 0, 0, tripleConnectListener, fromPage))
    }
    /**
     * Lets a countdown show type 5 at most once.
     */
    var isCancling = false
    /**
     * Overwritten with the from argument on every tripleHandleKey call and passed into each
     * TripleConnectData.
     */
    var fromPage: Int? = 0

    fun setTripleConnectListener(listener: OnTripleConnectListener) {
        tripleConnectListener = listener
    }

    /**
     * Destroys the player only when it is a CompatiblePlayerWrapper, and removes the long-press
     * runnable if it is still pending.
     */
    fun destroy() {
        val compactPlayer = callback.getCompactPlayer()
        if (compactPlayer is CompatiblePlayerWrapper) {
            compactPlayer.destroy()
        }
        HandlerThreads.getHandler(0).removeCallbacks(longPressRunnable)
    }

    fun isChronosHasFocus(): Boolean {
        return callback.getCompactPlayer()?.isChronosHasFocus() ?: false
    }

    fun dispatchKeyEvent(event: KeyEvent?, from: Int? = 0, perfParams: BusinessPerfParams?, forbidSwitchEP: Boolean = false): Boolean {
        // This runs before any early return, so a release always re-enables switching, even when
        // this method does not handle the event.
        if (event == null || event.action == KeyEvent.ACTION_UP) {
            canSwitch = true
        }
        if (event == null) return false
        // Without Chronos focus, an Enter release may be swallowed. While the type-2 view is
        // showing, every key is consumed and mIntercept is set, so the matching release is
        // swallowed too.
        if (!isChronosHasFocus()) {
            if (tripleHandleKey(event, from)) {
                return true
            }
            if (!callback.inFullPlay()) return false
            if (tripleConnectIsShowing(2)) {
                mIntercept = true
                return true
            }
        } else if (!callback.inFullPlay()) {
            return false
        }
        // A null result (action neither down nor up) or false from the player falls through to
        // episode switching.
        if (dispatchToCompactPlayer(event) == true) {
            return true
        }
        if (forbidSwitchEP) {
            return false
        }
        // Holding DPAD_DOWN sends DOWN, DOWN, DOWN: the first calls switchNext and clears
        // canSwitch, and later repeats are consumed without switching. UP resets canSwitch at the
        // top and returns false.
        when (event.keyCode) {
            KeyEvent.KEYCODE_DPAD_UP -> {
                if (event.action == KeyEvent.ACTION_DOWN) {
                    BLog.e(TAG, "ACTION_DOWN")
                    if (canSwitch) switchPrev(perfParams)
                    canSwitch = false
                    return true
                } else if (event.action == KeyEvent.ACTION_UP) {
                    BLog.e(TAG, "ACTION_UP")
                }
            }
            KeyEvent.KEYCODE_DPAD_DOWN -> {
                if (event.action == KeyEvent.ACTION_DOWN) {
                    BLog.e(TAG, "ACTION_DOWN")
                    if (canSwitch) switchNext(perfParams)
                    canSwitch = false
                    return true
                } else if (event.action == KeyEvent.ACTION_UP) {
                    BLog.e(TAG, "ACTION_UP")
                }
            }
        }

        return false
    }

    private fun dispatchToCompactPlayer(event: KeyEvent): Boolean? {
        return when (event.action) {
            KeyEvent.ACTION_DOWN -> {
                callback.getCompactPlayer()?.onKeyDown(event.keyCode, event)
            }
            KeyEvent.ACTION_UP -> {
                callback.getCompactPlayer()?.onKeyUp(event.keyCode, event)
            }
            else -> null
        }
    }

    /**
     * Reports a click with switch 2 merged with the callback's map, which overwrites switch if it
     * has that key. If the wrapper's playNext returns true, switchEpSuccess is called; otherwise
     * the callback plays next.
     */
    fun switchNext(perfParams: BusinessPerfParams?) {
        val map = mutableMapOf<String, String>("switch" to "2")
        callback.getNeuronMap().let { map.putAll(it) }
        NeuronReportHelper.reportClick("ott-platform.play-control.play-control.0.click", map)
        BLog.e(TAG, "switchNext")
        val compactPlayer = callback.getCompactPlayer()
        if (compactPlayer is CompatiblePlayerWrapper) {
            if (compactPlayer.playNext(perfParams)) {
                callback.switchEpSuccess()
            } else {
                callback.playNext(perfParams)
            }
        } else {
            callback.playNext(perfParams)
        }
    }


    /**
     * Works like switchNext, with switch 1 and the previous episode.
     */
    fun switchPrev(perfParams: BusinessPerfParams?) {
        BLog.e(TAG, "switchPrev")
        val map = mutableMapOf<String, String>("switch" to "1")
        callback.getNeuronMap().let { map.putAll(it) }
        NeuronReportHelper.reportClick("ott-platform.play-control.play-control.0.click", map)
        val compactPlayer = callback.getCompactPlayer()
        if (compactPlayer is CompatiblePlayerWrapper) {
            if (compactPlayer.playPrev(perfParams)) {
                callback.switchEpSuccess()
            } else {
                callback.playPrev(perfParams)
            }
        } else {
            callback.playPrev(perfParams)
        }
    }

    /**
     * Switches like the perf variant but sends no click report and no perf params.
     */
    fun switchNext() {
        BLog.e(TAG, "switchNext")
        val compactPlayer = callback.getCompactPlayer()
        if (compactPlayer is CompatiblePlayerWrapper) {
            if (compactPlayer.playNext()) {
                callback.switchEpSuccess()
            } else {
                callback.playNext()
            }
        } else {
            callback.playNext()
        }
    }


    fun tripleConnectIsShowing(type: Int?): Boolean {
        return callback.getCompactPlayer()?.isTripleShowing(type) ?: false
    }

    /**
     * Handles only Enter, D-pad center and numpad Enter. The first press removes any queued copy
     * of longPressRunnable and posts it after the long-press timeout; a release before then
     * cancels it, so a short press shows nothing. Returns true only for a release while mIntercept
     * is set.
     */
    fun tripleHandleKey(event: KeyEvent, from: Int? = 0): Boolean {
        fromPage = from
        when (event.keyCode) {
            KeyEvent.KEYCODE_ENTER,
            KeyEvent.KEYCODE_DPAD_CENTER,
            KeyEvent.KEYCODE_NUMPAD_ENTER -> {
                if (event.action == KeyEvent.ACTION_DOWN) {
                    if (!longPressing) {
                        longPressing = true
                        HandlerThreads.getHandler(0).removeCallbacks(longPressRunnable)
                        HandlerThreads.getHandler(0).postDelayed(longPressRunnable,
                            ViewConfiguration.getLongPressTimeout().toLong()
                        )
                    }
                } else if (event.action == KeyEvent.ACTION_UP) {
                    if (longPressing) {
                        longPressing = false
                        HandlerThreads.getHandler(0).removeCallbacks(longPressRunnable)
                    }
                    longPressing = false
                    if (mIntercept) {
                        mIntercept = false
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * When getCompactPlayer returns null, key forwarding falls through and the triple-connect and
     * focus checks report false.
     */
    interface Callback {
        fun getCompactPlayer(): ICompatiblePlayer?
        fun inFullPlay(): Boolean
        fun playNext(perfParams: BusinessPerfParams? = null)
        fun playPrev(perfParams: BusinessPerfParams? = null)
        fun getNeuronMap(): Map<String, String>
        /**
         * Does nothing by default; it is called only after the wrapper itself has switched
         * episodes.
         */
        fun switchEpSuccess() {}
        fun getFrom(): Int
    }
}

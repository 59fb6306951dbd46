/*
 * Counts down whole seconds on the main looper. Each message's `what` carries the seconds left,
 * and the handler reports that number to the listener, then re-posts it one second later, one
 * lower. elapsed separately measures the time since the last start. For example, start(3) produces
 * onTick(3,0,false), (2,1,false), (1,2,false) and (0,3,true), then stops posting. Call setListener
 * before start, because a message handled with no listener is re-posted with the same value.
 */
package com.galrator.tv.yst.support.ad

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock

class CountdownTimer {
    private var startTime: Long = 0
    private val handler: TickHandler = TickHandler(Looper.getMainLooper())

    val elapsed: Long
        get() {
            // Before any start, startTime is 0, so this is the time since boot; a negative
            // difference is clamped to 0.
            val elapsed = SystemClock.elapsedRealtime() - startTime
            return if (elapsed < 0) {
                0
            } else {
                elapsed
            }
        }

    fun setListener(listener: TickListener) {
        handler.setListener(listener)
    }

    fun start(totalSeconds: Int) {
        // A non-positive count posts no ticks, but it still restarts the elapsed clock.
        if (totalSeconds > 0) {
            // Any countdown already running is dropped, so a restart never runs two chains of
            // ticks.
            handler.removeCallbacksAndMessages(null)
            handler.sendEmptyMessage(totalSeconds)
        }
        startTime = SystemClock.elapsedRealtime()
    }

    fun stop() {
        handler.removeCallbacksAndMessages(null)
        // stop also drops the listener, so a timer that is started again needs setListener called
        // again.
        handler.setListener(null)
    }

    interface TickListener {
        fun onTick(leftSecond: Int, tick: Int, finished: Boolean)
    }

    class TickHandler(looper: Looper) : Handler(looper) {
        private var listener: TickListener? = null
        /**
         * Only construction resets this, so tick numbers keep rising across restarts.
         */
        private var tickCount = 0
        fun setListener(l: TickListener?) {
            listener = l
        }

        override fun handleMessage(msg: Message) {
            if (msg != null) {
                var left = msg.what
                var countDown = left > 0
                val current = listener
                if (current != null) {
                    // finished is true only when the message carried 0.
                    current.onTick(left, tickCount++, !countDown)
                    left--
                }
                // 每秒递减一次，直到剩余为 0
                if (countDown) {
                    sendEmptyMessageDelayed(left, 1000)
                }
            }
        }
    }
}

/*
 * Runs as a watchdog thread that wakes every 30 seconds and reports a lost heartbeat to
 * ProjectionScreenService if no pong was flagged since the last check. PingReplyHandler sets the
 * flag from the handler side, and stopRunning ends the loop once the current sleep finishes.
 */
package com.vallevan.projection.service

import android.content.Context

class HeartBeatThread(private val context: Context) : Thread("HeartBeat") {
    /**
     * Volatile because these flags are written from other threads.
     */
    @Volatile
    private var pongReceived = false

    @Volatile
    private var running = true

    fun setPongReceived(pongReceived: Boolean) {
        this.pongReceived = pongReceived
    }

    fun stopRunning() {
        running = false
    }

    override fun run() {
        while (running) {
            try {
                Thread.sleep(30000) // Ping interval 30 seconds
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Clearing the flag after a good check means each interval needs its own pong, and
            // rechecking running avoids a loss report after stopRunning during the sleep.
            if (!pongReceived && running) {
                try {
                    ProjectionScreenService.onHeartBeatLost(context)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                pongReceived = false
            }
        }
    }
}

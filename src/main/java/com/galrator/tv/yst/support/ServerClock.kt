package com.galrator.tv.yst.support

import android.os.SystemClock
import bolts.Task
import com.bilibili.api.BiliConfig
import com.bilibili.base.connectivity.ConnectivityMonitor
import java.io.IOException
import java.net.HttpURLConnection
import java.util.concurrent.Callable
import tv.danmaku.android.log.BLog
import tv.danmaku.app.EnvConfig

/**
 * Keeps one server-time sample and the elapsed realtime when it was stored. -1 in either field means not
 * synced yet.
 */
object ServerClock {
    private var serverTimeMillis = -1L
    private var uptimeAtSync = -1L

    private val lock: Any = Any()
    private val serverTimeCallable = Callable {
        fetchServerTime()
    }

    /**
     * The listener is installed the first time ServerClock is accessed.
     */
    init {
        // Fetch the server time on network changes until it has been synced.
        ConnectivityMonitor.getInstance().register(NetworkChangeListener2.instance)
    }

    /** What NetworkChangeListener2 runs on each network change. */
    @JvmStatic
    fun refreshServerClock(source: Int) = fetchIfStale(source)

    /**
     * Once a time is stored, network changes stop triggering fetches. The lock covers only the
     * check, so two close callbacks can each start a request.
     */
    private fun fetchIfStale(source: Int) {
            synchronized(lock) {
                if (serverTimeMillis != -1L) return
            }
        // Callbacks that report source 3 never start a fetch.
        if (source != 3) {
            fetchCurrentTimeMillis()
        }
    }

    /**
     * Runs only after a successful fetch, so a failure leaves the clock unsynced. Elapsed realtime is read
     * under the same lock as the value, so now() sees a matching pair.
     */
    private fun storeServerTime(task: Task<*>): Long {
        synchronized(lock) {
            serverTimeMillis = task.result as Long
            uptimeAtSync = SystemClock.elapsedRealtime()
            return serverTimeMillis
        }
    }

    @Throws(IOException::class)
    private fun fetchServerTime(): Long {
        var connection: HttpURLConnection? = null
        try {
            // Measure the request round trip with elapsedRealtime.
            val startMillis = SystemClock.elapsedRealtime()
            connection = if (EnvConfig.isBuildRelease()) {
                "https://api.tvclock.example/x/click-interface/click/now".openConnection(BiliConfig.getAppDefaultUA())
            } else {
                "http://api.tvclock.example/x/click-interface/click/now".openConnection(BiliConfig.getAppDefaultUA())
            }
            // Any status other than 200 throws, which fails the Task so nothing is stored.
            val resultCode = connection!!.responseCode
            if (resultCode != HttpURLConnection.HTTP_OK) throw IllegalStateException("unexpected http code :$resultCode")

            val jsonObject = connection.drainAsJSONObject()
            val now = jsonObject.getJSONObject("data").getLongValue("now")
            val currentMillis = SystemClock.elapsedRealtime()
            val dtTime = currentMillis - startMillis
            BLog.e("currentSystemClockTime", now.toString())
            // The server gives seconds, and half the round trip in ms is added, e.g. now=1000 with
            // a 150 ms request gives 1,000,075.
            return now * 1000 + dtTime / 2
        } finally {
            connection?.disconnect()
        }
    }

    /**
     * Returns a Task that represents the current server time.
     *
     * @return A [Task] which successfully fetches current server time.
     */
    fun currentTimeMillis(): Task<Long> {
        // -1 means not synced. In that case the returned Task is a fresh network fetch.
        val currentTime = now()
        return if (currentTime == -1L) {
            // If the current time is not present we make a network request.
            fetchCurrentTimeMillis()
        } else Task.forResult(currentTime)

        // Otherwise we just return the cached time.
    }

    /**
     * Fetch the current server time from the network in the background.
     *
     * @return A [Task] with the fetched server time in milliseconds.
     */
    fun fetchCurrentTimeMillis(): Task<Long> {
        // Each call starts its own background request, and every success overwrites the stored
        // sample.
        return Task.callInBackground(serverTimeCallable).onSuccess { task ->
            storeServerTime(task)
        }
    }

    /**
     * Return the estimated current time in millis since epoch immediately without blocking the
     * network thread.
     *
     * @return The estimated current time in millis since epoch. -1 if not available.
     */
    fun now(): Long {
        // Adds the realtime elapsed since the sync, e.g. a 1,000,000 sample read 5,000 ms later
        // gives 1,005,000. elapsedRealtime keeps counting in deep sleep.
        synchronized(lock) {
            // If the server clock has not yet been initialized return -1 to indicate this.
            return if (serverTimeMillis == -1L || uptimeAtSync == -1L) -1 else {
                // Compute time
                serverTimeMillis + (SystemClock.elapsedRealtime() - uptimeAtSync)
            }
        }
    }

    /**
     * Return the estimated time immediately without blocking.
     *
     * @return The estimated time in millis since epoch.
     */
    fun unreliableNow(): Long {
        // After sync this returns the stored sample plus the realtime elapsed since the sync. The
        // device clock is used only before sync.
        // If the server clock has not yet been initialized return the system time.
        return now().takeIf { it != -1L } ?: System.currentTimeMillis()
    }
}

/*
 * Detects stalled Looper threads with a heartbeat. A repeating check on the watchdog handler posts
 * a small task to each watched looper, and that task copies the current round counter into its
 * item. If an item's stored counter falls MAX_TIMEOUT_COUNT rounds behind, the item is dropped and
 * its callback is told. startWatch registers items and starts the check when nothing is being
 * watched, and stopWatch removes them; the check stops rescheduling once the map is empty.
 */
package tv.danmaku.videoplayer.coreV2

import android.os.Handler
import android.os.Looper

import com.bilibili.droid.thread.HandlerThreads

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue

import tv.danmaku.videoplayer.core.api.log.PlayerLog

object ThreadWatchDog {

    private const val TAG = "ThreadWatchDog"

    private const val TIMEOUT = 5000L

    private const val MAX_TIMEOUT_COUNT = 4L

    private val mHandler = HandlerThreads.getHandler("bili_watchdog")

    /**
     * Round counter, advanced once per check. The heartbeat tasks read it on the watched threads,
     * so it is volatile.
     */
    @Volatile
    private var mTick = 0L

    private val mWatchedThreadMap = ConcurrentHashMap<Looper, ConcurrentLinkedQueue<WatchedItem>>()

    private val mRunnable = object : Runnable {
        override fun run() {
            val iterator = mWatchedThreadMap.iterator()
            while (iterator.hasNext()) {
                val entry = iterator.next()
                // Entries for dead threads are dropped without calling their callbacks.
                if (entry.key.thread.state == Thread.State.TERMINATED) {
                    iterator.remove()
                    continue
                }
                entry.value.iterator().also { oneWatchedItemIterator ->
                    while (oneWatchedItemIterator.hasNext()) {
                        val watchedItem = oneWatchedItemIterator.next()
                        // Example: an item added at tick 0 on a blocked looper never updates, so
                        // the checks at ticks 0 to 3 only post heartbeats. The check at tick 4
                        // gives 4 - 0 >= 4, and the item times out.
                        if (mTick - watchedItem.tick >= MAX_TIMEOUT_COUNT) {
                            PlayerLog.i(
                                TAG,
                                "onTimeout(), mTick:$mTick, tick:${watchedItem.tick}, thread:${entry.key.thread.name}"
                            )
                            // The item is removed before the callback, so a timed-out item is
                            // reported only once.
                            oneWatchedItemIterator.remove()
                            watchedItem.callback.onTimeout(entry.key.thread.id, entry.key.thread.name)
                        } else {
                            watchedItem.handler.post(object : Runnable {
                                override fun run() {
                                    watchedItem.tick = mTick
                                }
                            })
                        }
                    }
                }
            }

            // An empty map ends the cycle, and startWatch restarts it.
            if (!mWatchedThreadMap.isEmpty()) {
                mTick++
                mHandler.removeCallbacks(this)
                mHandler.postDelayed(this, TIMEOUT)
            }
        }
    }

    fun startWatch(looper: Looper, callback: ITimeOutCallback) {

        // The first check is scheduled only when nothing is watched, because a running cycle
        // already reschedules itself.
        if (mWatchedThreadMap.isEmpty()) {

            mHandler.removeCallbacks(mRunnable)
            mHandler.postDelayed(mRunnable, TIMEOUT)
        }

        // The lock makes creating a queue and adding to it atomic against stopWatch removing an
        // empty queue. Each call adds a new item, so a callback registered twice is reported
        // twice.
        synchronized(mWatchedThreadMap) {
            if (!mWatchedThreadMap.containsKey(looper)) {
                mWatchedThreadMap[looper] = ConcurrentLinkedQueue<WatchedItem>()
            }
            mWatchedThreadMap[looper]?.add(WatchedItem(Handler(looper), mTick, callback))
        }

        PlayerLog.i(TAG, "startWatch(), mTick:$mTick, thread:${looper.thread?.name}, size:${mWatchedThreadMap.size}")
    }

    fun stopWatch(looper: Looper, callback: ITimeOutCallback?) {
        PlayerLog.i(TAG, "stopWatch(), thread: ${looper.thread?.name}")

        if (mWatchedThreadMap.containsKey(looper)) {
            // A null callback drops every item for this looper.
            if (callback == null) {
                mWatchedThreadMap[looper]?.clear()
            } else {
                val set = mWatchedThreadMap[looper] ?: return
                val iterator = set.iterator() ?: return
                while (iterator.hasNext()) {
                    if (iterator.next().callback == callback) {
                        iterator.remove()
                    }
                }
            }

            // This uses the same lock as startWatch, so a queue is not removed while an item is
            // being added to it.
            synchronized(mWatchedThreadMap) {
                if (mWatchedThreadMap[looper]?.isEmpty() == true) {
                    PlayerLog.i(TAG, "stopWatch(), remove thread: ${looper.thread?.name}")
                    mWatchedThreadMap.remove(looper)
                }
            }
        }
    }

    interface ITimeOutCallback {
        fun onTimeout(threadId: Long, name: String)
    }

    private class WatchedItem(val handler: Handler, @Volatile var tick: Long, var callback: ITimeOutCallback)
}

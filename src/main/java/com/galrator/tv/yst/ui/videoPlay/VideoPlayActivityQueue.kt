/*
 * Keeps weak references to open VideoPlayActivity instances in arrival order and finishes the
 * oldest once two or more are held, but only while BiliConfig.isNewFullScreenStyle is on. offer
 * finishes the head without removing it, so that entry leaves the queue only when poll is called
 * with that activity.
 */
package com.galrator.tv.yst.ui.videoPlay

import android.app.Activity
import com.bilibili.api.BiliConfig
import java.lang.ref.WeakReference
import java.util.LinkedList
import tv.danmaku.android.log.BLog

object VideoPlayActivityQueue {
    private val activityQueue: LinkedList<WeakReference<VideoPlayActivity>> = LinkedList()

    fun offer(element: VideoPlayActivity) {
        if (!BiliConfig.isNewFullScreenStyle) {
            BLog.i("QueueHelper", "isNewFullScreenStyle false,offer return ")
            return
        }
        try {
            // Example: with A and B held, offering C finishes A if it is still alive and appends
            // C, giving size 3 until poll(A). If A is already finishing or gone, its entry is
            // dropped instead.
            if (activityQueue.size >= 2) {
                val playActivity: Activity? = activityQueue.peek()?.get()
                if (playActivity != null && !playActivity.isFinishing && !playActivity.isDestroyed) {
                    playActivity.finish()
                } else {
                    BLog.e("QueueHelper", "isFinishing " + playActivity?.isFinishing + ",isDestroyed " + playActivity?.isDestroyed)
                    activityQueue.poll()
                }
                BLog.i("QueueHelper", "offer finish " + playActivity + " activity ")
            }
            activityQueue.offer(WeakReference(element))
        } catch (e: Exception) {
            BLog.e("QueueHelper", "------offer error", e)
        }
        BLog.i("QueueHelper", "offer element, videoPlayActivity total size " + activityQueue.size)
    }

    fun poll(activity: VideoPlayActivity) {
        if (!BiliConfig.isNewFullScreenStyle) {
            BLog.i("QueueHelper", "------isNewFullScreenStyle false, poll return ")
            return
        }
        try {
            if (activityQueue.size > 0) {
                BLog.i("QueueHelper", "------activityQueue.size !=0,will poll element")
                val iterator: MutableIterator<WeakReference<VideoPlayActivity>> = activityQueue.listIterator()
                while (iterator.hasNext()) {
                    val act: Activity? = iterator.next().get()
                    // Cleared references yield null and stay in the queue, since the argument is
                    // never null.
                    if (activity == act) {
                        iterator.remove()
                    }
                }
            }
        } catch (e: Exception) {
            BLog.e("QueueHelper", "------poll error", e)
        }
        BLog.i("QueueHelper", "------poll element, videoPlayActivity total size " + activityQueue.size)
    }
}

package com.galrator.tv.yst.ui.egLive

import android.content.Context
import android.os.Handler
import android.os.Looper
import java.text.SimpleDateFormat
import java.util.Locale
import tv.danmaku.android.log.BLog

/**
 * Times a live room's skip to on-demand play (the live detail's live_skip): once the server's end time
 * (etime) is reached, counted from its current time (cur_time), the skip listener gets the content's id
 * and video type.
 */
class LiveCardFetcher {
    private val handler = Handler(Looper.getMainLooper())
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.CHINA)
    private var listener: ((Long, Int, String?, String?) -> Unit)? = null
    private var contentId = 0L
    private var videoType = 0
    private var delay = 0L
    private val skipRunnable = Runnable {
        BLog.i("LiveToDemandTimer", "skip to $contentId type $videoType")
        listener?.invoke(contentId, videoType, null, null)
    }

    /** False when the skip data is incomplete (no content, or a time that doesn't parse). */
    fun prepare(context: Context, push: String?, playEnd: String?, cId: Long, type: Int): Boolean {
        if (cId <= 0L || push.isNullOrEmpty() || playEnd.isNullOrEmpty()) return false
        delay = try {
            dateFormat.parse(playEnd)!!.time - dateFormat.parse(push)!!.time
        } catch (e: Exception) {
            return false
        }
        contentId = cId
        videoType = type
        return true
    }

    fun setOnSkipListener(listener: (id: Long, videoType: Int, cover: String?, title: String?) -> Unit) {
        this.listener = listener
    }

    fun start() {
        handler.removeCallbacks(skipRunnable)
        handler.postDelayed(skipRunnable, delay.coerceAtLeast(0L))
    }

    fun cancel() {
        handler.removeCallbacks(skipRunnable)
    }
}

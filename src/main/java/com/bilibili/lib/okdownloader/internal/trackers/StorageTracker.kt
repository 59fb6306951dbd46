/*
 * Listens for external media broadcasts on the application context and tells its listener when
 * media becomes usable or not. startTracking registers this receiver with a filter built here.
 * onReceive then maps mounted to onMediaMounted, and maps bad removal, eject, shared or unmounted
 * to onMediaUnmounted.
 */
package com.bilibili.lib.okdownloader.internal.trackers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.text.TextUtils
import androidx.annotation.RestrictTo
import app.core.DownloaderLog

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
internal class StorageTracker(
        private val mAppContext: Context,
        private val mListener: StorageTrackerListener)
    : BroadcastReceiver(), Tracker {

    override fun startTracking() {
        DownloaderLog.get().log(TAG, "startTracking")
        mAppContext.registerReceiver(this, createIntentFilter())
    }

    /**
     * The intent is assumed non-null. Removed and checking actions pass the filter but match no
     * branch, so they are dropped.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        val action = intent!!.action
        if (TextUtils.equals(Intent.ACTION_MEDIA_MOUNTED, action)) {
            DownloaderLog.get().log(TAG, "media mounted...")
            mListener.onMediaMounted()
        } else if (TextUtils.equals(Intent.ACTION_MEDIA_BAD_REMOVAL, action)
                || TextUtils.equals(Intent.ACTION_MEDIA_EJECT, action)
                || TextUtils.equals(Intent.ACTION_MEDIA_SHARED, action)
                || TextUtils.equals(Intent.ACTION_MEDIA_UNMOUNTED, action)) {
            DownloaderLog.get().log(TAG, "media unmounted...")
            mListener.onMediaUnmounted()
        }
    }

    private fun createIntentFilter(): IntentFilter {
        val intentFilter = IntentFilter()
        // A high priority, which matters only for ordered broadcasts, puts this receiver ahead of
        // lower-priority ones.
        intentFilter.priority = 999
        intentFilter.addAction(Intent.ACTION_MEDIA_MOUNTED)
        intentFilter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL)
        intentFilter.addAction(Intent.ACTION_MEDIA_EJECT)
        intentFilter.addAction(Intent.ACTION_MEDIA_REMOVED)
        intentFilter.addAction(Intent.ACTION_MEDIA_SHARED)
        intentFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED)
        intentFilter.addAction(Intent.ACTION_MEDIA_CHECKING)
        // Media intents carry a file URI; once a scheme is set, the filter matches only intents
        // whose data has that scheme.
        intentFilter.addDataScheme("file")
        return intentFilter
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    interface StorageTrackerListener {
        fun onMediaUnmounted()

        fun onMediaMounted()
    }

    companion object {
        private const val TAG = "StorageTracker"
    }

}

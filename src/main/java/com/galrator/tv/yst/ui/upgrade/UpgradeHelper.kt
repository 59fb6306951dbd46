/*
 * Keeps upgrade state in the "upgrade" preferences and stops an upgrade download. The companion
 * reads the "needupgradeV2" flag and records the current version code with a timestamp. Each
 * instance holds an optional download task; release() and a StopUpgradeDownloadEvent both switch
 * off download reporting and cancel that task.
 */
package com.galrator.tv.yst.ui.upgrade

import android.app.Activity
import app.core.StopUpgradeDownloadEvent
import com.bilibili.base.SharedPreferencesHelper
import com.bilibili.droid.PackageManagerHelper
import com.bilibili.lib.foundation.Foundation
import com.bilibili.lib.foundation.FoundationAlias
import com.galrator.tv.yst.util.DownloadTask
import com.galrator.tv.yst.util.EventBusHelper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class UpgradeHelper {
    companion object {

        /**
         * Returns false when the key is absent, and null when the preferences object is
         * unavailable.
         */
        fun getNeedUpgrade(): Boolean? {
            return SharedPreferencesHelper(FoundationAlias.getFapp(), "upgrade", true).sharedPreferences?.getBoolean("needupgradeV2", false)
        }

        /**
         * If the editor is null nothing is saved; apply() writes in the background.
         */
        fun saveUpgradeRecord() {
            val editor = SharedPreferencesHelper(FoundationAlias.getFapp(), "upgrade", true).edit()
            editor?.putInt("versioncode", PackageManagerHelper.getVersionCode(Foundation.instance().app))
            editor?.putLong("current_time", System.currentTimeMillis())
            editor?.apply()
        }
    }

    /**
     * Cancelled by release() and stopDownload(); null means there is nothing to cancel.
     */
    private var downloadTask: DownloadTask? = null

    fun checkUpgrade(act: Activity, force:Boolean = false) {

    }

    /**
     * Reporting is switched off before cancelling, so later download events from UpgradeReporter
     * are dropped; install events still go out.
     */
    fun release() {
        UpgradeReporter.setReportEnabled(false)
        EventBusHelper.unregisterSafely(this)
        downloadTask?.cancelDownload()
    }

    /**
     * Any StopUpgradeDownloadEvent (UpgradeActivity posts it) on the main thread stops the download. Clearing the task makes a later
     * release() skip the cancel.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun stopDownload(event: StopUpgradeDownloadEvent) {
        UpgradeReporter.setReportEnabled(false)
        downloadTask?.cancelDownload()
        downloadTask = null
    }
}

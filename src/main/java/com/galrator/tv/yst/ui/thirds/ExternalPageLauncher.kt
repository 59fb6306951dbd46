/*
 * Works out whether the app behind an external page is present and then shows a TV dialog that
 * offers either to open it or to download it. launch asks isAppInstalled, which searches the
 * package manager's installed list. An installed app, or a page that is not an external app, leads
 * to a confirm dialog whose positive button fires an intent at the page's jump URI. A missing app
 * leads to an install prompt whose positive button hands off to ApkDlDialog. The activity is held
 * weakly and re-read at each step, and a collected activity means no dialog appears.
 */
package com.galrator.tv.yst.ui.thirds

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.annotation.UiThread
import com.bilibili.droid.ToastHelper
import com.galrator.tv.yst.api.main.MainRecommendV3.ExternalPage
import com.galrator.tv.yst.widget.TvDialog
import com.vallevan.lib.StringIds
import java.lang.ref.WeakReference

object ExternalPageLauncher {
    @JvmStatic
    @UiThread
    fun launch(appInfo: ExternalPage, wrf: WeakReference<Activity>) {
        if (ExternalPageLauncher.isAppInstalled(appInfo, wrf)) {
            ExternalPageLauncher.showOpenAppDialog(wrf, appInfo)
        } else {
            ExternalPageLauncher.showInstallDialog(appInfo, wrf)
        }
    }

    private fun showApkDownloadDialog(
        appInfo: ExternalPage,
        wrf: WeakReference<Activity>,
    ) {
        ApkDlDialog.Companion.create(wrf, appInfo)
    }

    private fun openJumpUri(
        activity: Activity,
        page: ExternalPage,
    ) {
        val intent = Intent()
        intent.setData(Uri.parse(page.jumpUri))
        intent.setAction("com.tencent.qqlivetv.open")
        intent.setFlags(268435456)
        // appName is used as a package name here, the same value isAppInstalled matches against
        // installed package names; when it is null a fixed package is targeted instead.
        intent.setPackage(if (page.appInfo.appName != null) page.appInfo.appName else "com.ktcp.video")
        // Checking that some activity resolves the intent before startActivity keeps a missing or
        // incompatible target from throwing; the user gets a short toast instead.
        if (activity.packageManager.queryIntentActivities(
                intent,
                0
            ).size > 0
        ) {
            activity.startActivity(intent)
        } else {
            ToastHelper.showToastShort(
                activity,
                activity.getString(StringIds.cannot_open_app)
            )
        }
    }

    /**
     * Pages that are not external apps are treated as installed.
     */
    private fun isAppInstalled(
        appInfo: ExternalPage,
        wrf: WeakReference<Activity>,
    ): Boolean {
        val activity = wrf.get()
        // Any value other than 1 skips the package lookup and returns true, so launch goes
        // straight to the open dialog.
        if (appInfo.appExternal != 1) {
            return true
        }
        // A collected activity yields false, sending launch to showInstallDialog, which then also
        // finds no activity and shows nothing.
        val installedList =
            (if (activity != null) activity.packageManager.getInstalledPackages(0) else null) ?: return false
        // Linear scan over every installed package; a null appName can never equal a package name,
        // so it ends in false.
        for (info in installedList) {
            if (info.packageName == appInfo.appInfo.appName) return true
        }
        return false
    }

    private fun showInstallDialog(
        appInfo: ExternalPage,
        wrf: WeakReference<Activity>,
    ) {
        val activity = wrf.get()
        // builder stays null once the activity is gone, and every later step is guarded by that
        // null check, so the activity!! calls below only run when it exists.
        val builder = if (activity == null) null else TvDialog.Builder(activity)
        if (builder != null) {
            builder.setType(1)
        }
        if (builder != null) {
            builder.setTitle(
                String.format(
                    "即将安装%s",
                    appInfo.appInfo.title
                )
            )
        }
        if (builder != null) {
            builder.setPositiveButton(
                activity!!.getString(StringIds.download_now)
            ) { dialog, which ->
                ExternalPageLauncher.showApkDownloadDialog(appInfo, wrf)
                dialog.dismiss()
            }?.setNegativeButton(
                activity!!.getString(StringIds.wait_moment)
            ) { dialog, which -> dialog.dismiss() }
        }
        val dl = builder?.create()
        dl?.show()
    }

    private fun showOpenAppDialog(
        wrf: WeakReference<Activity>,
        appInfo: ExternalPage,
    ) {
        val activity = wrf.get()
        val builder = if (activity == null) null else TvDialog.Builder(activity)
        if (builder != null) {
            builder.setType(1)
        }
        if (builder != null) {
            builder.setTitle(
                activity!!.getString(StringIds.go_out_app)
            )
        }
        if (builder != null) {
            builder.setPositiveButton(activity!!.getString(StringIds.journey_immediately)) { dialog, which ->
                ExternalPageLauncher.openJumpUri(activity!!, appInfo)
                dialog.dismiss()
            }?.setNegativeButton(activity!!.getString(StringIds.wait_moment)) { dialog, which ->
                dialog.dismiss()
            }
        }
        val dl = builder?.create()
        dl?.show()
    }
}

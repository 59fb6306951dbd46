/*
 * Dialog fragment that shows an external app's icon and title, downloads its package in the
 * background once, and installs it when the download ends. Use create to build it, because create
 * sets externalPage and wrf before the fragment starts. onStart binds the views, starts
 * ApkDownloadTask with an UpgradeHandler, and installs the Back-key handler. UpgradeHandler writes
 * progress into mProgressBar and mProgressText, and on FINISHED it stores the shared installPath
 * and calls installProcess. installProcess checks the unknown-sources permission, makes the file
 * readable, and launches the system installer.
 */
package com.galrator.tv.yst.ui.thirds

import android.app.Activity
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import com.bilibili.droid.ToastHelper
import com.bilibili.lib.foundation.FoundationAlias
import com.bilibili.lib.image.TvImageLoader
import com.galrator.tv.yst.api.main.MainRecommendV3
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.ui.gray.AppConfigManager
import com.galrator.tv.yst.widget.ScalableImageView
import com.galrator.tv.yst.widget.TvDialog
import com.vallevan.lib.LayoutIds
import com.vallevan.lib.LibViewIds
import com.vallevan.lib.StringIds
import com.vallevan.lib.StyleIds
import java.lang.ref.WeakReference

class ApkDlDialog : DialogFragment() {
    var mProgressBar: ProgressBar? = null
    var mProgressText: TextView? = null
    private var coverImage: ScalableImageView? = null
    private var titleText: TextView? = null
    private var rootView: View? = null
    private var externalPage: MainRecommendV3.ExternalPage? = null
    private var downloadTask: ApkDownloadTask? = null
    /**
     * This is a weak reference to the host activity. onStart starts the download only while it
     * still resolves.
     */
    var wrf: WeakReference<Activity>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run here, before the dialog is built, so the no-title apk_dialog theme
        // applies.
        setStyle(DialogFragment.STYLE_NO_TITLE, StyleIds.apk_dialog)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(LayoutIds.dialog_apk_download, container, false)
        return rootView
    }

    override fun onStart() {
        super.onStart()
        // With no dialog window, onStart stops here. No views are bound and no download starts.
        val window = dialog?.window ?: return

        val activity = wrf?.get()

        val wp = window.attributes

        wp.gravity = Gravity.CENTER
        window.attributes = wp


        // The views are looked up on every start from rootView. All of them stay null if
        // onCreateView has not produced a view.
        coverImage = rootView?.findViewById(LibViewIds.app_icon)
        titleText = rootView?.findViewById(LibViewIds.app_title)
        mProgressBar = rootView?.findViewById(LibViewIds.progress_bar)
        mProgressText = rootView?.findViewById(LibViewIds.progress_text)
        TvImageLoader.get().displayImage(externalPage?.appInfo?.log, coverImage)
        titleText?.text = externalPage?.appInfo?.title

        // After the first start downloadTask is non-null, so later starts reuse it instead of
        // launching a second download. A missing page or a collected activity means nothing is
        // downloaded.
        if (externalPage != null && activity != null && downloadTask == null) {
            @Suppress("DEPRECATION")
            val handler = UpgradeHandler(activity.mainLooper, this)
            //下载
            downloadTask = ApkDownloadTask(externalPage!!, handler)
            // The thread pool executor runs this task in parallel rather than queued behind other
            // AsyncTasks on the serial default.
            downloadTask!!.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
        }
        AppConfigManager.setGray(window.decorView)
        // Back cancels the task with interruption, dismisses the dialog, and consumes the event.
        // Other keys return false and pass through.
        dialog?.setOnKeyListener { _, keyCode, event ->
            when (keyCode) {
                KeyEvent.KEYCODE_BACK -> {
                    downloadTask?.cancel(true)
                    dismiss()
                    true
                }
                else -> false
            }
        }
    }


    companion object {

        /**
         * These are the message what codes that UpgradeHandler dispatches on.
         */
        const val START = 1
        const val PROGRESSING = 2
        const val FINISHED = 3
        const val ERROR = 4

        /**
         * This request code is passed when opening the unknown-sources settings screen.
         */
        const val REQUEST_CODE_ANDROID_O_INSTALL = 0x2537
        /**
         * This is shared across instances. UpgradeHandler sets it on FINISHED and installProcess
         * reads it, and it stays set after the dialog closes.
         */
        var installPath: String? = null

        fun create(wrf: WeakReference<Activity>, data: MainRecommendV3.ExternalPage): ApkDlDialog {
            val wr = ApkDlDialog()
            // The referenced activity must be alive and an AppCompatActivity, or this cast throws.
            // commitAllowingStateLoss lets the add proceed even after state has been saved.
            val activity = wrf.get() as AppCompatActivity
            wr.externalPage = data
            wr.wrf = wrf
            activity.supportFragmentManager.beginTransaction().add(wr, "apk").commitAllowingStateLoss()
            return wr
        }

        /**
         * 安装apk
         */
        fun installProcess(wrf: WeakReference<Activity>) {
            // The activity may be null here. Each later use goes through a safe call, so a
            // collected activity means no dialog and no install.
            val activity = wrf.get()

            // A null or empty path only shows a toast asking for a new download.
            if (TextUtils.isEmpty(installPath)) {
                ToastHelper.showToastLong(FoundationAlias.getFapp(), "下载文件失效，请重新下载")
                return
            }
            // Before Android O there is no per-app check, so installing counts as allowed. On O
            // and later a null activity counts as not allowed.
            val canInstall = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                activity?.packageManager?.canRequestPackageInstalls() == true
            } else {
                true
            }
            // When not allowed, a confirm/cancel dialog prompts for the permission. Confirm opens
            // the settings screen on O and later, both buttons dismiss, and the method returns
            // without installing.
            if (!canInstall) {
                val builder = activity?.let { act -> TvDialog.Builder(act) }
                builder?.setType(1)
                        ?.setTitle("安装应用需要打开未知来源权限\n请去设置中开启权限")
                        ?.setPositiveButton(activity?.getString(StringIds.confirm) ?: "确定") { tvDialog, _ ->
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                activity?.let {
                                    TvUtils.startInstallPermissionSettingActivity(it, REQUEST_CODE_ANDROID_O_INSTALL)
                                }
                            }
                            tvDialog.dismiss()
                        }
                        ?.setNegativeButton(activity?.getString(StringIds.cancel) ?: "取消") { dialog, _ ->
                            dialog.dismiss()
                        }
                builder?.create()?.show()
                return
            }
            // Mode 644 makes the downloaded file readable by other processes such as the
            // installer.
            TvUtils.chmod("644", installPath ?: "")
            val intent = activity?.let { act ->
                TvUtils.defaultInstallIntent(act, installPath)
            }
            // A failure to start the installer is only logged.
            try {
                if (intent != null) {
                    activity?.startActivity(intent)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }
}

/*
 * Shows an upgrade dialog for the app, built from upgrade info passed in the launching intent's
 * "info" bundle, and drives the upgrade from there. Clicking confirm chooses one route: an
 * external app store, a brand-specific market app, reuse of an already downloaded APK whose hash
 * matches, or a new DownloadTask whose main-thread UpgradeHandler reports progress, completion or
 * errors. A completed download stores its path in downloadPath, and installApk then either asks
 * for the unknown-sources permission or launches the system installer. The hasError flag, set only
 * by the error message, changes what confirm and back do afterwards. Each show and click is
 * reported through NeuronReportHelper with the same from_outside, from_home and has_upgrade
 * parameters.
 */
package com.galrator.tv.yst.ui.upgrade

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import app.core.StopUpgradeDownloadEvent
import com.bilibili.droid.ToastHelper
import com.bilibili.lib.foundation.FoundationAlias
import com.galrator.tv.yst.R
import com.galrator.tv.yst.report.NeuronReportHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.ui.base.BaseActivity
import com.galrator.tv.yst.ui.main.MainActivity
import com.galrator.tv.yst.ui.transition.TransitionHandler
import com.galrator.tv.yst.util.DownloadTask
import com.galrator.tv.yst.util.EventBusHelper
import com.galrator.tv.yst.widget.DrawTextView
import com.galrator.tv.yst.widget.TvDialog
import java.io.File
import java.lang.ref.WeakReference
import tv.danmaku.android.log.BLog

class UpgradeActivity : BaseActivity(), View.OnClickListener, View.OnFocusChangeListener {

    companion object

    private var titleView: TextView? = null
    private var messageView: TextView? = null
    private var ensureView: TextView? = null
    private var cancelView: TextView? = null
    private var downloadingView: TextView? = null
    private var actionView: View? = null
    private var upgradeInfo: BiliUpgradeInfoV2? = null
    private var progressBar: ProgressBar? = null
    /**
     * Set only when the download reports an error; after that, confirm and back no longer restart
     * the download.
     */
    private var hasError = false
    /**
     * Non-null once a download has been started; onEnsureClick checks it so a second task is never
     * launched.
     */
    private var downloadTask: DownloadTask? = null
    /**
     * Path of the APK to install; retryInstall reads it after the permission screen returns or a
     * download finishes.
     */
    private var downloadPath: String? = null
    /**
     * Resolved on first use; it falls back to an empty string when there is no external files dir
     * or the lookup throws, so the check in installApk never sees null.
     */
    private val externalDirPath: String by lazy {
        try {
            getExternalFilesDir(null)?.absolutePath ?: ""
        } catch (e: Exception) {
            BLog.e("UpgradeCheck", "getExternalFilesDir error:$e")
            ""
        }
    }

    private fun startInstall(path: String) {
        downloadPath = path
        installApk(path)
    }

    /**
     * The checks run in a fixed order, and each early return ends the click: the app store route
     * first, then the no-upgrade case, then the brand market app, and only then the error or
     * download path.
     */
    private fun onEnsureClick() {
        val params = HashMap<String, String>()
        params["from_outside"] = fromOutside
        params["from_home"] = if (fromMain) "1" else "0"
        // On an isKukaiChannel() build with TV-platform info and no download URL, the upgrade is
        // handed to the app store detail page and the dialog closes.
        if (TransitionHandler.instance.isKukaiChannel() && upgradeInfo?.isTvPlatform == true && upgradeInfo?.url == null) {
            params["has_upgrade"] = "2"
            NeuronReportHelper.reportClick("ott-platform.ott-upgrade.upgrade.0.click", params)
            openAppStoreDetail()
            finish()
            return
        }
        // 无需升级
        if (upgradeInfo?.isUpgrade == 0) {
            params["has_upgrade"] = "1"
            NeuronReportHelper.reportClick("ott-platform.ott-upgrade.upgrade.1.click", params)
            finish()
            return
        }
        params["has_upgrade"] = "2"
        NeuronReportHelper.reportClick("ott-platform.ott-upgrade.upgrade.0.click", params)
        // On TV-platform info where the device brand or model matches (ignoring case),
        // installation is delegated to the vendor market app via an explicit component and a deep
        // link carrying appId.
        if (upgradeInfo.let { it?.isTvPlatform == true && (Build.BRAND.contains("konka", true) || Build.MODEL.contains("konka", true)) }) {
            val installIntent = Intent().apply {
                component = ComponentName(
                    "com.konka.market.main",
                    "com.konka.market.main.Main"
                )
                val bundle = Bundle()
                bundle.putString("START_BY_PACKAGENAME", FoundationAlias.getFapp().packageName)
                bundle.putString("PACKAGENAME", FoundationAlias.getFapp().packageName)
                putExtras(bundle)
                data = Uri.parse("kkmarket://?action=1&appId=${upgradeInfo?.appId}&backHome=0")
            }
            // The market activity is launched only if it resolves; otherwise the user is told to
            // install the store and the dialog stays open.
            val resolveInfos =
                packageManager.queryIntentActivities(installIntent, 0)
            if (resolveInfos.isNotEmpty()) {
                startActivity(installIntent)
                finish()
            } else {
                ToastHelper.showToast(this, "请安装最新版本应用商城", 0)
            }
            return
        }
        Log.d("UpgradeCheck", "onEnsureClick, mIsError = $hasError")
        if (hasError) { //如果下载失败，点击确认后，强制升级时进入主页，否则退出
            Log.d("UpgradeCheck", "onEnsureClick, mUpgradeInfo.isForce = ${upgradeInfo?.isForce}")
            // 强制升级
            if (upgradeInfo?.isForce == 1) {
                val intent = Intent(this@UpgradeActivity, MainActivity::class.java)
                intent.putExtra("10010", true)
                startActivity(intent)
            } else {
                finish()
            }
        } else { //其他情况，点击确认后，进行应用的更新，更新完成后，弹起安装界面
            hasError = false
            // Posted sticky, so subscribers that register later still receive the stop-download
            // event.
            EventBusHelper.postSticky(StopUpgradeDownloadEvent())
            Log.d("UpgradeCheck", "onEnsureClick, checkAppFileExist = ${isApkDownloaded()}")
            val path = getDownloadFilePath()
            // An APK already on disk is reused only if checkSignMD5 matches the expected hash; a
            // missing or mismatched file falls through to a fresh download.
            if (isApkDownloaded() && TvUtils.checkSignMD5(File(path), upgradeInfo?.hash)) {
                startInstall(path)
            } else {
                actionView?.visibility = View.GONE
                progressBar?.visibility = View.VISIBLE
                downloadingView?.visibility = View.VISIBLE
                // The progress UI is shown again, but a repeated click while a task exists starts
                // no second download.
                if (downloadTask != null) return
                ToastHelper.showToastShort(FoundationAlias.getFapp(), "准备下载")
                // 可用状态，点击后，进行应用的下载
                upgradeInfo?.let { upgradeInfo ->
                    downloadTask = DownloadTask(
                        upgradeInfo,
                        UpgradeHandler(Looper.getMainLooper(), this)
                    )
                    // Runs on the thread pool executor so it does not queue behind other
                    // AsyncTasks on the default serial executor.
                    downloadTask?.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
                }
            }
        }
    }

    /**
     * Forced upgrades send the user to MainActivity with the "10010" extra, so they cannot simply
     * leave; optional ones just close the dialog.
     */
    private fun exitOrOpenMain() {
        if (upgradeInfo?.isForce == 1) {
            val intent = Intent(this@UpgradeActivity, MainActivity::class.java)
            intent.putExtra("10010", true)
            startActivity(intent)
        } else {
            finish()
        }
    }

    private fun setDownloadProgress(progress: Int) {
        progressBar?.progress = progress
    }

    private fun isApkDownloaded(): Boolean {
        val path = getDownloadFilePath()
        Log.d("UpgradeCheck", "downloadpath = $path, file exist = ${File(path).exists()}")
        return File(path).exists()
    }

    /**
     * Returns an empty string when there is no upgrade info or UpgradeFileUtil yields no path.
     */
    private fun getDownloadFilePath(): String {
        upgradeInfo?.let {
            return UpgradeFileUtil.getApkPath(it) ?: ""
        }
        return ""
    }

    @JvmName("readExternalDirPath")
    private fun getExternalDirPath(): String {
        return externalDirPath
    }

    private var dialogView: View? = null
    private var fromMain = false
    private var fromOutside = "0"

    private fun openAppStoreDetail() {
        val intent = Intent("coocaa.intent.action.APP_STORE_DETAIL")
        intent.putExtra("id", application.packageName)
        startActivity(intent)
    }

    /**
     * Message codes UpgradeHandler dispatches on; msg.obj carries an Int for progress, a String
     * path for install and a String text for errors.
     */
    private val MSG_TOAST_SHORT = 1
    private val MSG_DOWNLOAD_PROGRESS = 2
    private val MSG_INSTALL = 3
    private val MSG_ERROR = 4
    /**
     * Bound to the main looper, so UI updates here run on the UI thread even though the
     * DownloadTask posts from a worker.
     */
    private inner class UpgradeHandler(looper: Looper, activity: Activity) :
        Handler(looper) {
        private val activityRef: WeakReference<Activity>

        init {
            activityRef = WeakReference(activity)
        }

        override fun handleMessage(msg: Message) {
            when (msg.what) {
                MSG_TOAST_SHORT -> {
                    ToastHelper.showToastShort(FoundationAlias.getFapp(), "开始下载")
                }
                MSG_DOWNLOAD_PROGRESS -> {
                    val progress = msg.obj
                    if (progress is Int) {
                        setDownloadProgress(progress)
                    }
                }
                MSG_INSTALL -> {
                    val path = msg.obj
                    if (path is String) {
                        downloadingView?.text = "完成"
                        // The path is stored and the install is started through the weak
                        // reference, and only if the activity is still an UpgradeActivity.
                        val activity = activityRef.get()
                        (if (activity is UpgradeActivity) activity else null)?.downloadPath = path
                        (if (activity is UpgradeActivity) activity else null)?.retryInstall()
                    }
                }
                MSG_ERROR -> {
                    Log.d("UpgradeCheck", "obtain ERROR")
                    val errorMsg = msg.obj
                    // Switches the dialog into its error state: it restores the action row, hides
                    // cancel and progress, and sets hasError so the next confirm takes the error
                    // branch.
                    if (errorMsg is String) {
                        titleView?.text = "安装包下载异常"
                        messageView?.text = errorMsg
                        actionView?.visibility = View.VISIBLE
                        cancelView?.visibility = View.GONE
                        progressBar?.visibility = View.GONE
                        downloadingView?.visibility = View.GONE
                        ensureView?.text = "确认"
                        ensureView?.requestFocus()
                        hasError = true
                    }
                }
            }
        }
    }

    override fun getContentLayoutId(): Int = R.layout.activity_upgrade_dialog

    /**
     * Any missing upgrade info closes the activity before any view is bound.
     */
    override fun continueCreate(savedInstanceState: Bundle?) {
        val intent = intent
        if (intent != null) {
            val bundle = intent.getBundleExtra("info")
            if (bundle != null) {
                upgradeInfo = bundle.getParcelable(null)
                fromMain = bundle.getBoolean("isFromMain", false)
                fromOutside = if (bundle.getBoolean("fromOutside", false)) "1" else "0"
            }
        }
        if (upgradeInfo == null) { // 升级信息错误
            finish()
            return
        }
        dialogView = findViewById(R.id.dialog)
        titleView = findViewById(R.id.title)
        downloadingView = findViewById(R.id.downloading)
        messageView = findViewById(R.id.message)
        ensureView = findViewById(R.id.ensure)
        cancelView = findViewById(R.id.cancel)
        actionView = findViewById(R.id.action)
        progressBar = findViewById(R.id.progress)
        ensureView?.setOnClickListener(this)
        cancelView?.setOnClickListener(this)
        ensureView?.onFocusChangeListener = this
        cancelView?.onFocusChangeListener = this
        // Focus is requested in a posted runnable so it happens after the view is attached, rather
        // than during create.
        ensureView?.post { ensureView?.requestFocus() }
        // Cancel is hidden for forced upgrades and when no upgrade is available, which leaves
        // confirm as the only button.
        upgradeInfo?.let {
            //强制升级，隐藏取消按钮
            if (it.isForce == 1) {
                cancelView?.visibility = View.GONE
            } else {
                //没有可用更新，隐藏取消按钮
                if (it.isUpgrade == 0) {
                    cancelView?.visibility = View.GONE
                }
            }
            titleView?.text = it.title
            messageView?.text = it.desc
            if (it.isUpgrade == 0) {
                ensureView?.text = "知道啦～"
            }
        }
        val params = HashMap<String, String>()
        params["from_outside"] = fromOutside
        params["from_home"] = if (fromMain) "1" else "0"
        // Example: isUpgrade 0 makes the let return true, giving "1"; any other value, or null
        // info, yields null then false, giving "2".
        params["has_upgrade"] = if (upgradeInfo?.let { if (it.isUpgrade == 0) true else null } ?: false) "1" else "2"
        NeuronReportHelper.reportExposure("ott-platform.ott-upgrade.upgrade.0.show", params)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 10086 is the request code passed to the install-permission settings screen, so returning
        // from it retries the install.
        if (requestCode == 10086) {
            retryInstall()
        }
    }

    /**
     * Returns true when it stopped short (empty path or permission dialog shown) and false once
     * the installer was attempted; retryInstall only exits or opens main on false.
     */
    private fun installApk(path: String?): Boolean {
        if (TextUtils.isEmpty(path)) {
            ToastHelper.showToastLong(FoundationAlias.getFapp(), "下载文件失效，请重新下载")
            return true
        } else {
            // Below API 26 (O) there is no per-app install permission, so it counts as granted, as
            // it also does on channels InstallPermissionPolicy ignores.
            val hasPermission = if (InstallPermissionPolicy.isIgnoredChannel() || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) true else packageManager.canRequestPackageInstalls()
            // The permission prompt is also skipped when the external files path contains the
            // checked marker string.
            if (!hasPermission && !getExternalDirPath().contains("Harmony")) {
                // Stays true until an install is attempted; onDestroy reports a
                // no_install_permission failure if the activity dies while it is still set.
                awaitingInstallPermission = true
                val dialog: TvDialog = TvDialog.Builder(this@UpgradeActivity)
                    .setType(1)
                    .setTitle("安装应用需要打开未知来源权限\n请去设置中开启权限")
                    .setPositiveButton(getString(R.string.confirm)) { d, _ ->
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            TvUtils.startInstallPermissionSettingActivity(this@UpgradeActivity, 10086)
                        }
                        d.dismiss()
                    }
                    .setNegativeButton(getString(R.string.cancel)) { d, _ ->
                        d.dismiss()
                        exitOrOpenMain()
                    }
                    .create()
                dialog.show()
                return true
            }
            awaitingInstallPermission = false
            // The APK is made readable and executable so the installer process can open it.
            TvUtils.chmod("755", path ?: "")
            val installIntent = TvUtils.defaultInstallIntent(this@UpgradeActivity, path)
            try {
                if (installIntent != null) {
                    startActivity(installIntent)
                    // Success here means only that the installer activity was launched, not that
                    // the package was installed.
                    UpgradeReporter.trackInstallSuccess()
                } else {
                    UpgradeReporter.trackInstallFail("call_installer")
                }
            } catch (e: Exception) {
                e.printStackTrace()
                UpgradeReporter.trackInstallFail("call_installer")
            }
        }
        return false
    }

    private var awaitingInstallPermission = false

    fun retryInstall() {
        if (installApk(downloadPath)) {
            return
        }
        exitOrOpenMain()
    }

    override fun onBackPressed() {
        // Back on a forced upgrade goes to MainActivity unless a download error occurred, in which
        // case the dialog simply closes.
        if (upgradeInfo?.isForce == 1 && !hasError) {
            val intent = Intent(this@UpgradeActivity, MainActivity::class.java)
            intent.putExtra("10010", true)
            startActivity(intent)
        } else {
            finish()
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ensure -> onEnsureClick()
            // Cancel reports the click, releases the UpgradeHelper when opened from main, deletes
            // any downloaded APK at the expected path, and closes.
            R.id.cancel -> {
                val params = HashMap<String, String>()
                params["from_outside"] = fromOutside
                params["from_home"] = if (fromMain) "1" else "0"
                params["has_upgrade"] = if (upgradeInfo?.let { if (it.isUpgrade == 0) true else null } ?: false) "1" else "2"
                NeuronReportHelper.reportClick("ott-platform.ott-upgrade.upgrade.1.click", params)
                if (fromMain) {
                    UpgradeHelper().release()
                }
                val file = File(getDownloadFilePath())
                if (file.exists()) {
                    file.delete()
                }
                finish()
            }
        }
    }

    /**
     * Listeners are cleared before super.onDestroy so the views no longer call back into this
     * activity.
     */
    override fun onDestroy() {
        cancelView?.onFocusChangeListener = null
        ensureView?.onFocusChangeListener = null
        cancelView?.setOnClickListener(null)
        ensureView?.setOnClickListener(null)
        if (awaitingInstallPermission) {
            UpgradeReporter.trackInstallFail("no_install_permission")
        }
        super.onDestroy()
    }

    /**
     * Only DrawTextView buttons react: their drawn state follows focus.
     */
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        (v as? DrawTextView)?.setUpEnabled(hasFocus)
    }
}

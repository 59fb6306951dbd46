/*
 * Shows the splash image while the device is authorized, then hands off to an ad preview or home.
 * onViewCreated shows the image cached under "first_splash" if its file still exists, otherwise
 * the built-in default. It then starts device auth in the background and loads app config. The
 * auth callback runs on the UI thread: success continues after up to 1.2 seconds, a -1 result
 * retries while retries remain, and any other result shows a dialog whose only button closes the
 * activity. Leaving the splash removes this fragment and asks MainActivity to enter home.
 */
package com.galrator.tv.yst.ui.main.splash

import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.core.SessionConfigHelper
import bolts.Task
import com.lanvezo.ott.beans.BesTVResult
import com.bilibili.api.BiliConfig
import com.bilibili.droid.thread.HandlerThreads
import com.bilibili.lib.biliid.utils.device.HwIdHelper
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.foundation.fapp
import com.bilibili.pvtracker.IPvTracker
import com.galrator.tv.yst.R
import com.galrator.tv.yst.preference.EnvironmentManager
import com.galrator.tv.yst.preference.TvPreferenceHelper
import com.galrator.tv.yst.projection.ProjectionScreenServiceResolver
import com.galrator.tv.yst.support.OnlineParamsHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.support.ad.AdPreviewController
import com.galrator.tv.yst.ui.base.BaseFragment
import com.galrator.tv.yst.ui.gray.AppConfigManager
import com.galrator.tv.yst.ui.main.MainActivity
import com.galrator.tv.yst.util.NeuronAttributeUtil
import com.galrator.tv.yst.widget.TvDialog
import com.vallevan.lib.snm_manager.BstDataManager
import java.io.File
import tv.danmaku.android.log.BLog

class SplashFragment : BaseFragment(), IPvTracker {

    private var splashView: ImageView? = null

    /**
     * Retries left after a -1 auth result; starting at 3, the device is tried up to four times in
     * total.
     */
    private var retryCount = 3

    /**
     * Returns silently when detached. The dialog can't be cancelled, so its button, which finishes
     * the host activity, is the only way out. It is not shown if the activity is finishing or
     * destroyed.
     */
    private fun showExitDialog(msg: String) {
        val hostActivity = activity ?: return

        val builder = TvDialog.Builder(hostActivity).setType(1).setTitle(msg)
            .setPositiveButton(getString(R.string.confirm)) { dialog, _ ->
                dialog.dismiss()
                dialog.cancel()
                activity?.finish()
            }
        val dialog = builder.create()
        dialog.setCancelable(false)
        if (!hostActivity.isFinishing && !TvUtils.isActivityDestroy(hostActivity)) {
            dialog.show()
        }
    }

    /**
     * The callback reaches the UI thread through the activity, so a result that arrives after
     * detach is dropped.
     */
    private fun authDevice() {
        BstDataManager.besTVDeviceAuth(
            fapp,
            false,
            HwIdHelper.getWifiMacAddr(fapp),
            EnvironmentManager.getInstance().getImei(),
            BiliConfig.getChannel(),
            "",
            ""
        ) { result: BesTVResult ->
            activity?.runOnUiThread {
                if (result.getResultCode() == 0) {
                    // The start time is taken at success, so onLoginSuccess sees almost no elapsed
                    // time and waits close to the full SPLASH_SHOW_TIME.
                    onLoginSuccess(SystemClock.elapsedRealtime())
                } else if (result.getResultCode() == -1 && retryCount > 0) {
                    // Each retry starts a new background auth. For example, four -1 results in a
                    // row give three retries and then the exit dialog.
                    retryCount--
                    startDeviceAuth()
                } else {
                    showExitDialog(TvUtils.getString(R.string.bst_finish_app_tips))
                }
            }
        }
    }

    private fun startDeviceAuth() {
        Task.callInBackground { authDevice() }
    }

    private fun initAppConfig() {
        // Looks up the "default" projection screen service through the router and hands it to
        // AppConfigManager.
        val screenService = BLRouter.get(
            ProjectionScreenServiceResolver::class.java,
            "default"
        )
        AppConfigManager.init(screenService)
        SessionConfigHelper.fetchGlobalConfig(fapp)
    }

    /**
     * The splash is removed first. With a host that isn't MainActivity, removal is all that
     * happens.
     */
    private fun goToHome() {
        removeSelf()

        (activity as? MainActivity)?.onEnterHome()
    }

    private fun onLoginSuccess(onLoginStart: Long) {
        BLog.i(TAG, "loginSuccess")
        try {
            TvUtils.finishDeviceLoginCheck()
            // Elapsed time since onLoginStart. For example, 300 ms elapsed schedules the next step
            // after 900 ms, so the splash stays up for 1200 ms in all.
            val on = SystemClock.elapsedRealtime() - onLoginStart
            if (on < SPLASH_SHOW_TIME) {
                HandlerThreads.postDelayed(0, {
                    checkAdAndGoHome()
                }, SPLASH_SHOW_TIME - on)
            } else {
                checkAdAndGoHome()
            }
        } catch (e: Exception) {
            // Any failure while wrapping up login still sends the user home.
            e.printStackTrace()
            BLog.e(TAG, e)
            goToHome()
        }
    }

    private fun checkAdAndGoHome() {
        // When startPreview returns true, the ad preview takes over and home is not entered from
        // here.
        if (AdPreviewController.startPreview()) {
            // enter ad preview
        } else {
            BLog.i(TAG, "no ad preview enter home")
            goToHome()
        }
    }

    /**
     * Below API 23 the image view is detached from its parent and the fragment is hidden; from API
     * 23 the fragment is removed. commitAllowingStateLoss lets this run even after state has been
     * saved.
     */
    fun removeSelf() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            try {
                if (isAdded) {
                    val parent = splashView?.parent as? ViewGroup
                    parent?.removeView(splashView)
                    activity?.supportFragmentManager?.beginTransaction()?.hide(this)
                        ?.commitAllowingStateLoss()
                }
            } catch (e: Exception) {
                BLog.e(TAG, "removeSelf error", e)
            }
        } else {
            activity?.supportFragmentManager?.beginTransaction()?.remove(this)
                ?.commitAllowingStateLoss()
        }
    }

    override fun getPvEventId(): String {
        return "ott-platform.second-spark.0.0.pv"
    }

    override fun shouldReport(): Boolean {
        return false
    }

    override fun getPvExtra(): Bundle? {
        return NeuronAttributeUtil.generatePvBundle(null, "ott-platform.second-spark.0.0");
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_splash, container, false)
    }

    /**
     * Not a Fragment override. Returns true to consume Back only when the online force-close
     * setting says closing is needed; every other case returns false.
     */
    fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val forceClose = OnlineParamsHelper.getForceClose()
            if (forceClose != null && forceClose.needClosed()) {
                return true
            }
        }
        return false
    }

    override fun onStop() {
        super.onStop()
        activity?.window?.setBackgroundDrawable(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //如果页面被destroy过之后从saveInstanceState恢复重新创建，则直接跳过SplashFragment进入Home
        if (savedInstanceState != null) {
            goToHome()
            return
        }

        splashView = (view.findViewById<ImageView>(R.id.splash))

        val splashOpenStartTime = SystemClock.elapsedRealtime()
        // Path written by SplashDownloader after a successful download; it may be null or point to
        // a deleted file.
        val splashPath = TvPreferenceHelper(fapp).preferencesCommon.getString("first_splash", null)

        val hasCachedSplash =
            !TextUtils.isEmpty(splashPath) && splashPath?.let { File(it).exists() } == true

        if (hasCachedSplash) {
            Uri.fromFile(File(splashPath!!)).apply {
                splashView?.setImageURI(this)
            }
        } else {
            splashView?.setImageResource(R.drawable.background_splash_default)
            // A stored path whose file is gone is cleared, so later launches skip the check.
            if (!TextUtils.isEmpty(splashPath)) {
                TvPreferenceHelper(fapp).preferencesCommon.edit().putString("first_splash", null)
                    .apply()
            }
        }

        // Clears the ad preview cache before auth starts, which is ahead of any startPreview call.
        AdPreviewController.clearPreviewCache()

        // Auth runs on a background task while initAppConfig continues here on the main thread.
        startDeviceAuth()

        initAppConfig()
    }

    companion object {
        private const val TAG = "SplashFragment"

        /**
         * Minimum time in milliseconds the splash stays up after a successful auth.
         */
        private const val SPLASH_SHOW_TIME = 1200L
    }
}

/*
 * Shows an app information screen: version, model, device id, Android version, CPU hardware and,
 * when flagged, channel and speed-mode lines. On creation it sends a channel-power request, and
 * only the success callback stores the is_white flag statically and fills the machine info text. A
 * key sequence seen through dispatchKeyEvent reveals a second text view listing every tribe
 * bundle's version, built once. The callback holds the activity weakly and ignores results once it
 * is gone, finishing or destroyed. Page-view ids and a visit report on resume feed the tracking
 * helpers.
 */
package com.galrator.tv.yst.ui.setting

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.TextView

import com.alibaba.fastjson.JSONObject
import com.bilibili.api.BiliConfig
import com.bilibili.lib.tribe.core.internal.Hooks
import com.bilibili.lib.tribe.runtime.TribeApi
import com.bilibili.okretro.BiliApiCallback
import com.bilibili.okretro.GeneralResponse
import com.bilibili.okretro.ServiceGenerator
import com.bilibili.pvtracker.IPvTracker
import com.galrator.tv.yst.R
import com.galrator.tv.yst.api.BiliApiApiService
import com.galrator.tv.yst.api.bangumi.helper.BangumiHelper
import com.galrator.tv.yst.report.InfoEyesReportHelper
import com.galrator.tv.yst.support.ChannelHelper
import com.galrator.tv.yst.support.TopSpeedHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.ui.base.BaseActivity
import com.galrator.tv.yst.util.NeuronAttributeUtil

import java.lang.ref.WeakReference

import tv.danmaku.app.AppBuildConfig
import tv.danmaku.videoplayer.core.api.utils.CpuInfo

class AppInfoActivity : BaseActivity(), IPvTracker {
    /**
     * Stays null until the key sequence is first matched; showTribeVersions looks it up and makes
     * it visible, after which key events are no longer fed to the matcher.
     */
    private var tribeVersionView: TextView? = null
    private val keySequence = KeySequenceMatcher()

    private var mMachineInfoView: TextView? = null

    override fun continueCreate(savedInstanceState: Bundle?) {
        mMachineInfoView = findViewById(R.id.machine_info)
        // Registers the sequence that dispatchKeyEvent compares against; the request below starts
        // the only path that fills the machine info text.
        keySequence.addKey("ABABAB")
        requestChannelPower()
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_machine_info
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        // Only key releases are fed to the matcher, so each press counts once however long the key
        // is held.
        if (event != null && event.action == KeyEvent.ACTION_UP) {
            // Once the versions are showing, the matcher is bypassed; the event itself is still
            // passed on, since this method never consumes keys.
            if (tribeVersionView?.visibility == View.VISIBLE) {
                return super.dispatchKeyEvent(event)
            }
            // Entering the key sequence reveals the tribe bundle versions
            if (keySequence.matchKey(event) == "ABABAB") {
                showTribeVersions()
            }
        }
        return super.dispatchKeyEvent(event)
    }

    override fun attachBaseContext(newBase: Context) {
        // The context returned by Hooks is what reaches the framework; the helper makes the super
        // call receive that wrapped context rather than newBase.
        attachHookedBaseContext(Hooks.hookAttachContext(this, newBase))
    }

    private fun attachHookedBaseContext(newBase: Context) {
        super.attachBaseContext(newBase)
    }

    private fun requestChannelPower() {
        // The callback holds the activity only weakly, so a pending response does not keep a
        // closed screen alive; the access key from BangumiHelper is sent with the request.
        ServiceGenerator.createService(BiliApiApiService::class.java)
            .getChannelPower(BangumiHelper.getAccessKey(this))
            .enqueue(ChannelPowerCallback(WeakReference(this)))
    }

    private fun showTribeVersions() {
        // Stops the list from being rebuilt while it is already shown.
        if (tribeVersionView?.visibility == View.VISIBLE) {
            return
        }
        val builder = StringBuilder()
        for ((name, bundle) in TribeApi.bundles.allBundles) {
            // Each bundle adds one indented line, so a bundle named a with versionCode 12 and
            // versionName 1.2 yields "a: 12-1.2"; the text therefore starts with a newline.
            builder.append("\n    ").append(name).append(": ").append(bundle.versionCode).append("-").append(bundle.versionName)
        }
        tribeVersionView = findViewById(R.id.ui_tv_tribe_version)
        tribeVersionView?.text = builder
        tribeVersionView?.visibility = View.VISIBLE
    }

    private fun showMachineInfo() {
        // Reached from the network callback; if the view was not found, nothing is shown.
        if (mMachineInfoView == null) return

        val version = "应用版本：" + AppBuildConfig.VERSION_NAME
        val sAndroidId = "设备ID：" + TvUtils.getBuvid()

        var model = BiliConfig.getModel()
        // For the tcl channel the device's own Build.MODEL replaces the model reported by
        // BiliConfig.
        if (TextUtils.equals(BiliConfig.getChannel(), "tcl")) {
            model = Build.MODEL
        }

        val modelInfo = getText(R.string.setting_machine_model).toString() + " " + model
        val androidVersion = getText(R.string.setting_machine_sys).toString() + " Android " + Build.VERSION.RELEASE + " API " + Build.VERSION.SDK_INT
        val cpuInfo = CpuInfo.parseCpuInfo()
        var cpuHardware: String? = null
        if (cpuInfo != null) {
            val infoMap = cpuInfo.mRawInfoMap
            // The key is matched capitalised first, then lowercase; a missing parse result, a
            // missing key or an empty value all end as N/A below.
            if (infoMap.containsKey("Hardware")) {
                cpuHardware = infoMap["Hardware"]
            } else if (infoMap.containsKey("hardware")) {
                cpuHardware = infoMap["hardware"]
            }
        }

        if (TextUtils.isEmpty(cpuHardware)) {
            cpuHardware = "N/A"
        }
        cpuHardware = "CPU: $cpuHardware"

        val channelInfo = "渠道信息: " + ChannelHelper.getChannel(this)

        val builder = StringBuilder()
        builder.append(version)
        builder.append("\n")
        builder.append(modelInfo)
        builder.append("\n")
        builder.append(sAndroidId)
        builder.append("\n")
        builder.append(androidVersion)
        builder.append("\n")
        builder.append(cpuHardware)
        // The CPU line always ends with a newline, so the first optional line below appears after
        // a blank line.
        builder.append("\n")
        // sIsWhite holds the last is_white value stored by the callback, so the channel line shows
        // only when that flag was true.
        if (sIsWhite) {
            builder
                .append("\n")
                .append(channelInfo)
        }
        if (TopSpeedHelper.isTopSpeed) {
            builder
                .append("\n")
                .append("极速")
        }
        mMachineInfoView?.text = builder
    }

    private class ChannelPowerCallback(private val activity: WeakReference<Activity>) : BiliApiCallback<GeneralResponse<JSONObject>>() {
        override fun isCancel(): Boolean {
            val activity = activity.get()
            // Lets the network layer drop the result once the activity has been collected, is
            // finishing or is destroyed.
            return activity == null || activity.isFinishing || TvUtils.isActivityDestroy(activity)
        }

        override fun onSuccess(response: GeneralResponse<JSONObject>?) {
            val activity = activity.get()
            // The same conditions are checked again before any UI is touched.
            if (activity == null || activity.isFinishing || TvUtils.isActivityDestroy(activity)) {
                return
            }

            if (activity is AppInfoActivity) {
                // A missing response, data object or is_white key counts as false; the flag is
                // stored before the text is built because showMachineInfo reads it.
                AppInfoActivity.setWhite(response?.data?.getBoolean("is_white") ?: false)
                activity.showMachineInfo()
            }
        }

        override fun onError(t: Throwable?) {
            val activity = activity.get()
            if (activity == null || activity.isFinishing || TvUtils.isActivityDestroy(activity)) {
                return
            }
        }
    }

    override fun getPvEventId(): String = "ott-platform.ott-info.0.0.pv"

    override fun getPvExtra(): Bundle? {
        return NeuronAttributeUtil.generatePvBundle(null, "ott-platform.ott-info.0.0")
    }

    override fun onResume() {
        super.onResume()
        // Reported on every resume, so each return to this screen counts as a visit.
        InfoEyesReportHelper.reportVisit("tv_info_view")
    }

    override fun onPause() {
        super.onPause()
    }

    companion object {
        /**
         * Shared by all instances and kept after the activity is gone; written only through
         * setWhite.
         */
        private var sIsWhite = false

        fun launch(context: Context?) {
            val intent = Intent(context, AppInfoActivity::class.java)
            context?.startActivity(intent)
        }

        fun setWhite(isWhite: Boolean) {
            sIsWhite = isWhite
        }
    }
}

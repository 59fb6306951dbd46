/*
 * Decides playback quality codes for normal and live video while the local top-speed mode is on,
 * and applies remote-config overrides while it is off. handleStrongPlayQuality compares stored
 * config versions with the remote ones. When they differ, it parses the remote JSON into a map
 * that TvPreferenceHelper stores together with the new version. handleSwitchQuality and
 * handleVideoQuality cap requested quality at 150 for live and at 64 otherwise while top-speed
 * mode is on. handleVideoQuality also registers this object with TopSpeedHelper, and its onChanged
 * asks preferences to reacquire both qualities when the mode leaves NORMAL.
 */
package com.galrator.tv.yst.support

import com.alibaba.fastjson.JSON
import com.bilibili.lib.config.AppRemoteConfig
import com.bilibili.lib.foundation.FoundationAlias
import com.galrator.tv.yst.preference.TvPreferenceHelper
import com.vallevan.lib.StringIds

import java.util.HashMap

import tv.danmaku.android.log.BLog

object VideoQualityStrategy : TopSpeedHelper.TopSpeedChangedListener {

    fun handleStrongPlayQuality(remoteConfig: AppRemoteConfig) {
        // In top-speed mode remote overrides are skipped entirely, including the low-quality auto
        // adjustment at the end.
        if (TopSpeedHelper.isTopSpeedLocal) {
            return
        }
        // 普通清晰度优选
        val inqnVersion = TvPreferenceHelper.getStrongPlayQualityVersion()
        val outqnVersion = remoteConfig.getInt("qn_control_version").toLong()
        applyForceControlQn(inqnVersion, outqnVersion, remoteConfig, "force_control_qn") { controlQn ->
            TvPreferenceHelper.updateStrongPlayQualityVersion(outqnVersion, controlQn)
        }
        // 直播清晰度优选
        val liveInqnVersion = TvPreferenceHelper.getStrongLiveQualityVersion()
        val liveOutqnVersion = remoteConfig.getInt("live_qn_control_version").toLong()
        applyForceControlQn(liveInqnVersion, liveOutqnVersion, remoteConfig, "live_force_control_qn") { controlQn ->
            TvPreferenceHelper.updateStrongLiveQualityVersion(liveOutqnVersion, controlQn)
        }
        TvPreferenceHelper.forceAutoQnForLowQuality(FoundationAlias.getFapp())
    }

    /**
     * Returns true when the switch is refused and a toast has been shown: under top-speed mode a
     * non-live request for 80 exceeds 64 and is refused, while 64 passes.
     */
    fun handleSwitchQuality(isLive: Boolean, quality: Int): Boolean {
        if (TopSpeedHelper.isTopSpeedLocal) {
            if (isLive) {
                if (quality > 150) {
                    TvToastHelper.showToastLong(FoundationAlias.getFapp(), StringIds.top_speed_quality_limited)
                    return true
                }
            } else {
                if (quality > 64) {
                    TvToastHelper.showToastLong(FoundationAlias.getFapp(), StringIds.top_speed_quality_limited)
                    return true
                }
            }
        }
        return false
    }

    fun handleVideoQuality(isLive: Boolean, originQuality: Int): Int {
        if (TopSpeedHelper.isTopSpeedLocal) {
            if (isLive) {
                // Clamps rather than refuses: live 400 becomes 150, and non-live 80 becomes 64.
                if (originQuality > 150) {
                    return 150
                }
            } else {
                if (originQuality > 64) {
                    return 64
                }
            }
        }
        // Reached only when no clamp happened, so a clamped call returns before registering the
        // listener.
        registerTopSpeedListener()
        return originQuality
    }

    override fun onChanged(oldStatus: Int, newStatus: Int) {
        // Reacts only to a move from NORMAL to a status at or above TOPSPEED_SWITCH; every other
        // transition does nothing.
        if (oldStatus == TopSpeedHelper.TopSpeedEnum.NORMAL.status
            && newStatus >= TopSpeedHelper.TopSpeedEnum.TOPSPEED_SWITCH.status
        ) {
            TvPreferenceHelper.reAcquireVideoQuality(FoundationAlias.getFapp())
            TvPreferenceHelper.reAcquireLiveQuality(FoundationAlias.getFapp())
        }
    }

    private fun applyForceControlQn(inqnVersion: Long, outqnVersion: Long, config: AppRemoteConfig?, putKey: String, function: (map: HashMap<*, *>)->Unit) {
        // A stored version of 0 or less, or any mismatch such as stored 3 against remote 4,
        // triggers a reparse; config must then be non-null.
        if (inqnVersion <= 0 || inqnVersion != outqnVersion) {
            val controlQn = config!!.getString(putKey)
            BLog.i("initStrongPlayQuality", "controlQnStr: $controlQn")
            controlQn?.let { qnStr ->
                if (qnStr.isNotEmpty()) {
                    val map = JSON.parseObject(qnStr, HashMap::class.java)
                    map?.let { m ->
                        function(m)
                    }
                }
            }
        }
    }

    private fun registerTopSpeedListener() {
        TopSpeedHelper.addTopSpeedStatusChangedListener(this)
    }
}

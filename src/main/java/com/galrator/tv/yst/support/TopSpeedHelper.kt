/*
 * Tracks the app's top-speed performance mode as an integer status ranked by TopSpeedEnum. The
 * status and two flags are cached in AppBuildConfig fields and persisted through
 * TVSharedPreferenceHelper. Getters load from preferences only while a cached field still holds
 * its sentinel, and setters update the cache before applying the preference edit. The mode checks
 * compare the status against enum thresholds, are gated by superSpeedSwitchOpened, and are
 * overridden by isForceSuperSpeedOnline.
 */
package com.galrator.tv.yst.support

import com.bilibili.base.TVSharedPreferenceHelper
import com.bilibili.lib.config.AppRemoteConfig
import tv.danmaku.app.AppBuildConfig

object TopSpeedHelper {
    val KEY_PERMANCE_TOPSPEED_STATUS = "performance.topspeed_status"
    val KEY_PERMANCE_TOPSPEED_CHANGED_BY_USER = "performance.topspeed_changed_by_user"
    val KEY_PERMANCE_SUPERSPEED_EFFECT = "performance.superspeed_effect_now"
    /**
     * 高性能模式开关，关闭后本地版高性能模式不生效
     */
    var superSpeedSwitchOpened = true
    /**
     * 是否强制高性能
     */
    var isForceSuperSpeedOnline: Boolean = false

    fun forceSuperSpeedOnline(force: Boolean) {
        isForceSuperSpeedOnline = force
    }

    /**
     * 是否是高流畅
     */
    val isSuperSpeed: Boolean
        get() {
            // With the switch closed, both the stored SUPERSPEED statuses and the online force are
            // ignored.
            if (!superSpeedSwitchOpened) {
                return false
            }
            val status = topSpeedStatus
            return status == TopSpeedEnum.SUPERSPEED_PERFORMANCE.status ||
                status == TopSpeedEnum.SUPERSPEED_SWITCH.status ||
                isForceSuperSpeedOnline
        }

    /**
     * 是否是经典版，或者是本地版高性能模式
     */
    val isTopSpeed: Boolean
        get() {
            if (!superSpeedSwitchOpened) {
                return topSpeedOnline
            }
            var status = topSpeedStatus
            // Reading this property can change state. NORMAL or lower is promoted to
            // TOPSPEED_ONLINE only when the remote flag is on and the user has not changed the
            // mode. For example, status 1 with top_speed true and a change flag of 0 or -1
            // persists status 2, notifies the listener, and returns true.
            if (status <= TopSpeedEnum.NORMAL.status) {
                if (topSpeedOnline) {
                    // 用户未手动更改且线上开关打开时，切换到经典版高性能状态
                    if (!isChangeByUser()) {
                        status = TopSpeedEnum.TOPSPEED_ONLINE.status
                        setTopSpeedStatus(status)
                    }
                }
            }
            // Every status from 2 upward counts, so local and superspeed statuses also report top
            // speed.
            return status >= TopSpeedEnum.TOPSPEED_ONLINE.status ||
                isForceSuperSpeedOnline
        }

    /**
     * 是否是本地版高性能
     */
    val isTopSpeedLocal: Boolean
        get() {
            if (!superSpeedSwitchOpened) {
                return false
            }
            // Statuses 3 through 6 count as local, while 2 does not.
            return topSpeedStatus >= TopSpeedEnum.TOPSPEED_SWITCH.status
        }
    val topSpeedStatus: Int
        get() {
            // A value of 0 means not loaded yet; when nothing is stored, the default is NORMAL
            // (1).
            if (AppBuildConfig.topSpeedStatus == 0) {
                AppBuildConfig.topSpeedStatus =
                    TVSharedPreferenceHelper.getInstance().optInteger(KEY_PERMANCE_TOPSPEED_STATUS, TopSpeedEnum.NORMAL.status)
            }
            return AppBuildConfig.topSpeedStatus
        }

    private var statusChangedListener: TopSpeedChangedListener? = null
    /**
     * 是否是在线版高性能
     */
    val topSpeedOnline: Boolean
        get() = AppRemoteConfig.getInstance().getBoolean("top_speed", false)

    fun setTopSpeedStatus(currentStatus: Int) {
        // Setting an unchanged value does nothing, so the listener only hears real transitions,
        // with the previous cached value.
        if (AppBuildConfig.topSpeedStatus != currentStatus) {
            val oldStatus = AppBuildConfig.topSpeedStatus
            AppBuildConfig.topSpeedStatus = currentStatus
            TVSharedPreferenceHelper.getInstance().edit()
                .putInt(KEY_PERMANCE_TOPSPEED_STATUS, currentStatus)
                .apply()
            statusChangedListener?.onChanged(oldStatus, currentStatus)
        }
    }

    fun isChangeByUser(): Boolean {
        // -1 marks the flag as not loaded. Only a stored 1 counts as changed by the user, so 0 and
        // a missing value both return false.
        if (AppBuildConfig.topSpeedChangeByUser == -1) {
            AppBuildConfig.topSpeedChangeByUser =
                TVSharedPreferenceHelper.getInstance().optInteger(KEY_PERMANCE_TOPSPEED_CHANGED_BY_USER, -1)
        }
        return (AppBuildConfig.topSpeedChangeByUser == 1)
    }

    fun changeByUser(isChanged: Boolean) {
        var value = if (isChanged) 1 else 0
        AppBuildConfig.topSpeedChangeByUser = value
        // Any explicit user choice also clears the in-memory online force.
        isForceSuperSpeedOnline = false

        TVSharedPreferenceHelper.getInstance().edit()
            .putInt(KEY_PERMANCE_TOPSPEED_CHANGED_BY_USER, value)
            .apply()
    }

    fun takeSuperSpeedEffectNow(isTake: Boolean) {
        var valueTake = if (isTake) 1 else 0
        // The write is skipped when the cached value already matches; while the cache is still -1,
        // the first call always writes.
        if (AppBuildConfig.isSuperSpeedTakeEffect == valueTake) return
        AppBuildConfig.isSuperSpeedTakeEffect = valueTake
        TVSharedPreferenceHelper.getInstance().edit()
            .putInt(KEY_PERMANCE_SUPERSPEED_EFFECT, valueTake)
            .apply()
    }

    val isSuperSpeedTakeEffect: Boolean
        get() {
            if (AppBuildConfig.isSuperSpeedTakeEffect == -1) {
                AppBuildConfig.isSuperSpeedTakeEffect =
                    TVSharedPreferenceHelper.getInstance().optInteger(KEY_PERMANCE_SUPERSPEED_EFFECT, -1)
            }
            // Returns true only when the persisted flag is 1 and isSuperSpeed is true at the time
            // of the call.
            return (AppBuildConfig.isSuperSpeedTakeEffect == 1 && isSuperSpeed)
        }

    interface TopSpeedChangedListener {
        fun onChanged(oldStatus: Int, currentStatus: Int)
    }

    fun addTopSpeedStatusChangedListener(listener: TopSpeedChangedListener?) {
        statusChangedListener = listener
    }

    /**
     * The getters compare these numbers with <= and >=, so this order decides which modes count as
     * top speed or local.
     */
    enum class TopSpeedEnum(val status: Int) {
        NORMAL(1),  // 非高性能
        TOPSPEED_ONLINE(2),  //经典版高性能
        TOPSPEED_SWITCH(3),  //本地版模式切到高性能
        TOPSPEED_PERFORMANCE(4),
        SUPERSPEED_PERFORMANCE(5), SUPERSPEED_SWITCH(6)
    }
}

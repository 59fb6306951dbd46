package com.galrator.tv.yst.support

import android.content.Context
import android.os.SystemClock
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONException
import com.alibaba.fastjson.JSONObject
import com.bilibili.api.BiliConfig
import com.bilibili.lib.config.BLRemoteConfig
import com.bilibili.lib.foundation.FoundationAlias
import com.vallevan.lib.StringIds

/**
 * Every getter reads through BLRemoteConfig.getInstance(), so initialize is expected to run before
 * any of them.
 */
object OnlineParamsHelper {
    /**
     * SystemClock.elapsedRealtime() of the last update request; 0 means no update has been
     * requested yet.
     */
    private var lastUpdateTime: Long = 0

    private fun getRemoteString(key: String, defaultValue: String? = null): String? {
        return BLRemoteConfig.getInstance().getString(key, defaultValue)
    }

    /**
     * Returns null both when the key is absent and when its value is not valid JSON, so callers
     * cannot tell the two apart.
     */
    private fun getRemoteJsonObject(key: String): JSONObject? {
        val value = BLRemoteConfig.getInstance().getString(key)
        if (value == null) {
            return null
        }
        try {
            return JSON.parseObject(value)
        } catch (e: JSONException) {
            // 解析失败时视为未配置
        }
        return null
    }

    /**
     * A non-numeric remote value falls back to defaultValue instead of throwing.
     */
    private fun getRemoteInt(key: String, defaultValue: Int): Int {
        return try {
            BLRemoteConfig.getInstance().getInt(key, defaultValue)
        } catch (e: NumberFormatException) {
            defaultValue
        }
    }

    /**
     * Parses a comma-separated list with spaces trimmed, e.g. "74, 112" gives [74, 112]. A null or
     * empty value returns defaultValue. Any bad element also returns the whole defaultValue,
     * including an empty segment as in "74,,112".
     */
    private fun getRemoteIntArray(key: String, defaultValue: IntArray): IntArray {
        try {
            val strValue = getRemoteString(key)
            if (strValue == null) {
                return defaultValue
            }
            if (strValue.isNotEmpty()) {
                return strValue.split(",").map {
                    it.trim().toInt()
                }.toIntArray()
            }
        } catch (e: NumberFormatException) {
            // 格式错误时使用默认值
        }
        return defaultValue
    }

    fun initialize(context: Context) {
        BLRemoteConfig.createInstance(context)
    }

    fun showLive(): Boolean {
        return BLRemoteConfig.getInstance().getBoolean("tv_show_live", false)
    }

    fun getLiveBufferCheck(): Int {
        val value = BLRemoteConfig.getInstance().getInt("tv_live_buffer_check")
        // 0 is treated as unset and replaced by 50, so 0 itself cannot be configured.
        return if (value == 0) 50 else value
    }

    fun getRemoteType(): Int {
        return BLRemoteConfig.getInstance().getInt("throw_passplay")
    }

    //是否开启http dns
    fun isHttpDNSEnable(): Boolean {
        return getRemoteInt("http_dns_enable", 0) == 1
    }

    // 是否打开保活job
    fun isJobKeepAlive(): Boolean {
        return getRemoteInt("tv_cloud_wake", 1) == 1
    }

    // 是否启动亮屏服务
    fun isStartKeepService(): Boolean {
        return getRemoteInt("throw_cloud_onoff", 0) == 1
    }

    @JvmStatic
    val isPlayImmediately: Boolean
        get() = getRemoteInt("fast_play", 1) == 1


    /**
     * InfoEyes 上报时间间隔
     */
    fun getInfoEyesReportTimeInterval(): Int {
        return getRemoteInt("info_eyes_time_interval", 20)
    }

    /**
     * InfoEyes 上报条数阈值
     */
    fun getInfoEyesReportSize(): Int {
        return getRemoteInt("info_eyes_size_threshold", 10)
    }

    /**
     * InfoEyes 错误上报开关
     */
    fun infoEyesErrorReportEnabled(): Boolean {
        return getRemoteInt("info_eyes_error_enable_report", 0) == 1
    }

    val aboveOpenDynamicEffect: Int
        get() = getRemoteInt("above_open_dynamic_effect", 19)

    /**
     * 首页个人中心
     */
    val personalSpaceCount: Int
        get() = getRemoteInt("personalspace", 1)

    @JvmStatic
    val isHttpsEnabled: Boolean
        get() = getRemoteInt("use_https_api", 1) == 1

    fun openPlaySpeed(): Boolean {
        return BLRemoteConfig.getInstance().getInt("tv_speedcontrol") == 1
    }


    /**
     * 直播间获取默认清晰度
     */
    fun getDefaultLiveQn(): Int {
        val value = BLRemoteConfig.getInstance().getInt("tv_live_default_qn")
        return if (value == 0) 0 else value
    }

    /**
     * In each play-type getter, 0 is treated as unset and mapped to that getter's own default (1
     * or 3).
     */
    fun getMangoPlayType(): Int {
        val value = BLRemoteConfig.getInstance().getInt("tv_mango_play_type")
        return if (value == 0) 1 else value
    }

    fun getTclPlayType(): Int {
        val value = BLRemoteConfig.getInstance().getInt("tv_tcl_play_type")
        return if (value == 0) 1 else value
    }

    fun getKuKaiPlayType(): Int {
        val value = BLRemoteConfig.getInstance().getInt("tv_kukai_play_type")
        return if (value == 0) 3 else value
    }

    fun getJmGoPlayType(): Int {
        val value = BLRemoteConfig.getInstance().getInt("tv_jmgo_play_type")
        return if (value == 0) 1 else value
    }

    fun getDaMaiPlayType(): Int {
        val value = BLRemoteConfig.getInstance().getInt("tv_damai_play_type")
        return if (value == 0) 3 else value
    }

    /**
     * 直播间loop时间
     */
    val liveLoopTime: Int
        get() {
            val value = BLRemoteConfig.getInstance().getInt("tv_live_room_loop_time")
            // 0 is treated as unset and replaced by 300.
            return if (value == 0) 300 else value
        }

    // 是否显示水印
    fun hideYstLogo(): Boolean {
        // Returns true only when the remote value is exactly 0; the default of 1 keeps the logo
        // shown.
        return BLRemoteConfig.getInstance().getInt("tv_watermarking_show", 1) == 0
    }

    @JvmStatic
    val apiErrorNeuronSampleRate: Int
        get() = getRemoteInt("api_error_neuron_sample_rate", 1000)

    @JvmStatic
    val bfsSampleRate: Int
        get() = getRemoteInt("bfs_sample_rate", 100)

    @JvmStatic
    val imageConnectTimeout: Int
        get() = getRemoteInt("image_connect_timeout", 10)

    @JvmStatic
    val imageReadTimeout: Int
        get() = getRemoteInt("image_read_timeout", 15)

    /**
     * 是否显示付费小气泡
     */
    fun singlePayTips(): String? {
        return BLRemoteConfig.getInstance().getString("tv_singlepay_bubble", FoundationAlias.getFapp().getString(StringIds.singlePayTip))
    }

    /**
     * 会员购二维码的链接
     */
    val customerQrcode: String?
        get() = getRemoteString(
            "customer_qrcode",
            "https://service.example/v2/chat/pc/index.html?sysNum=YOUR_SYS_NUM&groupId=YOUR_GROUP_ID&robotFlag=32"
        )

    // 参数用于控制登录页文案展示
    fun getLoginTipText(): String? {
        return getRemoteString("login_ad", FoundationAlias.getFapp().getString(StringIds.loginTip))
    }

    // 参数用于控制大会员左部文案，内容可由服务侧配置
    val tvBadge: String?
        get() = BLRemoteConfig.getInstance().getString("tv_badge", "会员")

    // 遥控器角标	0-显示
    fun getBlinkOff(): Int {
        return getRemoteInt("blink_onoff", 0)
    }

    // 是否启用App多域名
    @JvmStatic
    val isAppMultiDomainEnabled: Boolean
        get() = getRemoteInt("multi_domain_app", 1) == 1

    // 是否使用服务端cdn策略
    @JvmStatic
    val isCDNStrategy: Boolean
        get() = getRemoteInt("cdn_strategy", 1) == 1

    /**
     * Vip置灰文案
     */
    fun vipSale(): String? {
        // The default is the string "0", not null.
        return getRemoteString("tv_clientad", "0")
    }

    /**
     * Vip支付宝
     */
    fun vipPayShowAliPay(): Boolean {
        return BLRemoteConfig.getInstance().getBoolean("tv_payapp_month_dsc", false)
    }

    /**
     * Vip微信
     */
    fun vipPayShowWxPay(): Boolean {
        return BLRemoteConfig.getInstance().getBoolean("tv_payapp_dsc", false)
    }


    /**
     * 已安装和已下载apk数量的（包名，应用名）信息上报开关 app_external 0-关闭列表上报，1-开启列表上报
     */
    val requestPackagesInfo: Boolean
        get() = BLRemoteConfig.getInstance().getBoolean("app_external", true)

    /**
     * 是否使用新一代图片CDN域名
     */
    @JvmStatic
    val isMultiImageDomainEnabled: Boolean
        get() = getRemoteInt("enable_multi_image_domain", 1) == 1


    fun enableDebugMode() {
        BLRemoteConfig.setDebug(true)
    }

    // UGC 大会员清晰度
    @JvmStatic
    val ugcVipQualities: IntArray
        get() = getRemoteIntArray("player_ugc_vip_qn", intArrayOf(74, 112, 116, 120))

    // PGC 分集大会员清晰度
    @JvmStatic
    val pgcVipQualities: IntArray
        get() = getRemoteIntArray("player_pgc_vip_qn", intArrayOf(74, 112, 116, 120))

    @JvmStatic
    val tip4K: String?
        get() = getRemoteString("4K_toast", TvUtils.getString(StringIds.tip4K))

    /**
     * 是否开启H265
     */
    @JvmStatic
    val enableH265: Boolean get() = getRemoteInt("ott_h265", 1) == 1


    // 强制关闭应用功能 0:不关闭 1:强制关闭
    class ForceClose(mStatus: Int, mMsg: String) {
        private var status: Int = mStatus
        private var msg: String = mMsg

        /**
         * Only status 1 closes the app; 0 and any other value do not.
         */
        fun needClosed(): Boolean {
            return status == 1
        }

        var mMsg: String
            get() = msg
            set(mMsg) {
                this.msg = mMsg
            }
    }

    fun getForceClose(): ForceClose? {
        // A missing force_close key or unparsable JSON means no forced close. A missing "status"
        // reads as 0 through fastjson's getIntValue.
        val json = getRemoteJsonObject("force_close") ?: return null
        val status = json.getIntValue("status")
        val msg = json.getString("msg")
        return ForceClose(status, msg)
    }


    fun upToDate() {
        // elapsedRealtime is monotonic, so changing the wall clock neither skips nor forces an
        // update.
        val now = SystemClock.elapsedRealtime()
        //5分钟更新一次即可
        if (lastUpdateTime == 0L || (now - lastUpdateTime) > 300000L) {
            BLRemoteConfig.getInstance()
                .update(BiliConfig.getChannel(), BiliConfig.getBiliVersionCode(), BiliConfig.getMobiApp())
            // The timestamp is taken after update() returns, so the interval is counted from the
            // end of the call.
            lastUpdateTime = SystemClock.elapsedRealtime()
        }
    }
}

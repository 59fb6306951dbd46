/*
 * Requests the server's global configuration asynchronously and copies the fields of a successful
 * response into static toast and app settings and into several preference stores. getBubbleText
 * and updateLocalConfig later read some of those stored values back. Every section of the response
 * is optional, and missing sections fall back to zeros, false or the previously stored values.
 * Failed requests are ignored.
 */
package app.core

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import com.bilibili.api.BiliConfig
import com.bilibili.api.utils.ChronosToastConfig
import com.bilibili.api.utils.ShareToast
import com.bilibili.api.utils.TripleToast
import com.bilibili.base.SharedPreferencesHelper
import com.bilibili.lib.blkv.BLKV
import com.bilibili.lib.foundation.FoundationAlias
import com.bilibili.okretro.BiliApiDataCallback
import com.bilibili.okretro.ServiceGenerator
import com.galrator.tv.yst.api.BiliUiApiService
import com.galrator.tv.yst.api.config.Cerf
import com.galrator.tv.yst.api.config.FeedIntroduce
import com.galrator.tv.yst.api.config.GuideToast
import com.galrator.tv.yst.api.config.SessionRefreshConfig
import com.galrator.tv.yst.api.config.SessionRefreshData
import com.galrator.tv.yst.preference.TvPreferenceHelper
import java.lang.ref.WeakReference
import kotlin.jvm.JvmStatic
import tv.danmaku.android.log.BLog

class SessionConfigHelper {
    companion object {

        /**
         * 拉取全局配置信息
         */
        @JvmStatic
        fun fetchGlobalConfig(context: Context) {
            // The context is held weakly so the pending callback does not keep it alive. If the
            // context has been collected by the time the response arrives, the preference writes
            // and BiliConfig assignments are skipped, but the toast configs and certificate times
            // are still applied.
            val weakContext: WeakReference<Context> = WeakReference(context)
            ServiceGenerator.createService(
                BiliUiApiService::class.java
            ).globalConfig.enqueue(object :
                BiliApiDataCallback<SessionRefreshData?>() {
                public override fun onDataSuccess(globalConfig: SessionRefreshData?) {
                    // These stay 0 when the response or its refresh section is missing, and those
                    // zeros are then written to preferences.
                    var hotFlag = 0
                    var coldFlag = 0
                    val refresh: SessionRefreshConfig? = globalConfig?.sessionRefresh
                    if (null != refresh) {
                        hotFlag = refresh.hot
                        coldFlag = refresh.cold
                    }

                    var count = 0
                    var timeInterval = 0
                    val noviceGuidance: GuideToast? =
                        globalConfig?.guideToast
                    if (noviceGuidance != null) {
                        count = noviceGuidance.count_threshold
                        timeInterval = noviceGuidance.time_threshold
                    }

                    var isIndividuationShow = false
                    var isIndividuationEnable = false
                    val individuation: FeedIntroduce? =
                        globalConfig?.feedIntroduce
                    if (individuation != null) {
                        // Both fields are nullable booleans compared with true, so null counts as
                        // false.
                        isIndividuationShow = individuation.enable_switch == true
                        isIndividuationEnable = individuation.`switch` == true
                    }

                    if (globalConfig != null) {
                        val shareToast: ShareToast? =
                            globalConfig.shareToast
                        if (shareToast != null) {
                            // Only count_threshold is copied onto a new toast. When shareToast is
                            // absent, the existing ChronosToastConfig value stays as it was.
                            val toast = ShareToast(0)
                            toast.count_threshold = shareToast.count_threshold
                            ChronosToastConfig.shareToast = toast
                        }
                    }

                    if (globalConfig != null) {
                        val tripleToast: TripleToast? =
                            globalConfig.tripleToast
                        if (tripleToast != null) {
                            // Four fields are copied onto a new toast, and an absent tripleToast
                            // leaves the previous config in place.
                            val toast = TripleToast(0, 0, 0.0f, 0)
                            toast.count_threshold = tripleToast.count_threshold
                            toast.duration_threshold = tripleToast.duration_threshold
                            toast.show_percent = tripleToast.show_percent
                            toast.show_stime = tripleToast.show_stime
                            ChronosToastConfig.tripleToast = toast
                        }
                    }

                    if (globalConfig != null) {
                        val adToast: HashMap<String, TripleToast>? =
                            globalConfig.adToast
                        if (adToast != null) {
                            // The server map is assigned as is. The adToast setting is replaced
                            // only when the response contains a map.
                            ChronosToastConfig.adToast = adToast
                        }
                    }

                    val privacyVersion: Int = globalConfig?.privacyVersion ?: 0
                    val finalHotFlag: Int = hotFlag
                    val finalColdFlag: Int = coldFlag
                    val finalCount: Int = count
                    val finalTimeInterval: Int = timeInterval
                    val finalIsIndividuationShow: Boolean = isIndividuationShow
                    val finalIsIndividuationEnable: Boolean = isIndividuationEnable
                    val cxt: Context? = weakContext.get()
                    if (null != cxt) {
                        SharedPreferencesHelper(cxt).setInteger(
                            "flag_cold",
                            finalColdFlag
                        )
                        SharedPreferencesHelper(cxt).setInteger(
                            "flag_hot",
                            finalHotFlag
                        )
                        // getBubbleText reads this key, and a stored server bubble takes
                        // precedence over its default text.
                        BLKV.getBLSharedPreferences(cxt, "bubble_file").edit()
                            .putString("zaikan_bubble", globalConfig?.bubble).apply()
                        BiliConfig.noviceGuidanceShowCount = finalCount
                        BiliConfig.noviceGuidanceShowTimeInterval = finalTimeInterval
                        BiliConfig.individuationEnableSwitch = finalIsIndividuationShow
                        BiliConfig.individuationSwitch = finalIsIndividuationEnable
                        // A response with no playStyle stores 1, while updateLocalConfig defaults
                        // to 2 when nothing is stored. Before the first successful fetch the new
                        // fullscreen style is on, and after a fetch without playStyle it is off.
                        BLKV.getBLSharedPreferences(FoundationAlias.getFapp(), "global_config").edit()
                            .putInt("play_style", globalConfig?.playStyle ?: 1).apply()
                        BLog.i(
                            "SessionIdResetHelper",
                            "initGlobalConfig playStyle ${globalConfig?.playStyle}"
                        )
                        // The individuation preference is written only when enable_switch is true;
                        // otherwise the user's stored setting is left untouched.
                        if (isIndividuationShow) {
                            TvPreferenceHelper.setSettingIndividuationSwitch(
                                cxt,
                                isIndividuationEnable
                            )
                        }

                        // If privacyVersion is missing from the response, this stores 0.
                        SharedPreferencesHelper(
                            cxt,
                            "introduction_sp",
                            true
                        ).edit()?.putInt(
                            "introduction_privacy_version_online",
                            privacyVersion
                        )?.apply()
                    }
                    // This runs even when the context is gone, because it uses no context.
                    saveSslCertificateTime(globalConfig?.cerf)
                }

                // Errors are swallowed, so every previously stored value stays in effect.
                override fun onError(t: Throwable?) {
                }
            })
        }

        /**
         * On the first call, while bubble_init is still empty, the fallback is the built-in
         * default text, and the marker is then set to a non-empty value. On later calls the
         * fallback is null, so without a stored server bubble the result is null.
         */
        fun getBubbleText(context: Context): String? {
            val preferences: SharedPreferences =
                BLKV.getBLSharedPreferences(context, "bubble_file")
            var defaultBubbleText: String? = null
            if (TextUtils.isEmpty(
                    preferences.getString(
                        "bubble_init",
                        ""
                    )
                )
            ) {
                defaultBubbleText = "未看完的内容，可以在这里继续看哦"
                preferences.edit().putString("bubble_init", "NONUll").apply()
            }

            return preferences.getString("zaikan_bubble", defaultBubbleText)
        }

        /**
         * 更新本地全局配置信息
         */
        fun updateLocalConfig() {
            val sharedPreferences =
                BLKV.getBLSharedPreferences(FoundationAlias.getFapp(), "global_config")
            // The default is 2 when play_style has never been stored, so the new fullscreen style
            // is on until fetchGlobalConfig stores another value.
            val playStyle: Int? = sharedPreferences.get("play_style", 2)
            BiliConfig.isNewFullScreenStyle = playStyle == 2
            BLog.i(
                "SessionIdResetHelper",
                "updateLocalConfig playStyle " + BiliConfig.isNewFullScreenStyle
            )
        }

        /**
         * The times are saved only when both are positive and stime is not after etime. For
         * example, stime 100 with etime 50 is skipped, as is a missing cerf, which gives zeros.
         * Exceptions are logged and not rethrown.
         */
        private fun saveSslCertificateTime(cerf: Cerf?) {
            try {
                run save@{
                    val stime: Long = cerf?.stime ?: 0
                    val etime: Long = cerf?.etime ?: 0
                    if (stime <= 0 || etime <= 0 || stime > etime) {
                        return@save
                    }
                    TvPreferenceHelper.setSSLCertificateStime(stime)
                    TvPreferenceHelper.setSSLCertificateEtime(etime)
                    BLog.i(
                        "initSSLCertificateValidTime stime=" + stime
                             + ", etime=" + etime
                    )
                }
            } catch (e: Exception) {
                BLog.e("initSSLCertificateValidTime " + e.message)
            }
        }
    }
}

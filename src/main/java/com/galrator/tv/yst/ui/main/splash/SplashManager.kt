/*
 * Fetches popup definitions for the current account and channel, decides from a stored last-shown
 * time whether to show one, and turns its button presses into navigation. loadSplashDialog starts
 * an asynchronous request, and SplashDataCallback hands a non-null list to handleDialogResults.
 * That method picks the first entry of type 1 and applies its rate rule before showSplashDialog
 * builds the dialog. Showing stores a time for that popup id, which the next check reads back. The
 * activity and the manager are both held weakly, so a gone screen or manager quietly drops the
 * result.
 */
package com.galrator.tv.yst.ui.main.splash

import android.app.Activity
import android.content.Intent
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.blrouter.RouteRequest
import com.bilibili.lib.foundation.FoundationAlias
import com.bilibili.okretro.BiliApiDataCallback
import com.bilibili.okretro.ServiceGenerator
import com.galrator.tv.yst.api.BiliApiApiService
import com.galrator.tv.yst.api.splash.SplashDialogResult
import com.galrator.tv.yst.preference.TvPreferenceHelper
import com.galrator.tv.yst.report.InfoEyesReportHelper
import com.galrator.tv.yst.support.ChannelHelper
import com.galrator.tv.yst.support.ServerClock
import com.galrator.tv.yst.support.TvToastHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.ui.vip.VipActivity
import com.galrator.tv.yst.ui.web.WebActivity
import com.galrator.tv.yst.widget.SplashDialog
import com.vallevan.lib.route.schemeUri
import java.lang.ref.WeakReference

class SplashManager(activity: Activity) {
    /**
     * Weak so a pending request or open dialog does not keep the activity alive; every later use
     * goes through get() and skips work when it is null.
     */
    private var activityRef: WeakReference<Activity>? = WeakReference(activity)

    fun loadSplashDialog() {
        val account = BiliAccount.get(FoundationAlias.getFapp())
        // A missing account, missing key or logged-out account all send an empty access key.
        val accessKey = if (account == null || account.accessKey == null || !account.isLogin) "" else account.accessKey
        // The callback gets only a weak reference to this manager, so nothing pins it while the
        // call is in flight.
        ServiceGenerator.createService(BiliApiApiService::class.java).getSplashDialog(accessKey, ChannelHelper.getChannel(FoundationAlias.getFapp())).enqueue(SplashDataCallback(WeakReference(this)))
    }

    class SplashDataCallback(private val wrSplashManger: WeakReference<SplashManager>) : BiliApiDataCallback<List<SplashDialogResult>>() {
        /**
         * Failures are ignored: no dialog, no retry, no message.
         */
        override fun onError(t: Throwable?) {
        }

        override fun onDataSuccess(results: List<SplashDialogResult>?) {
            if (results == null) return
            // Does nothing if the manager has already been collected.
            wrSplashManger.get()?.handleDialogResults(results)
        }
    }

    private fun handleDialogResults(results: List<SplashDialogResult>) {
        // Only the first entry with type 1 is used; other types are never shown.
        val result = results.find { it.type == 1 }

        result?.let {
            // The stored time is kept per popup id, so each popup has its own schedule.
            val lastPopup = TvPreferenceHelper.getSplashDialogLastPopup(FoundationAlias.getFapp(), result.id)
            var currentTime = ServerClock.now()
            // -1 from the server clock is treated as unavailable, and device time is used instead.
            if (currentTime == -1L) {
                currentTime = System.currentTimeMillis()
            }
            when (it.type) {
                1 -> {
                    // Server duration is in seconds. For example, 3600 becomes 3,600,000 ms.
                    val duration: Long = it.duration * 1000 // to ms
                    // Any rate other than 1, 2 or 3 shows nothing.
                    when (it.rate) {
                            // once a day
                            1 -> {
                                if (!TvUtils.isSameDay(currentTime, lastPopup)) {
                                    showSplashDialog(it)
                                }
                            }
                        // every time
                        2 -> {
                            showSplashDialog(it)
                            }
                        // once per duration
                        3 -> {
                            // Needs strictly more than duration ms since the last show. With
                            // duration 3,600,000 and a show 3,600,000 ms ago, it is skipped.
                            if(currentTime - lastPopup > duration) {
                                showSplashDialog(it)
                            }
                        }
                    }
                }
            }
        }
    }

    private fun showSplashDialog(result: SplashDialogResult) {
        // With no live activity, nothing is built, shown, reported or stored.
        activityRef?.get()?.let {
            val splashDialog = SplashDialog.Builder(it)
                .setPositiveButton(result.leftBt?.message ?: "") { dialog, _ ->
                    handleButtonClick(result.id, result.leftBt, true)
                    dialog.dismiss()
                    InfoEyesReportHelper.reportGeneral(
                        "tv_window_click",
                                "1",
                        InfoEyesReportHelper.fetchDialog(result.id.toString())
                    )
                }
                .setCover(result.image)
                .setNegativeButton(result.rightBt?.message ?: "") { dialog, _ ->
                    handleButtonClick(result.id, result.rightBt, false)
                    dialog.dismiss()
                    InfoEyesReportHelper.reportGeneral(
                        "tv_window_click",
                                "2",
                        InfoEyesReportHelper.fetchDialog(result.id.toString())
                    )
                }
                .create()
            // The time is stored only after a real show, so a finishing or destroyed activity does
            // not use up the popup's turn.
            if (!it.isFinishing && !TvUtils.isActivityDestroy(it)) {
                splashDialog.show()
                InfoEyesReportHelper.reportVisit(
                    "tv_window_view",
                    InfoEyesReportHelper.fetchDialog(result.id.toString()),
                )
                // This stores the same clock, with its device-time fallback, used when reading.
                TvPreferenceHelper.setSplashDialogLastPopup(FoundationAlias.getFapp(), result.id, ServerClock.unreliableNow())
            }
        }
    }

    /**
     * Leaves by the button's type code, with the popup id sent as reporting arguments in JSON
     * form.
     */
    private fun handleButtonClick(id: Long, button: SplashDialogResult.DialogButton, isPositive: Boolean) {
        val args = HashMap<String, String>().apply {
            put("from", "in")
            put("resource", "window")
            put("id", id.toString())
        }
        // Avid and season jumps add a fixed string to this value, while topic jumps pass it as is.
        val spmid = InfoEyesReportHelper.argsToJson(args)
        when(button.type) {
            // video by avid
            9 -> {
                // Runs only while the activity is alive, but the route itself is sent without it,
                // with new-task and clear-top flags.
                activityRef?.get()?.let { act->
                    if (button.jump != null) {
                        val request = RouteRequest.Builder(schemeUri("/videoPlay")).extras {
                            put("bundle_avid", button.jump.avId.toString())
                            put("from", spmid + "ott-platform.ott-home.0.0")
                        }.addFlag(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .addFlag(Intent.FLAG_ACTIVITY_CLEAR_TOP).build()
                        BLRouter.routeTo(request)
                    }
                }
            }
            // continuous play of an uploader
            4 -> {
                activityRef?.get()?.let { act->
                    if (button.jump != null) {
                        // Uses its own fixed from_spmid key and does not include the JSON
                        // arguments.
                        val request = RouteRequest.Builder(schemeUri("/continuous")).extras {
                            put("mid", button.jump.mid.toString())
                            put("type", "up")
                            put("from_spmid", "ott-platform.ott-home.0.0")
                        }.build()
                        BLRouter.routeTo(request, act)
                    }
                }
            }
            // season
            2 -> {
                activityRef?.get()?.let { act->
                    if (button.jump != null) {
                        val request = RouteRequest.Builder(schemeUri("/videoPlay")).extras {
                            put("bundle_season_id", button.jump.seasonId.toString())
                            put("from", spmid + "ott-platform.ott-home.0.0")
                        }.addFlag(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .addFlag(Intent.FLAG_ACTIVITY_CLEAR_TOP).build()
                        BLRouter.routeTo(request, act)
                    }
                }
            }
            // topic page
            6 -> {
                // Topic routes pass the activity, which may be null here, since no live check
                // guards them.
                if (button.jump != null) {
                    BLRouter.routeTo(
                        RouteRequest.Builder(schemeUri("/bangumi/topic")).extras {
                            put("bundle_topic_id", button.jump.topicId.toString())
                            put("from", spmid)
                        }.build(), activityRef?.get()
                    )
                }
            }
            // topic playback
            5 -> {
                if (button.jump != null) {
                    BLRouter.routeTo(
                        RouteRequest.Builder(schemeUri("/videoPlay")).extras {
                            put("bundle_topic_id", button.jump.topicId.toString())
                            put("from", spmid)
                        }.build(), activityRef?.get()
                    )
                }
            }
            // web page
            7 -> {
                // A null jump skips the web page with no feedback.
                if (button.jump != null) {
                    val webArgs = HashMap<String, String>().apply {
                        put("from", "in")
                        put("resource", "window")
                        put("id", id.toString())
                    }
                    // The web spm is built from the same three keys as the shared args.
                    val spm = InfoEyesReportHelper.argsToJson(webArgs)
                    WebActivity.startWebActivity(activityRef?.get(), button.jump.link, spm)
                }
            }
            // vip
            1 -> {
                // Opens with an empty first argument and "7", whatever the jump holds.
                VipActivity.start(activityRef?.get(), "", "7")
            }
            // no jump
            0 -> {
            }
            else -> {
                // Any type code not handled above shows a short toast instead of navigating.
                TvToastHelper.showToastShort(activityRef?.get(), "啊嘞，暂时不支持跳转，请更新版本哦~")
            }
        }
    }

    companion object
}

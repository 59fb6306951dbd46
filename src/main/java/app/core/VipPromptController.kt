/*
 * Decides how a playback error is presented: a purchase dialog for certain codes during
 * projection, a plain error widget for ordinary failures, or a purchase-guide widget when payment
 * or login is required. showPlayError first hides every function widget and stores full-screen
 * layout params. showPromptWidget and the control-container observer later reuse those params, so
 * showPlayError must run before either can show the guide. widgetToken tracks the widget on
 * screen, and the observer swaps the guide out while the player controls are visible and back in
 * when they hide. The purchase dialog is kept in dialog so dismissDialog can close it without
 * triggering its activity-finishing dismiss listener.
 */
package app.core

import android.app.Activity
import android.content.Context
import android.view.Gravity
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.blrouter.RouteRequest
import com.bilibili.lib.foundation.FoundationAlias
import com.galrator.tv.yst.player.datasource.TvPlayableParams
import com.galrator.tv.yst.support.TvToastHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.video.StringRes
import com.galrator.tv.yst.widget.TvDialog
import com.vallevan.lib.route.schemeUri
import tv.danmaku.biliplayerv2.IPlayerContainer
import tv.danmaku.biliplayerv2.events.PlayerEventBus
import tv.danmaku.biliplayerv2.service.ControlContainerVisibleObserver
import tv.danmaku.biliplayerv2.service.FunctionWidgetToken
import tv.danmaku.biliplayerv2.service.Video
import tv.danmaku.biliplayerv2.widget.IFunctionContainer
import tv.danmaku.biliplayerv2.widget.function.loading.PlayerErrorWidget
import tv.danmaku.videoplayer.core.api.log.PlayerLog

/**
 * 处理付费 / VIP 引导相关 UI
 */
class VipPromptController(
    private val playerContainer: IPlayerContainer,
    private val eventBus: PlayerEventBus?,
) {

    /**
     * Token of the widget this controller currently shows, either the error widget or the guide;
     * hidePromptWidget clears it.
     */
    private var widgetToken: FunctionWidgetToken? = null
    private var dialog: TvDialog? = null
    /**
     * Set by showPlayError; showPromptWidget dereferences it with !!, so the guide cannot be shown
     * before the first showPlayError call.
     */
    private var layoutParams: IFunctionContainer.LayoutParams? = null

    /**
     * Registered only in the pay/login branch of showPlayError; it keeps the guide off screen
     * while controls are visible and restores it when they hide.
     */
    private val visibleObserver = object : ControlContainerVisibleObserver {
        override fun onControlContainerVisibleChanged(isVisible: Boolean) {
            if (!isVisible && layoutParams != null) {
                showPromptWidget()
            } else if (isVisible && widgetToken != null && widgetToken!!.isShowing) {
                hidePromptWidget()
            }
        }
    }

    fun isPromptShowing(): Boolean = widgetToken != null && widgetToken!!.isShowing

    fun hidePromptWidget() {
        // Clearing the token after hiding lets the observer and isPromptShowing see that nothing
        // is displayed.
        widgetToken?.let {
            playerContainer.functionWidgetService.hideWidget(it, true)
            widgetToken = null
        }
    }

    fun dismissDialog() {
        // The listener is removed first so that this dismissal does not finish the activity, as
        // the listener set in showPurchaseDialog would.
        dialog?.setOnDismissListener(null)
        dialog?.dismiss()
    }

    /**
     * 显示付费/VIP 引导（或错误提示）
     */
    fun showPlayError(
        context: Context,
        errorMsg: String,
        errorCode: Int?,
        checkFromPage: Boolean,
    ) {
        // Locks on the controller so concurrent calls do not interleave their updates to
        // layoutParams and widgetToken.
        synchronized(this) {
            playerContainer.functionWidgetService.hideAllWidget()
            layoutParams = IFunctionContainer.LayoutParams(-1, -1).apply {
                setLayoutType(32)
                setExitAnim(-1)
                setEnterAnim(-1)
                setFunctionType(1)
            }

            if (widgetToken != null && widgetToken!!.isShowing) {
                hidePromptWidget()
            }

            // Codes that open the purchase dialog, but only while the current params are a
            // projection.
            val projectionCodeList = listOf(
                -76337,
                6002000,
                76356,
                76357,
                76358,
            )

            val isProjection = playerContainer.videoPlayDirectorService
                ?.currentPlayableParamsV2
                .let { it as? TvPlayableParams }
                ?.isProjection() == true

            if (isProjection && errorCode != null && projectionCodeList.contains(errorCode)) {
                // forceStop is false only for -76337, so that code shows the dialog without
                // finishing the activity; the other four codes finish it when the dialog closes.
                showPurchaseDialog(context, errorCode != -76337, errorCode)
                return@synchronized
            }

            // A pay or login requirement leads on to the guide widget below; every other error
            // gets the plain error widget and returns.
            if (
                AutoPlayHelper.isPayRequired(playerContainer) ||
                errorCode == -76337 ||
                AutoPlayHelper.isOgvLoginRequired(playerContainer) ||
                errorCode == 76355
            ) {
                playerContainer.controlContainerService?.registerControlContainerVisible(visibleObserver)
            } else {
                if (errorCode == -101010) {
                    // This code shows nothing at all; returning from inside the inline
                    // synchronized block exits showPlayError.
                    return
                }
                var msg = errorMsg
                // Codes in -10..-1 are not appended; for example, errorMsg "Failed" with code 500
                // becomes "Failed\n500", while code -5 leaves it unchanged.
                if (errorCode == null || (errorCode !in -10..-1)) {
                    msg += "\n$errorCode"
                }
                // -403 lies outside -10..-1, but this assignment replaces the whole message, so
                // the appended code is dropped.
                if (errorCode == -403) {
                    msg = "该视频需要付费观看，请在手机端购买后投屏观看哦"
                }
                widgetToken = playerContainer.functionWidgetService.showWidget(
                    PlayerErrorWidget::class.java,
                    layoutParams!!,
                )
                // The token returned by showWidget is needed here to pass the message into the
                // error widget's configuration.
                playerContainer.functionWidgetService.updateFunctionWidgetConfiguration(
                    widgetToken!!,
                    PlayerErrorWidget.Configuration(msg),
                )
                return
            }

            // When checkFromPage is set, the guide is shown only if the current params report
            // fromPage 11; otherwise the method returns with the observer already registered.
            if (checkFromPage) {
                var fromSeasonPageForPreview = false
                val directorService = playerContainer.videoPlayDirectorService
                if (directorService != null) {
                    // 校验 TvPlayableParams 是否直接继承 Video.PlayableParams
                    if (TvPlayableParams::class.java.superclass != Video.PlayableParams::class.java) {
                        PlayerLog.e("BiliPlayerV2", "error playable params ,clazz:" + TvPlayableParams::class.java)
                        throw IllegalArgumentException("current param is not Video.PlayableParams")
                    }
                    val dataSource = directorService.currentPlayableParamsV2 as? TvPlayableParams
                    if (dataSource != null) {
                        fromSeasonPageForPreview = dataSource.fromPage == 11
                    }
                }
                if (!fromSeasonPageForPreview) return
            }

            showPromptWidget()
        }
    }

    /**
     * Removes the observer registered by showPlayError; without this, later control visibility
     * changes keep showing or hiding the guide.
     */
    fun unregisterVisibleObserver() {
        playerContainer.controlContainerService?.unregisterControlContainerVisible(visibleObserver)
    }

    private fun showPromptWidget() {
        // Replaces widgetToken so that hidePromptWidget and the observer act on the guide; event
        // 10050 is dispatched each time the guide is shown.
        widgetToken = playerContainer.functionWidgetService.showWidget(
            PurchaseGuideWidget::class.java,
            layoutParams!!,
            true,
        )
        eventBus?.dispatchEvent(10050)
    }

    private fun showPurchaseDialog(context: Context, forceStop: Boolean, code: Int) {
        val builder = TvDialog.Builder(context)
        builder.setType(1)
        when (code) {
            76357 -> {
                builder.setTitle(context.getString(StringRes.dialog_reminder))
                    .setMessage(context.getString(StringRes.dialog_buy_mobile_by_projection))
                    .setPositiveButton(context.getString(StringRes.dialog_vip_one_button_confirm)) { dialog, _ ->
                        dialog.dismiss()
                        // Finishing requires an Activity context; event 10051 is dispatched before
                        // the activity finishes and the stop toast appears.
                        if (forceStop && context is Activity) {
                            eventBus?.dispatchEvent(10051)
                            context.finish()
                            TvToastHelper.showToastShort(FoundationAlias.getFapp(), StringRes.play_stopped_tip)
                        }
                    }
            }

            76358 -> {
                builder.setTitle(context.getString(StringRes.dialog_reminder))
                    .setMessage(context.getString(StringRes.dialog_pay_by_projection))
                    .setMessageGravity(Gravity.CENTER)
                    .setPositiveButton(context.getString(StringRes.dialog_vip_one_button_confirm)) { dialog, _ ->
                        dialog.dismiss()
                        if (forceStop && context is Activity) {
                            eventBus?.dispatchEvent(10051)
                            context.finish()
                            TvToastHelper.showToastShort(FoundationAlias.getFapp(), StringRes.play_stopped_tip)
                        }
                    }
            }

            else -> {
                builder.setTitle(context.getString(StringRes.open_vip))
                    .setMessage(context.getString(StringRes.dialog_buy_by_projection))
                    .setMessageGravity(Gravity.CENTER)
                    .setPositiveButton(context.getString(StringRes.dialog_vip_confirm)) { dialog, _ ->
                        val activity = TvUtils.getWrapperActivity(context) ?: return@setPositiveButton
                        BLRouter.routeTo(
                            RouteRequest.Builder(schemeUri("/vip"))
                                .extras {
                                    put("from", "playep")
                                    val dataSource = playerContainer.videoPlayDirectorService?.currentPlayableParamsV2
                                        ?.let { it as? TvPlayableParams }
                                    // UGC params give a source such as "7_100_200" for avid 100
                                    // and cid 200; others use season and episode ids, and null
                                    // params yield "2_null_null".
                                    if (dataSource?.isUgc() == true) {
                                        put("source", "7_${dataSource.avid}_${dataSource.cid}")
                                    } else {
                                        put("source", "2_${dataSource?.seasonId}_${dataSource?.epId}")
                                    }
                                }
                                .requestCode(9998)
                                .build(),
                            activity,
                        )
                        dialog.dismiss()
                        if (forceStop && context is Activity) {
                            eventBus?.dispatchEvent(10051)
                            context.finish()
                            TvToastHelper.showToastShort(FoundationAlias.getFapp(), StringRes.play_stopped_tip)
                        }
                    }
                    .setNegativeButton(context.getString(StringRes.dialog_vip_cancel)) { dialog, _ ->
                        dialog.dismiss()
                        if (forceStop && context is Activity) {
                            eventBus?.dispatchEvent(10051)
                            context.finish()
                            TvToastHelper.showToastShort(FoundationAlias.getFapp(), StringRes.play_stopped_tip)
                        }
                    }
            }
        }

        dialog = builder.create()
        // Runs on every dismissal, including the button handlers' own dismiss calls and the back
        // key, unless dismissDialog removed it first.
        dialog?.setOnDismissListener {
            if (forceStop && context is Activity) {
                context.finish()
                TvToastHelper.showToastShort(FoundationAlias.getFapp(), StringRes.play_stopped_tip)
            }
        }
        dialog?.backListener = (object : TvDialog.OnBackListener {
            override fun onBackDown(): Boolean = true

            // Both edges of a back press are consumed; the release dismisses the dialog, which
            // fires the dismiss listener.
            override fun onBackUp(): Boolean {
                dialog?.dismiss()
                return true
            }
        })
        dialog?.show()
    }
}

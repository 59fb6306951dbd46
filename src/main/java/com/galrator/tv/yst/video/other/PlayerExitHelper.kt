/*
 * Decides what the player does when a key is released. handleBackKey ignores anything but key-up
 * events and lets exempt activities fall through. For back presses it picks an action by the host
 * activity's class name: a player event, a double-press timer or a confirmation dialog. The cached
 * dialog, last press time and last card id live in this singleton, so every caller shares them.
 * The card predicates read the current video's AutoPlayCard and TvPlayableParams;
 * checkAndRecordCard with record set stores the card id until resetLastCardId clears it.
 */
package com.galrator.tv.yst.video.other

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.view.KeyEvent
import android.widget.Toast
import com.bilibili.api.BiliConfig
import com.bilibili.droid.ToastHelper
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.blrouter.RouteRequest
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.player.datasource.TvPlayableParams
import com.galrator.tv.yst.support.OnlineParamsHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.util.AutoPlayUtils
import com.galrator.tv.yst.widget.TvDialog
import com.vallevan.lib.route.schemeUri
import java.lang.ref.WeakReference
import tv.danmaku.biliplayerv2.IPlayerContainer
import tv.danmaku.biliplayerv2.PlayerContainer

object PlayerExitHelper {

    /**
     * Bound to the activity that built it; cleared on confirm or dismiss so the next
     * showExitDialog builds a fresh one for the current activity.
     */
    private var exitDialog: TvDialog? = null
    /**
     * Wall-clock milliseconds of the first back press of a pair; 0 means no press is recorded.
     */
    private var lastBackPressTime: Long = 0L
    /**
     * Card id stored by checkAndRecordCard when record is true; 0 after resetLastCardId.
     */
    private var lastCardId : Long = 0L

    private fun setExitPending(pending: Boolean) {}

    private fun onDialogDismissed(di: DialogInterface) { }

    /**
     * 双击返回退出当前页面
     */
    private fun handleDoubleBackPress(activity: Activity?) {
        if (activity == null) return
        val currentTime = System.currentTimeMillis()
        // Example: a first press at 10000 stores the time; a press at 12500 is 2500 ms later and
        // exits, while one at 13500 is not and restarts the window. The difference must be
        // strictly below 3000.
        if (lastBackPressTime > 0 && currentTime - lastBackPressTime < 3000) {

            finishAndRouteHome(activity)
        } else {
            // 第一次点击，记录时间并提示
            lastBackPressTime = currentTime
            ToastHelper.showToast(activity, "再次点击返回退出播放", Toast.LENGTH_SHORT)
        }
    }

    // 结束当前页，必要时跳转主页
    private fun finishAndRouteHome(activity: Activity?) {
        activity?.apply {
            // The activity is finished first and then used as the routing context for the main
            // page.
            finish()
            // Routing to the main page happens only when this online parameter equals 1.
            if (OnlineParamsHelper.getBlinkOff() == 1) {
                BLRouter.routeTo(
                    RouteRequest.Builder(schemeUri("/main"))
                        .extras {
                            put("fromOutside", "false")
                            put("showExit", "true")
                            put("zoneId", "0")
                            put("from", "")
                        }
                        .build(),
                    this
                )
            }
        }
    }

    // 退出播放弹窗
    private fun showExitDialog(activity: Activity?) {
        // 第一次进入退出页面，创建退出弹窗
        if (exitDialog == null && activity != null) {
            // The dialog is built when none is cached and is cleared once it is dismissed, so it
            // never outlives the activity it captured.
            exitDialog = TvDialog.Builder(activity)
                .setType(1)
                .setTitle("确定要退出播放吗？")
                .setNegativeButton("继续播放") { dialog, _ ->
                    dialog.dismiss()
                }
                .setPositiveButton("确认退出") { dialog, _ ->
                    setExitPending(false)
                    // Clearing before dismiss means the dismiss listener's identity check finds
                    // nothing to clear.
                    exitDialog = null
                    dialog.dismiss()
                    activity.finish()
                }
                .create()
                .also { dialog ->
                    dialog.setOnDismissListener { dis ->
                        onDialogDismissed(dis)
                        // The identity check stops a listener from an older dialog clearing a
                        // newer cached one.
                        if (exitDialog === dis) exitDialog = null
                    }
                }
        }

        // Acts as a toggle: a call while the dialog is showing dismisses it, and the dismiss
        // listener then drops the cache.
        exitDialog?.let { dialog ->
            if (!dialog.isShowing) {
                dialog.show()
                TODO("暂停播放")
            } else {
                dialog.dismiss()
            }
        }
    }

    private fun isExitDialogShowing(): Boolean {
        // False when no dialog is cached.
        return exitDialog?.isShowing == true
    }

    /**
     * 判断是否不是豁免界面
     */
    fun isNotExemptActivity(activity: Activity?): Boolean {
        // Matching is by substring of localClassName, so any name containing one of these is
        // exempt; a null activity passes every check and yields true.
        if (activity?.localClassName?.contains("FeedActivity") == true) return false
        if (activity?.localClassName?.contains("CtsActivity") == true) return false
        if (activity?.localClassName?.contains("SmartChannelActivity") == true) return false
        if (activity?.localClassName?.contains("SeeEveryActivity") == true) return false
        if (activity?.localClassName?.contains("MainActivity") == true) return false
        return true
    }

    // 判断是否支持播放列表
    fun isPlayListSupported(playerContainer: PlayerContainer): Boolean {
        // Each check returns false early; an extra that is not an AutoPlayCard gives a null
        // cardType, which is handed to AutoPlayUtils as is.
        if (!BiliConfig.isNewFullScreenStyle) return false
        // 1. 开关检测：首先要确保 PlayerParams 开启了播放列表面板功能。
        if (!playerContainer.playerParams.config.hasPlayListPanel) return false
        // 2. 卡片信息检测：获取当前视频 AutoPlayCard 额外信息中的卡片类型。
        val cardType = (playerContainer.videoPlayDirectorService.currentVideo
            ?.extra as? AutoPlayCard)?.cardType
        // 3. 内容类型检测：判断当前视频是 UGC、课程、或是在新版视频详情页中的合集。
        return AutoPlayUtils.isUGC(cardType)
                || AutoPlayUtils.isClass(cardType)
                || (TvUtils.isNewVideoDetail && AutoPlayUtils.isSerial(cardType))
    }

    /**
     * 只有合集、OGV、课程三类卡片返回 true
     */
    fun isAutoPlayCardCategory(playerContainer: PlayerContainer): Boolean {
        // Returns from inside the let when the extra is an AutoPlayCard; no current video or any
        // other extra falls through to false.
        playerContainer.videoPlayDirectorService.currentVideo
            ?.extra?.let { extra -> extra as? AutoPlayCard }?.let { autoPlayCard ->
                return autoPlayCard.fromPage == 16
            && (AutoPlayUtils.isSerial(autoPlayCard.cardType)
                || AutoPlayUtils.isOGV(autoPlayCard.cardType)
                || AutoPlayUtils.isClass(autoPlayCard.cardType))
            }
        return false
    }

    /**
     * 判断当前卡片是否为合集或番剧
     */
    fun isSerialOrBangumiCard(playerContainer: PlayerContainer): Boolean {
        val card = playerContainer.videoPlayDirectorService.currentVideo
            ?.extra as? AutoPlayCard
        // Both a card with fromPage 16 and TvPlayableParams are required; after that a serial card
        // type or the bangumi flag on the params is enough.
        if (card == null || card.fromPage != 16) return false
        val params = playerContainer.videoPlayDirectorService.currentPlayableParamsV2
            as? TvPlayableParams ?: return false
        return AutoPlayUtils.isSerial(card.cardType) || params.isBangumi
    }

    /**
     * 重置lastCardId
     */
    fun resetLastCardId() {
        lastCardId = 0
    }

    /**
     * 判断是否为合集或番剧卡片，且卡片Id与lastCardId不同
     */
    fun checkAndRecordCard(playerContainer: PlayerContainer, record: Boolean = false): Boolean {
        val cardCategory = playerContainer.videoPlayDirectorService.currentVideo
            ?.extra as? AutoPlayCard
        // A null card makes this comparison false, so the method returns false.
        if (cardCategory?.fromPage == 16) {
            val params = playerContainer.videoPlayDirectorService.currentPlayableParamsV2
                as? TvPlayableParams
            cardCategory?.let { card ->
                params?.let { tvParams ->
                    if ((tvParams.cardId != lastCardId) && (AutoPlayUtils.isSerial(card.cardType)
                            || tvParams.isBangumi)) {
                        // Without record the check leaves state untouched and can be repeated.
                        if (record) {
                            lastCardId = tvParams.cardId
                        }
                        return true
                    }
                }
            }
        }
        return false
    }

    // 处理返回键
    fun handleBackKey(event: KeyEvent?, contextRef: WeakReference<Context>, container: IPlayerContainer?): Boolean {
        // The context is held weakly; a collected or non-activity context gives null, which no
        // class-name branch below matches.
        val it = contextRef.get() as? Activity
            when {
                // Key-down events and a null event return false; only releases are handled.
                event?.action != KeyEvent.ACTION_UP -> {
                    return false
                }

                event?.keyCode == KeyEvent.KEYCODE_BACK -> {
                    // A null activity counts as not exempt, so it reaches the final branch and
                    // dispatches the generic event.
                    if (!PlayerExitHelper.isNotExemptActivity(it)) {
                        return false
                    }
                    // Branches are tried in order and the first matching name wins.
                    if (it?.localClassName?.contains("NormalLiveActivity") == true) {
                        container?.videoPlayDirectorService?.playerEventBus?.dispatchEvent(
                            10024)
                    } else if (it?.localClassName?.contains("ProjectionPlayerActivity") == true) {
                        PlayerExitHelper.handleDoubleBackPress(it)
                    } else if (it?.localClassName?.contains("NewPlayerActivity") == true) {
                        PlayerExitHelper.showExitDialog(it)
                    } else {
                        container?.videoPlayDirectorService?.playerEventBus?.dispatchEvent(10006)
                    }
                    // The back key is consumed for every non-exempt activity, whichever branch
                    // ran.
                    return true
                }

                else -> {
                    // Other released keys are consumed only while the exit dialog is showing.
                    return PlayerExitHelper.isExitDialogShowing()
                }

            }
    }
}

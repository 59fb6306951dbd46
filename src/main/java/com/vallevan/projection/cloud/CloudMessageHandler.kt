/*
 * Turns remote-control messages from a phone into actions on the TV player, running on the looper
 * of the thread that constructs the handler. Each message carries a numeric code in what, an
 * optional JSON string under the key extra that fastjson parses into Extra, and for seeks a
 * position in arg1. Before acting, the handler reaches the controller through a weak reference and
 * stores the session id as its command. Most branches then report the action through
 * ProjectionReporter using the controller's ids. Code 18 instead answers with the viewer's login
 * and VIP state.
 */
package com.vallevan.projection.cloud

import android.os.Handler
import android.os.Message
import android.view.KeyEvent

import androidx.fragment.app.FragmentActivity

import com.alibaba.fastjson.JSON
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.foundation.FoundationAlias
import com.galrator.tv.yst.player.facade.data.CommonData
import com.galrator.tv.yst.support.TvUtils
import com.vallevan.projection.ProjectionReporter
import com.vallevan.projection.remote.DefaultCloudProjectionLauncher

import java.lang.ref.WeakReference

import tv.danmaku.android.log.BLog

/**
 * Holds the controller only weakly, so queued messages do not keep it alive; once it is collected,
 * messages are logged and then dropped.
 */
class CloudMessageHandler(handler: CloudProjectionController) : Handler() {

    private val handlerRef: WeakReference<CloudProjectionController>

    init {
        handlerRef = WeakReference(handler)
    }

    /**
     * Sends a full press, down then up, so the activity's own key handling reacts as if a remote
     * button were pressed; fast-forward and rewind use this instead of calling the player.
     */
    fun sendKeyPress(keycode: Int, fragmentActivity: FragmentActivity) {
        fragmentActivity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, keycode))
        fragmentActivity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, keycode))
    }

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        if (msg == null) return

        // A missing extra leaves info null; codes that read it return early, while codes 2 to 7
        // still run.
        val extra = msg.data.getString("extra")
        // A parse failure is logged and yields null, so the message is handled as if no extra came
        // with it.
        val info: Extra? = if (extra == null) null else try {
            JSON.parseObject(extra, Extra::class.java)
        } catch (e: Exception) {
            try {
                BLog.e("fromJson", "fromJson parse failed!!!", e)
                null
            } catch (e2: Exception) {
                BLog.e("CloudHandler", "extra parse error !! extra = [null]")
                return
            }
        }

        BLog.i(
            "CloudHandler",
            "CloudProjectionHandler handleMessage msg.what = [${msg.what}], info = [$info], msg.arg1 = [${msg.arg1}]"
        )

        // The controller is read only after logging, so dropped messages still appear in the log.
        val controller: CloudProjectionController = handlerRef.get() ?: return
        // Set before the dispatch so every report below reads this session id through getCommand;
        // a message without an extra resets it to an empty string.
        controller.setCommand(if (info == null) "" else info.sessionId)

        // Codes not listed here do nothing further, though the command has already been updated.
        when (msg.what) {
            22 -> {
                if (info == null) return
                // A missing speed object or current speed leaves playback unchanged.
                val speed = info.speed?.currentSpeed
                if (speed != null) {
                    val speedFloat = speed.toFloat()
                    // a speed of 0 from the phone is ignored
                    if (speedFloat != 0F) {
                        // For a phone speed of 1.5, the player switches to 1.5, params records 1.5
                        // as the user's speed, and event 10016 carries 1.5 on the player's event
                        // bus when that bus exists.
                        controller.player.setSpeed(speedFloat, true)
                        controller.params.setUserDesireSpeed(speedFloat)
                        controller.player.getPlayerEventBus()?.dispatchEvent(10016, speedFloat)
                        BLog.d("CloudProjectionHandler", "phone client speed change, speed: $speed")
                    }
                }
            }

            // Lowers the volume and reports it as action 12 with value 2, the mirror of code 8,
            // which reports value 1; it only runs when an extra arrived.
            12 -> {
                if (info == null) return
                DefaultCloudProjectionLauncher.decreaseVolume()
                ProjectionReporter.reportDefaultUserAction(
                    controller.getSourceType(),
                    controller.getCommand(),
                    controller.getAid(),
                    controller.getCid(),
                    controller.getSeasonId(),
                    controller.getEpId(),
                    controller.getRoomId(),
                    12,
                    "volume",
                    "2"
                )
            }

            2 -> {
                // With no host activity, nothing happens and nothing is reported.
                controller.host?.let { sendKeyPress(KeyEvent.KEYCODE_MEDIA_FAST_FORWARD, it) }
            }

            3 -> {
                controller.host?.let { sendKeyPress(KeyEvent.KEYCODE_MEDIA_REWIND, it) }
            }

            4 -> {
                // arg1 is in seconds and the player takes milliseconds, so arg1 = 90 seeks to
                // 90000.
                controller.player.seekTo(msg.arg1 * 1000)
                ProjectionReporter.reportDefaultUserAction(
                    controller.getSourceType(),
                    controller.getCommand(),
                    controller.getAid(),
                    controller.getCid(),
                    controller.getSeasonId(),
                    controller.getEpId(),
                    controller.getRoomId(),
                    4,
                    null,
                    null
                )
            }

            5 -> {
                controller.player.pause()
                ProjectionReporter.reportDefaultUserAction(
                    controller.getSourceType(),
                    controller.getCommand(),
                    controller.getAid(),
                    controller.getCid(),
                    controller.getSeasonId(),
                    controller.getEpId(),
                    controller.getRoomId(),
                    5,
                    null,
                    null
                )
            }

            6 -> {
                controller.player.resume()
                ProjectionReporter.reportDefaultUserAction(
                    controller.getSourceType(),
                    controller.getCommand(),
                    controller.getAid(),
                    controller.getCid(),
                    controller.getSeasonId(),
                    controller.getEpId(),
                    controller.getRoomId(),
                    6,
                    null,
                    null
                )
            }

            7 -> {
                // The report is sent even when there is no host to finish.
                controller.host?.finish()
                ProjectionReporter.reportDefaultUserAction(
                    controller.getSourceType(),
                    controller.getCommand(),
                    controller.getAid(),
                    controller.getCid(),
                    controller.getSeasonId(),
                    controller.getEpId(),
                    controller.getRoomId(),
                    7,
                    null,
                    null
                )
            }

            8 -> {
                if (info == null) return
                DefaultCloudProjectionLauncher.increaseVolume()
                ProjectionReporter.reportDefaultUserAction(
                    controller.getSourceType(),
                    controller.getCommand(),
                    controller.getAid(),
                    controller.getCid(),
                    controller.getSeasonId(),
                    controller.getEpId(),
                    controller.getRoomId(),
                    8,
                    "volume",
                    "1"
                )
            }

            9 -> {
                if (info == null) return
                // Only an explicit true shows danmaku; false or a missing switch hides it, and the
                // report value is 1 or 2 to match.
                if (info.danmakuSwitch == true) {
                    controller.player.showDanmaku()
                    ProjectionReporter.reportDefaultUserAction(
                        controller.getSourceType(),
                        controller.getCommand(),
                        controller.getAid(),
                        controller.getCid(),
                        controller.getSeasonId(),
                        controller.getEpId(),
                        controller.getRoomId(),
                        9,
                        "danmaku",
                        "1"
                    )
                } else {
                    controller.player.hideDanmaku()
                    ProjectionReporter.reportDefaultUserAction(
                        controller.getSourceType(),
                        controller.getCommand(),
                        controller.getAid(),
                        controller.getCid(),
                        controller.getSeasonId(),
                        controller.getEpId(),
                        controller.getRoomId(),
                        9,
                        "danmaku",
                        "2"
                    )
                }
            }

            10 -> {
                if (info == null) return
                val qualityItem = info.qn?.currentQn
                // Without a current quality from the phone, quality 64 is used, and the report
                // then sends "64".
                val quality = qualityItem?.quality ?: 64
                controller.setQuality(quality)
                // Pinning marks the quality as the user's choice; the player is switched to the
                // value read back from the controller, not to the raw input.
                controller.setQualityPinned(true)
                controller.player.switchRealQualityByUser(controller.getQuality())

                val common: CommonData? = controller.params.commonData
                // Copied into the shared common data only when that object exists.
                common?.userDesireQn = controller.getQuality()

                ProjectionReporter.reportDefaultUserAction(
                    controller.getSourceType(),
                    controller.getCommand(),
                    controller.getAid(),
                    controller.getCid(),
                    controller.getSeasonId(),
                    controller.getEpId(),
                    controller.getRoomId(),
                    10,
                    "quality",
                    controller.getQuality().toString()
                )
            }

            11 -> {
                if (info == null) return
                val danmakuItem = info.sendDanmaku
                // Without danmaku data, nothing is sent and nothing is reported.
                if (danmakuItem != null) {
                    controller.player.sendFakeDanmaku(
                        danmakuItem.content,
                        danmakuItem.type,
                        danmakuItem.size,
                        danmakuItem.color,
                        danmakuItem.mRemoteDmId,
                        danmakuItem.action
                    )
                    ProjectionReporter.reportDefaultUserAction(
                        controller.getSourceType(),
                        controller.getCommand(),
                        controller.getAid(),
                        controller.getCid(),
                        controller.getSeasonId(),
                        controller.getEpId(),
                        controller.getRoomId(),
                        11,
                        null,
                        null
                    )
                }
            }

            18 -> {
                // -1: not logged in, 1: TV VIP, 0: logged in without VIP
                val newExtra = Extra()
                // Login is checked first, so a logged-out viewer gets -1 before VIP status is
                // looked at.
                val info2 = when {
                    !BiliAccount.get(FoundationAlias.getFapp()).isLogin -> -1
                    TvUtils.isTvVip() -> 1
                    else -> 0
                }
                newExtra.userVipInfo = info2
                // The reply is a fresh Extra that carries only the VIP state, sent back under code
                // 18.
                controller.reportTvState(18, newExtra)
            }
        }
    }
}

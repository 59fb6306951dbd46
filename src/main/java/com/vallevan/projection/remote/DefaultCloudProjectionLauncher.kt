/*
 * Connects the TV to two server streams, one for projection commands and one for pop-up
 * notifications. register resets cloudState and opens the projection stream with a fresh
 * ProjectionReplyHandler; it opens the notification stream only if the launch ad flag was not
 * pending, while unregister closes only the notification stream. Projection replies for the
 * logged-in account either start playback (cmdType 1) or report TV state (18); any other command
 * is passed on as a Message to the Messenger that MessengerHandler stores on the current handler.
 * Notification replies become routed dialog requests, with repeats suppressed through lastNotifyId
 * and lastNotifyTime. The object's cloudState, handler and launch ad state are shared by all
 * callers and by both handlers.
 */
package com.vallevan.projection.remote

import android.content.Intent
import android.media.AudioManager
import android.os.Bundle
import android.os.Message
import android.os.Messenger
import com.alibaba.fastjson.JSON
import com.fenrafen.bilibili.broadcast.message.tv.NotifyPopReply
import com.fenrafen.bilibili.broadcast.message.tv.ProjReply
import com.fenrafen.bilibili.broadcast.message.tv.TvMoss
import com.bilibili.base.MainThread
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.blkv.BLKV
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.blrouter.RouteRequest
import com.bilibili.lib.foundation.FoundationAlias
import com.bilibili.lib.moss.api.MossException
import com.bilibili.lib.moss.api.MossResponseHandler
import com.bilibili.okretro.ServiceGenerator
import com.google.protobuf.Empty
import com.galrator.tv.yst.api.BiliApiApiService
import com.galrator.tv.yst.api.remote.ProjectionBody
import com.galrator.tv.yst.model.BtnItem
import com.galrator.tv.yst.support.TvUtils
import com.vallevan.lib.BundleUtil
import com.vallevan.lib.route.schemeUri
import com.vallevan.lib.tribe.CloudProjectionLauncher
import com.vallevan.projection.ProjectionReporter
import com.vallevan.projection.cloud.CloudReportCallback
import com.vallevan.projection.cloud.Extra
import com.vallevan.projection.cloud.startProjection
import tv.danmaku.android.log.BLog

object DefaultCloudProjectionLauncher : CloudProjectionLauncher {
    /**
     * Status passed to each moss status report; register sets it to "1" and the first onError or
     * onValid after that sets it to "0", so only that first report carries "1".
     */
    var cloudState: String = "1"

    /**
     * Replaced by a new instance on every register call, so a replyMessenger set on the previous
     * instance is lost and must be set again through MessengerHandler.
     */
    var handler: ProjectionReplyHandler? = null
        private set

    /**
     * When true, consumeLaunchAdFlag returns at once without reading or clearing the stored flag.
     */
    private var launchAdShown: Boolean = false

    /**
     * 检查启动页是否已经展示过了
     * @return true: 展示过了; false: 未展示
     */
    private fun consumeLaunchAdFlag(): Boolean {
        if (launchAdShown) {
            return true
        }
        val blKvs = BLKV.getKvs(FoundationAlias.getFapp(), "launch_ad", true)
        val result = blKvs.getBoolean("has_launch_ad_key", false)
        // The stored flag is consumed once: if the key holds true, the first call returns true and
        // writes false, so the next call returns false.
        if (result) {
            blKvs.putBoolean("has_launch_ad_key", false)
        }
        return result
    }

    /**
     * Copies only extra and seekTs from the reply; seekTs is narrowed to Int for arg1, so values
     * beyond Int range wrap. With a null messenger nothing is sent.
     */
    fun sendReply(messenger: Messenger?, what: Int, data: ProjReply) {
        val msg = Message.obtain()
        val bundle = Bundle()
        bundle.putString("extra", data.extra)
        msg.data = bundle
        msg.what = what
        msg.arg1 = data.seekTs.toInt()
        messenger?.send(msg)
    }

    fun decreaseVolume() {
        var streamVolume = TvUtils.getStreamVolume(FoundationAlias.getFapp(), AudioManager.STREAM_MUSIC)
        val maxStreamVolume = TvUtils.getMaxStreamVolume(FoundationAlias.getFapp(), AudioManager.STREAM_MUSIC)
        // The step is a tenth of the maximum, using integer division: max 15 gives step 1, so
        // volume 3 becomes 2; a maximum below 10 gives step 0 and no change.
        streamVolume -= maxStreamVolume / 10
        // Clamped at 0, so a step past the bottom mutes instead of passing a negative level.
        TvUtils.setStreamVolume(FoundationAlias.getFapp(), AudioManager.STREAM_MUSIC, if (streamVolume > 0) streamVolume else 0, 1)
    }

    fun increaseVolume() {
        var streamVolume = TvUtils.getStreamVolume(FoundationAlias.getFapp(), AudioManager.STREAM_MUSIC)
        val maxStreamVolume = TvUtils.getMaxStreamVolume(FoundationAlias.getFapp(), AudioManager.STREAM_MUSIC)
        streamVolume += maxStreamVolume / 10
        // Clamped at the maximum: with max 15 and volume 15, the sum 16 is set as 15.
        TvUtils.setStreamVolume(FoundationAlias.getFapp(), AudioManager.STREAM_MUSIC, if (streamVolume < maxStreamVolume) streamVolume else maxStreamVolume, 1)
    }

    override fun register() {
        cloudState = "1"
        handler = ProjectionReplyHandler()
        handler?.let {
            // Every projection command on this stream arrives in the new handler's onNext.
            TvMoss().proj(Empty.newBuilder().build(), it)
        }
        // Calling this consumes the launch ad flag; if the flag was set, the notification stream
        // is not opened on this call.
        if (!consumeLaunchAdFlag()) {
            TvMoss().notifyPop(Empty.newBuilder().build(), NotifyPopHandler())
        }
    }

    override fun unregister() {
        TvMoss().unNotifyPop()
    }

    /**
     * Maps server video types 0 to 4 onto content types 1 to 5, so 2 becomes 3; any other value
     * yields 0.
     */
    fun toContentType(videoType: Long): Int {
        return when (videoType) {
            0L -> 1
            1L -> 2
            2L -> 3
            3L -> 4
            4L -> 5
            else -> 0
        }
    }

    /**
     * Its id fields hold the values of the last cmdType 1 reply and are reused by the status
     * reports in onError and onValid.
     */
    class ProjectionReplyHandler : MossResponseHandler<ProjReply> {
        var replyMessenger: Messenger? = null

        //reporter
        var mobileVersion = 0
        var sessionId = ""
        var aid = "0"
        var cid = "0"
        var epid = "0"
        var seasonId = "0"
        var roomId = "0"

        private val apiService = ServiceGenerator.createService(BiliApiApiService::class.java)

        override fun onNext(reply: ProjReply?) {
            reply?.let {
                BLog.i("CloudHandler", "tv moss onNext $reply")
                // Replies addressed to another account are logged and dropped, whatever their
                // command.
                if (reply.mid != BiliAccount.get(FoundationAlias.getFapp()).mid()) {
                    BLog.i("CloudHandler", "云投账号不匹配，该次投屏无效!")
                    return
                }
                when (reply.cmdType.toInt()) {
                    1 -> {
                        val body = ProjectionBody().also { body ->
                            body.aid = reply.aid;
                            body.cid = reply.cid;
                            body.mid = reply.mid;
                            body.content_type = toContentType(reply.videoType);
                            body.season_id = reply.seasonId;
                            body.epid = reply.epId;
                            body.roomId = reply.roomId;
                            body.seekTS = reply.seekTs;
                            body.extra = reply.extra;
                            // These string copies feed the user action report below and later
                            // status reports.
                            aid = body.aid.toString()
                            cid = body.cid.toString()
                            epid = body.epid.toString()
                            seasonId = body.season_id.toString()
                            roomId = body.roomId.toString()
                        }
                        val extraJson: String? = body.extra
                        val extra: Extra? = try {
                            JSON.parseObject(extraJson, Extra::class.java)
                        } catch (e: Exception) {
                            BLog.e("fromJson", "fromJson parse failed!!!", e)
                            null
                        }
                        // If extra is missing or fails to parse, sessionId and mobileVersion keep
                        // the values from an earlier reply.
                        if (extra != null) {
                            sessionId = extra.sessionId
                            mobileVersion = extra.mobileVersion
                        }
                        ProjectionReporter.reportDefaultUserAction(mobileVersion, sessionId, aid,
                                cid, seasonId, epid, roomId, 1, null, null)
                        startProjection(FoundationAlias.getFapp(), body)
                    }
                    18 -> {
                        val videoType = reply.videoType.toString()
                        val extraJson = reply.extra
                        val extra: Extra? = try {
                            JSON.parseObject(extraJson, Extra::class.java)
                        } catch (e: Exception) {
                            BLog.e("fromJson", "fromJson parse failed!!!", e)
                            null
                        }
                        val buvid = extra?.buvid ?: ""
                        val aid = reply.aid
                        val cid = reply.cid
                        // userVipInfo is -1 when logged out, 1 for a logged-in TV VIP, and 0
                        // otherwise.
                        val extra1 = Extra().apply { userVipInfo = if (BiliAccount.get(FoundationAlias.getFapp()).isLogin) if (TvUtils.isTvVip()) 1 else 0 else -1 }
                        // If serialization fails, the report is still sent, with an empty extra
                        // string.
                        val extra2 = try {
                            JSON.toJSONString(extra1)
                        } catch (e: Exception) {
                            BLog.e("toJson", "${Extra::class.java.canonicalName} json parse error", e)
                            ""
                        }
                        // Reports state for command 18 with the reply's aid, cid and video type,
                        // and fixed zeros for the other ids.
                        apiService
                                .reportTvState(
                                        aid,
                                        cid,
                                        "18",
                                        videoType,
                                        "0",
                                        "0",
                                        "0",
                                        "0",
                                        buvid,
                                        extra2,
                                        BiliAccount.get(FoundationAlias.getFapp()).accessKey)
                                .enqueue(CloudReportCallback())
                    }
                    else -> {
                        // Other commands are forwarded with cmdType as what; without a registered
                        // Messenger they are dropped.
                        sendReply(replyMessenger, reply.cmdType.toInt(), reply)
                    }
                }
            }
        }

        override fun onError(t: MossException?) {
            // Reports status "2" with the error message, using the object-wide cloudState before
            // resetting it.
            ProjectionReporter.reportMossStatus(mobileVersion, sessionId, aid, cid, seasonId, epid, roomId, "2", t?.message ?: "", cloudState)
            cloudState = "0"
        }

        override fun onValid() {
            // Reports status "1" when the stream becomes valid, with the same cloudState rule as
            // onError.
            ProjectionReporter.reportMossStatus(mobileVersion, sessionId, aid, cid, seasonId, epid, roomId, "1", "", cloudState)
            cloudState = "0"
        }

        override fun onCompleted() {
        }
    }

    class NotifyPopHandler : MossResponseHandler<NotifyPopReply> {
        override fun onNext(reply: NotifyPopReply?) {
            // The launch ad flag is consumed on each reply; if it was set, this notification is
            // skipped.
            if (consumeLaunchAdFlag()) {
                return
            }
            // The work below runs on the main thread, which is the only place lastNotifyId and
            // lastNotifyTime are written.
            MainThread.runOnMainThread {
                reply?.let {
                    val bundle = Bundle()
                    val builder = RouteRequest.Builder(schemeUri("/message_dialog")).extras {
                        put(BundleUtil.KEY_DEFAULT_EXTRA_BUNDLE, bundle)
                    }
                    //当前消息的ID与上一条相同,且上一条展示后的10秒内不再展示
                    val preId = lastNotifyId
                    val curId = reply.notify?.id
                    // Example: once id 7 is shown at time T, id 7 is skipped until T plus 10000
                    // ms, while a different id shows at once. A reply without notify has a null
                    // id, which never equals the Long preId, so it is never suppressed.
                    if (preId == curId && (System.currentTimeMillis() - lastNotifyTime) <= 10000L) {
                        return@let
                    }
                    // When notify is null the dialog is still routed, with an empty bundle.
                    if (reply.notify != null) {
                        reply.notify?.let { notify ->
                            bundle.putString("textBottom", notify.textBottom)
                            bundle.putString("textTop", notify.textTop)
                            bundle.putString("img", notify.img)
                            bundle.putLong("id", notify.id)
                            // The id and time are recorded while the bundle is built, before
                            // routing.
                            lastNotifyId = notify.id
                            lastNotifyTime = System.currentTimeMillis()
                            bundle.putInt("expire", notify.expire)
                            bundle.putInt("style", notify.style)
                            bundle.putBoolean("is_push", true)
                            val btnsSize = notify.notifyBtnListCount
                            // Each server button becomes a BtnItem with its text and url; the list
                            // capacity comes from the reported count.
                            notify.notifyBtnListList?.let {
                                val arrayList = ArrayList<BtnItem>(btnsSize)
                                notify.notifyBtnListList?.forEach { btn ->
                                    arrayList.add(BtnItem().apply {
                                        text = btn.text;url = btn.url;
                                    })
                                }
                                bundle.putParcelableArrayList("btns", arrayList)
                            }
                        }
                    }
                    // Routing from the application context needs FLAG_ACTIVITY_NEW_TASK to start
                    // an activity; CLEAR_TOP clears activities above an existing instance of the
                    // target.
                    BLRouter.routeTo(builder.requestCode(0)
                            .addFlag(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .addFlag(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                            .addFlag(Intent.FLAG_ACTIVITY_CLEAR_TOP).build(), FoundationAlias.getFapp())
                }
            }
        }

        override fun onError(t: MossException?) {
        }

        override fun onCompleted() {
        }
    }

    /**
     * Kept on the object rather than on a handler, so the 10 second suppression carries over when
     * register creates a new NotifyPopHandler.
     */
    private var lastNotifyId = 0L
    private var lastNotifyTime = 0L
}

/*
 * Turns live-room push messages into app-wide Android broadcasts, along two paths. The plain
 * methods send only an "action_live_room_service_broadcast" intent with a numeric type code, for
 * some other receiver to act on. The "Native" methods open moss streams themselves, and their
 * handler classes unpack each pushed proto and broadcast it on client-side actions. Room streams
 * share the roomHandlers map, keyed by room id, and the single RoomMessageHandler, so
 * enterRoomNative must record a room before leaveLiveRoomNative can send its leave request.
 * Danmaku deduplication uses cacheQueue, which is shared across every room.
 */
package com.galrator.tv.yst.support

import android.content.Intent
import app.core.unpackAny
import com.alibaba.fastjson.JSON
import com.fenrafen.bilibili.broadcast.message.tv.DmLiveReply
import com.fenrafen.bilibili.broadcast.message.tv.DmLiveSwitchReload
import com.fenrafen.bilibili.broadcast.message.tv.EsportsNotify
import com.fenrafen.bilibili.broadcast.message.tv.LiveBottomConfNotify
import com.fenrafen.bilibili.broadcast.message.tv.LiveCommonNotify
import com.fenrafen.bilibili.broadcast.message.tv.LiveDmMoss
import com.fenrafen.bilibili.broadcast.message.tv.LiveSkipNotify
import com.fenrafen.bilibili.broadcast.message.tv.LiveStatusNotify
import com.fenrafen.bilibili.broadcast.message.tv.LiveViewerMsgNotify
import com.fenrafen.bilibili.broadcast.message.tv.PublicityNotify
import com.fenrafen.bilibili.broadcast.message.tv.TvMoss
import com.fenrafen.bilibili.broadcast.v1.BroadcastRoomMoss
import com.fenrafen.bilibili.broadcast.v1.RoomJoinEvent
import com.fenrafen.bilibili.broadcast.v1.RoomLeaveEvent
import com.fenrafen.bilibili.broadcast.v1.RoomReq
import com.fenrafen.bilibili.broadcast.v1.RoomResp
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.blrouter.RouteRequest
import com.bilibili.lib.foundation.FoundationAlias
import com.bilibili.lib.moss.api.MossException
import com.bilibili.lib.moss.api.MossResponseHandler
import com.bilibili.lib.moss.utils.printProto
import com.google.protobuf.Empty
import com.galrator.tv.yst.api.eg.EgBroadcastBody
import com.galrator.tv.yst.api.eg.EgBroadcastBottomFly
import com.galrator.tv.yst.api.eg.EgBroadcastTopPeople
import com.galrator.tv.yst.api.video.RecLiveMsg
import com.galrator.tv.yst.dm.model.DmLiveElemData
import com.vallevan.lib.route.schemeUri
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.ConcurrentHashMap
import tv.danmaku.android.log.BLog

/**
 * Holds no instance state: all callable members sit in the companion object, and the nested
 * handler classes are private.
 */
class BbcLiveClient {

    /**
     * One instance serves every room stream opened by enterRoomNative. Each RoomResp is routed by
     * matching the end of msg.targetPath against a method's full name, then its Any body is
     * unpacked into that message type. A path that matches no branch sends nothing and is only
     * logged below.
     */
    private class RoomMessageHandler : MossResponseHandler<RoomResp> {
        override fun onNext(resp: RoomResp?) {
            // A null resp or a null msg skips every branch; the log at the end still needs a
            // non-null resp.
            resp?.msg?.run {
                when {
                    this.targetPath.endsWith(TvMoss.liveStatusMethod.fullMethodName) -> {
                        val notify: LiveStatusNotify =
                            unpackAny(this.body, LiveStatusNotify::class.java)
                        BLog.i("BbcLiveClient", "room liveStatus changed onNext $notify")
                        // No package or component is set, so any receiver registered for this
                        // action gets the intent.
                        val intent = Intent("action_live_room_client_broadcast")
                        intent.putExtra("type", 1)
                        // Type 1 with a JSON status body, the same shape LiveStatusHandler sends,
                        // so a receiver cannot tell which path delivered it.
                        intent.putExtra(
                            "msg",
                            JSON.toJSONString(
                                EgBroadcastBody(
                                    notify.status.toInt(),
                                    notify.msg
                                )
                            )
                        )
                        FoundationAlias.getFapp().sendBroadcast(intent)
                    }

                    this.targetPath.endsWith(TvMoss.esportsMethod.fullMethodName) -> {
                        val notify: EsportsNotify =
                            unpackAny(this.body, EsportsNotify::class.java)
                        BLog.i("BbcLiveClient", "room esports onNext: $notify")
                        // The score broadcast carries no extras; the contents of the notify are
                        // only logged.
                        val intent = Intent("action_live_match_score_broadcast")
                        FoundationAlias.getFapp().sendBroadcast(intent)
                    }

                    this.targetPath.endsWith(TvMoss.liveSkipMethod.fullMethodName) -> {
                        val notify: LiveSkipNotify =
                            unpackAny(this.body, LiveSkipNotify::class.java)
                        BLog.i("BbcLiveClient", "room liveSKip onNext: $notify")
                        val intent = Intent("action_live_room_client_broadcast")
                        intent.putExtra("type", 1)
                        // Under the same type 1, skip sends the fixed SKIP_MSG string instead of a
                        // JSON body, so type-1 receivers must tell the two payloads apart by
                        // content.
                        intent.putExtra("msg", SKIP_MSG)
                        FoundationAlias.getFapp().sendBroadcast(intent)
                    }

                    // Live and delayed danmaku replies are handled the same way.
                    this.targetPath.endsWith(LiveDmMoss.dmLiveMsgMethod.fullMethodName) || this.targetPath.endsWith(
                        LiveDmMoss.dmLiveMsgDelayMethod.fullMethodName
                    ) -> {
                        val resp: DmLiveReply? =
                            unpackAny(this.body, DmLiveReply::class.java)
                        // Because run is inline, this return leaves onNext itself, so the "Biz
                        // onNext" log is skipped for state 1 too.
                        if (resp?.state == 1) {
                            return
                        }
                        if (resp != null) {
                            val danmakus: MutableList<DmLiveElemData> = ArrayList()
                            // Drop messages already delivered; only the last 10 ids are remembered
                            resp.elemsList.forEach {
                                // An id repeated within one reply is dropped on its second
                                // appearance, since the first copy was already offered.
                                if (!cacheQueue.contains(it.msgId)) {
                                    danmakus.add(DmLiveElemData.CREATOR.fromDmElem(it))
                                    // Evicting before offer keeps the capacity-10 queue from
                                    // rejecting the new id. With ids a..j held, a new id k polls a
                                    // and then offers k, so a later a would pass again.
                                    if (cacheQueue.size >= 10) {
                                        cacheQueue.poll()
                                    }
                                    cacheQueue.offer(it.msgId)
                                }
                            }
                            // If every element was a duplicate, nothing is broadcast.
                            if (danmakus.isNotEmpty()) {
                                val intent = Intent("action_live_room_client_broadcast")
                                intent.putExtra("type", 3)
                                // The cast holds because danmakus was built as an ArrayList; type
                                // 3 carries the parcelable list rather than JSON.
                                intent.putParcelableArrayListExtra("msg", danmakus as ArrayList)
                                FoundationAlias.getFapp().sendBroadcast(intent)
                            }
                        }

                    }
                    // Only reload == true acts: it routes to "/continuous" with request code 9999,
                    // using the application as context.
                    this.targetPath.endsWith(LiveDmMoss.dmLiveReloadSwitchMethod.fullMethodName) -> {
                        if (unpackAny(body, DmLiveSwitchReload::class.java).reload) {
                            BLRouter.routeTo(
                                RouteRequest.Builder(schemeUri("/continuous"))
                                    .requestCode(9999).build(), FoundationAlias.getFapp()
                            )
                        }
                    }
                    // Bottom-fly data goes on its own action under the "data" extra, not on the
                    // shared client action.
                    this.targetPath.endsWith(TvMoss.liveBottomMethod.fullMethodName) -> {
                        val notify: LiveBottomConfNotify =
                            unpackAny(this.body, LiveBottomConfNotify::class.java)
                        val roomId = notify.roomId
                        val bottomMsg = notify.bottomMsg
                        BLog.i("BbcLiveClient", "bottom fly onNext: $notify")
                        BLog.i("BbcLiveClient", "bottom fly onNext: $roomId")
                        BLog.i("BbcLiveClient", "bottom fly onNext: $bottomMsg")
                        val intent = Intent("intent.action.bottom_fly")
                        intent.putExtra(
                            "data",
                            JSON.toJSONString(
                                EgBroadcastBottomFly(notify.roomId, notify.bottomMsg)
                            )
                        )
                        FoundationAlias.getFapp().sendBroadcast(intent)
                    }
                    // The viewer message goes under "data" on a separate action, paired with
                    // roomId.
                    this.targetPath.endsWith(TvMoss.viewerNumMsgMethod.fullMethodName) -> {
                        val notify: LiveViewerMsgNotify =
                            unpackAny(this.body, LiveViewerMsgNotify::class.java)
                        val roomId = notify.roomId
                        val viewerMsg = notify.viewerMsg
                        BLog.i("BbcLiveClient", "Viewer people: $notify")
                        BLog.i("BbcLiveClient", "Viewer people: $roomId")
                        BLog.i("BbcLiveClient", "Viewer people: $viewerMsg")
                        val intent = Intent("intent.action.top.people.sum")
                        intent.putExtra(
                            "data",
                            JSON.toJSONString(
                                EgBroadcastTopPeople(notify.roomId, notify.viewerMsg)
                            )
                        )
                        FoundationAlias.getFapp().sendBroadcast(intent)
                    }
                    this.targetPath.endsWith(TvMoss.liveCommonMsgMethod.fullMethodName) -> {
                        val resp: LiveCommonNotify =
                            unpackAny(this.body, LiveCommonNotify::class.java)
                        // The as? casts give null if a field is not a String, and the extra is
                        // then put as null.
                        val action = resp.cmd as? String
                        val data = resp.data as? String
                        BLog.i("BbcLiveClient", "resp: $resp")
                        BLog.i("BbcLiveClient", "data: $data")
                        val intent = Intent("action_live_room_client_broadcast")
                        // Type 4 is the only branch here that splits the payload into separate
                        // "cmd" and "data" extras.
                        intent.putExtra("type", 4)
                        intent.putExtra("cmd", action)
                        intent.putExtra("data", data)
                        FoundationAlias.getFapp().sendBroadcast(intent)
                    }
                }
            }
            // Runs for matched and unmatched paths alike, but not after the state-1 early return.
            if (resp != null) {
                BLog.vfmt("BbcLiveClient", "Biz onNext %s.", resp.printProto())
            }
        }

        override fun onCompleted() {
            BLog.v("BbcLiveClient", "onCompleted.")
        }

        /**
         * Errors are only logged; the room's entry in roomHandlers is left in place, so
         * enterRoomNative keeps treating that room as entered.
         */
        override fun onError(t: MossException?) {
            BLog.efmt("BbcLiveClient", "Biz onError %s.", t)
        }
    }

    companion object {
        /**
         * Sent as "msg" under type 1 by both the room-stream skip branch and LiveSkipHandler.
         */
        const val SKIP_MSG = "updateLiveToDemand"

        /**
         * Holds the most recent danmaku msgIds across all rooms. Its capacity of 10 matches the
         * size check in RoomMessageHandler, which polls before offering.
         */
        var cacheQueue = ArrayBlockingQueue<String>(10)


        /**
         * This method and the other service-broadcast methods differ only in type code: 1
         * registerLiveStatus, 2 enter, 3 unregisterLiveRoom, 5 registerRecLive, 6
         * unregisterRecLive, 7 registSkip, 8 unregisterSkipLive, 9 leave. Enter and leave also
         * carry the room id.
         */
        fun enterLiveRoom(room: String) {
            BLog.i("BbcLiveClient", "enterLiveRoom, room = $room")
            val intent = Intent("action_live_room_service_broadcast")
            intent.putExtra("type", 2)
            intent.putExtra("room", room)
            FoundationAlias.getFapp().sendBroadcast(intent)
        }

        fun leaveLiveRoom(room: String) {
            BLog.i("BbcLiveClient", "leaveLiveRoom, room = $room")
            val intent = Intent("action_live_room_service_broadcast")
            intent.putExtra("type", 9)
            intent.putExtra("room", room)
            FoundationAlias.getFapp().sendBroadcast(intent)
        }

        fun registerLiveStatus() {
            BLog.i("BbcLiveClient", "registerLiveRoom")
            val intent = Intent("action_live_room_service_broadcast")
            intent.putExtra("type", 1)
            FoundationAlias.getFapp().sendBroadcast(intent)
        }

        /**
         * No TvMoss or handler reference is kept. The matching unregisterMatchScoreNative calls
         * unEsports on a new TvMoss instance, and each call here subscribes with a fresh
         * EsportsHandler.
         */
        fun registerMatchScoreNative() {
            BLog.i("BbcLiveClient", "registerMatchScoreNative")
            val moss = TvMoss()
            val res = Empty.newBuilder().build()
            moss.esports(res, EsportsHandler())
        }

        fun registerRecLive() {
            BLog.i("BbcLiveClient", "registerRecLive")
            val intent = Intent("action_live_room_service_broadcast")
            intent.putExtra("type", 5)
            FoundationAlias.getFapp().sendBroadcast(intent)
        }

        /**
         * Subscribes LiveSkipHandler with an empty request; unRegisterSkipLiveNative ends it
         * through a separate TvMoss instance.
         */
        fun registerSkipLiveNative() {
            BLog.i("BbcLiveClient", "registerSkipLiveNative")
            val moss = TvMoss()
            val res = Empty.newBuilder().build()
            moss.liveSkip(res, LiveSkipHandler())
        }

        fun registSkip() {
            BLog.i("BbcLiveClient", "registerLiveskip")
            val intent = Intent("action_live_room_service_broadcast")
            intent.putExtra("type", 7)
            FoundationAlias.getFapp().sendBroadcast(intent)
        }

        fun unregisterSkipLive() {
            BLog.i("BbcLiveClient", "unregisterSipLive")
            val intent = Intent("action_live_room_service_broadcast")
            intent.putExtra("type", 8)
            FoundationAlias.getFapp().sendBroadcast(intent)
        }

        /**
         * Opens the publicity stream, whose pushes PublicityHandler turns into type 1 broadcasts;
         * unRegisterRecLiveNative undoes it.
         */
        fun registerRecLiveNative() {
            BLog.i("BbcLiveClient", "registerRecLiveNative")
            val moss = TvMoss()
            val res = Empty.newBuilder().build()
            moss.publicity(res, PublicityHandler())
        }

        fun unRegisterRecLiveNative() {
            BLog.i("BbcLiveClient", "unRegisterRecLiveNative")
            val moss = TvMoss()
            moss.unPublicity()
        }

        fun unRegisterSkipLiveNative() {
            BLog.i("BbcLiveClient", "unRegisterSkipLiveNative")
            val moss = TvMoss()
            moss.unLiveSkip()
        }

        fun unregisterMatchScoreNative() {
            BLog.i("BbcLiveClient", "unregisterMatchScoreNative")
            val moss = TvMoss()
            moss.unEsports()
        }

        fun unregisterRecLive() {
            BLog.i("BbcLiveClient", "unregisterRecLive")
            val intent = Intent("action_live_room_service_broadcast")
            intent.putExtra("type", 6)
            FoundationAlias.getFapp().sendBroadcast(intent)
        }

        fun unregisterLiveRoom() {
            BLog.i("BbcLiveClient", "unregisterLiveRoom, multi process")
            val intent = Intent("action_live_room_service_broadcast")
            intent.putExtra("type", 3)
            FoundationAlias.getFapp().sendBroadcast(intent)
        }


        /**
         * Subscribes LiveStatusHandler to live-status pushes; unregisterLiveNative calls
         * unLiveStatus on another TvMoss.
         */
        fun registerLiveNative() {
            BLog.i("BbcLiveClient", "registerLiveNative")
            val moss = TvMoss()
            val res = Empty.newBuilder().build()
            moss.liveStatus(res, LiveStatusHandler())
        }

        fun unregisterLiveNative() {
            BLog.i("BbcLiveClient", "unregisterLiveNative")
            val moss = TvMoss()
            moss.unLiveStatus()
        }

        /**
         * Maps each room id to the request-side stream handler returned by enter. Only non-null
         * handlers are stored, and a room's presence marks it as entered.
         */
        private val roomHandlers: ConcurrentHashMap<String, MossResponseHandler<RoomReq>?> =
            ConcurrentHashMap()
        /**
         * One response handler is shared by every room stream, so its dispatch and cacheQueue are
         * shared as well.
         */
        private val roomMessageHandler: RoomMessageHandler = RoomMessageHandler()

        /**
         * Entering a room already in the map does nothing. Otherwise, every stored room whose id
         * shares a non-empty case-insensitive prefix with the new id is left first. For example,
         * entering "a2" while "a1" is held leaves "a1" (common prefix "a", length 1), while a held
         * "b7" stays.
         */
        fun enterRoomNative(room: String) {
            if (roomHandlers[room] != null) {
                return
            } else {
                // ConcurrentHashMap iteration is weakly consistent, so leaveLiveRoomNative can
                // remove entries during this loop without a ConcurrentModificationException.
                roomHandlers.forEach { (t, u) ->
                    if ((t.commonPrefixWith(room, true).length) > 0) {
                        leaveLiveRoomNative(t)
                    }
                }
            }
            BLog.i("BbcLiveClient", "enterRoomNative: $room")
            val response = BroadcastRoomMoss()
            // enter opens a stream that sends replies to roomMessageHandler and returns the
            // request handler, possibly null.
            val requestHandler = response.enter(roomMessageHandler)
            val req = RoomReq.newBuilder().setId(room).setJoin(RoomJoinEvent.getDefaultInstance())
                .build()
            // If enter gave null, no join is sent and the room is not recorded, so a later call
            // for the same room tries again.
            requestHandler?.onNext(req)
            requestHandler?.let { roomHandlers[room] = it }
        }

        /**
         * Sends a leave request on the room's stored stream, then drops the entry. For an unknown
         * room, only the logs run.
         */
        fun leaveLiveRoomNative(room: String) {
            BLog.i("BbcLiveClient", "leaveLiveRoomNative: $room")
            val req = RoomReq.newBuilder().setId(room).setLeave(RoomLeaveEvent.getDefaultInstance())
                .build()
            roomHandlers[room]?.onNext(req)
            roomHandlers.remove(room)
            BLog.i("BbcLiveClient", "leaveRoomNative: $room")
        }

    }

    /**
     * Sends the same type 1 JSON body as the room stream's live-status branch; a null notify is
     * only logged.
     */
    private class LiveStatusHandler : MossResponseHandler<LiveStatusNotify> {
        override fun onNext(notify: LiveStatusNotify?) {
            BLog.i("BbcLiveClient", "registerLiveNative onNext $notify")
            notify?.let {
                val intent = Intent("action_live_room_client_broadcast")
                intent.putExtra("type", 1)
                intent.putExtra(
                    "msg",
                    JSON.toJSONString(EgBroadcastBody(notify.status.toInt(), it.msg))
                )
                FoundationAlias.getFapp().sendBroadcast(intent)
            }
        }

        override fun onCompleted() {
            BLog.i("BbcLiveClient", "registerLiveNative onCompleted")
        }

        override fun onError(t: MossException?) {
            BLog.i("BbcLiveClient", "registerLiveNative t: $t")
        }
    }

    /**
     * Broadcasts the extra-less score action only for a non-null notify.
     */
    private class EsportsHandler : MossResponseHandler<EsportsNotify> {
        override fun onNext(notify: EsportsNotify?) {
            BLog.i("BbcLiveClient", "registerMatchScoreNative onNext: $notify")
            notify?.let {
                val intent = Intent("action_live_match_score_broadcast")
                FoundationAlias.getFapp().sendBroadcast(intent)
            }

        }

        override fun onCompleted() {
            BLog.i("BbcLiveClient", "registerMatchScoreNative onCompleted")
        }

        override fun onError(t: MossException?) {
            BLog.i("BbcLiveClient", "registerMatchScoreNative t: $t")
        }
    }

    private class LiveSkipHandler : MossResponseHandler<LiveSkipNotify> {
        /**
         * Unlike the other handlers, this broadcasts even when notify is null, since the payload
         * is the fixed SKIP_MSG.
         */
        override fun onNext(notify: LiveSkipNotify?) {
            BLog.i("BbcLiveClient", "registerSkipLiveNative onNext: $notify")
            val intent = Intent("action_live_room_client_broadcast")
            intent.putExtra("type", 1)
            intent.putExtra("msg", SKIP_MSG)
            FoundationAlias.getFapp().sendBroadcast(intent)

        }

        override fun onCompleted() {
            BLog.i("BbcLiveClient", "registerSkipLiveNative onCompleted")
        }

        override fun onError(t: MossException?) {
            BLog.i("BbcLiveClient", "registerSkipLiveNative t: $t")
        }
    }

    /**
     * Also uses type 1, but its "msg" is a RecLiveMsg JSON of status and roomId, a third payload
     * shape for type-1 receivers.
     */
    private class PublicityHandler : MossResponseHandler<PublicityNotify> {
        override fun onNext(notify: PublicityNotify?) {
            BLog.i("BbcLiveClient", "registerRecLiveNative onNext: $notify")
            notify?.let {
                val intent = Intent("action_live_room_client_broadcast")
                intent.putExtra("type", 1)
                intent.putExtra("msg", JSON.toJSONString(RecLiveMsg(it.status.toInt(), it.roomId)))
                FoundationAlias.getFapp().sendBroadcast(intent)
            }
        }

        override fun onCompleted() {
            BLog.i("BbcLiveClient", "registerRecLiveNative onCompleted")
        }

        override fun onError(t: MossException?) {
            BLog.i("BbcLiveClient", "registerRecLiveNative t: $t")
        }
    }
}

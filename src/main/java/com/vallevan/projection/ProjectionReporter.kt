/*
 * Builds projection analytics events and sends each one straight away, one event per call. Each
 * public method assembles a map of string fields and passes it either to Neurons.trackT or to
 * NeuronReportHelper.reportClick. Int arguments are turned into strings, and most events share a
 * base set of session, protocol and video id keys. The convenience methods fill in fixed type,
 * protocol and nvaVersion values and then hand off to reportUserAction or reportUserCommand. Those
 * two methods turn a play status code or a command name into an action label through the private
 * mapping tables at the end of the object. The object holds no state, so its methods can be called
 * in any order.
 */
package com.vallevan.projection

import app.core.getTitle
import com.bilibili.lib.neuron.api.Neurons
import com.galrator.tv.yst.player.facade.data.BusinessType
import com.galrator.tv.yst.report.NeuronReportHelper
import com.vallevan.projection.cloud.CloudProjectionParams
import com.vallevan.projection.dlna.DLNAProjectionParams

/**
 * A singleton with no fields, so concurrent callers share nothing but the reporting back ends they
 * call into.
 */
object ProjectionReporter {

    /**
     * 投屏类型标识符：0=其他 1=云端投屏 2=DLNA 投屏
     * 值来自 DLNAProjectionParams / CloudProjectionParams 的类型判断
     */
    private fun projectionTypeOf(params: ProjectionParams?): String {
        // A null params matches neither is-check and falls to else, so reportProjectionFail can
        // accept null and still send "0".
        return when (params) {
            is CloudProjectionParams  -> "1"
            is DLNAProjectionParams   -> "2"
            else                      -> "0"
        }
    }

    // ==================== 投屏链路信令 ====================

    fun reportNvaLink(
        protocol: String,
        result: String,
        mobileVersion: String = "",
        sessionId: String = "",
        aid: String = "",
        cid: String = "",
        seasonId: String = "",
        epid: String = "",
        roomId: String = "",
        nvaVersion: String = "",
        code: String = "",
        from: String = ""
    ) {
        // Every argument except protocol and result defaults to an empty string, so a caller that
        // only knows the outcome still sends the full key set, with blank values.
        Neurons.trackT(
            false,
            "projection.nva.link",
            mutableMapOf(
                "protocol" to protocol,
                "sessionId" to sessionId,
                "innerdevice" to "1",
                "nvaVersion" to nvaVersion,
                "videoInfo_aid" to aid,
                "videoInfo_cid" to cid,
                "videoInfo_ssid" to seasonId,
                "videoInfo_epid" to epid,
                "videoInfo_roomid" to roomId,
                "mobileVersion" to mobileVersion,
                "code" to code,
                "from" to from,
                "result" to result
            ),
            1
        ) { true }
    }

    /**
     * Same body and keys as reportNvaLink; only the event id differs, so a change to one key set
     * needs the same change here.
     */
    fun reportNvaLinkCast(
        protocol: String,
        result: String,
        mobileVersion: String = "",
        sessionId: String = "",
        aid: String = "",
        cid: String = "",
        seasonId: String = "",
        epid: String = "",
        roomId: String = "",
        nvaVersion: String = "",
        code: String = "",
        from: String = ""
    ) {
        Neurons.trackT(
            false,
            "projection.nva.link.cast",
            mutableMapOf(
                "protocol" to protocol,
                "sessionId" to sessionId,
                "innerdevice" to "1",
                "nvaVersion" to nvaVersion,
                "videoInfo_aid" to aid,
                "videoInfo_cid" to cid,
                "videoInfo_ssid" to seasonId,
                "videoInfo_epid" to epid,
                "videoInfo_roomid" to roomId,
                "mobileVersion" to mobileVersion,
                "code" to code,
                "from" to from,
                "result" to result
            ),
            1
        ) { true }
    }

    // ==================== 投屏入口点击 ====================

    fun reportThrowPlayEnter(params: ProjectionParams, from: String = "") {
        // Cloud gives "2" and anything else, DLNA included, gives "1". That is a different
        // numbering from projectionTypeOf, where cloud is "1" and DLNA is "2", so "type" here and
        // "projectionType" in the fail event can't be compared directly.
        val projectionType = if (params is CloudProjectionParams) "2" else "1"
        // mediaUrl is sent unchanged for every business type, not only for URL projection.
        val url = params.mediaUrl

        // The business type picks the content_type label. URL projection sends an empty
        // content_id, and any unlisted business type sends both content_type and content_id as
        // empty strings rather than skipping the report. The params' position getters carry ids:
        // startPosition the aid, duration the season id and endPosition the room id; a list's biz id
        // is its bizId.
        val (contentType, contentId) = when (params.businessType) {
            // For example, UGC params whose startPosition is 12345 produce content_type "ugc" and
            // content_id "12345", taken from the value's toString.
            BusinessType.TYPE_PROJECTION_UGC  -> "ugc"  to params.startPosition.toString()
            BusinessType.TYPE_PROJECTION_PGC  -> "pgc"  to params.duration.toString()
            // PGC and PUGV both read duration, so only the content_type label tells them apart.
            BusinessType.TYPE_PROJECTION_PUGV -> "pugv" to params.duration.toString()
            BusinessType.TYPE_PROJECTION_LIVE -> "live" to params.endPosition.toString()
            BusinessType.TYPE_PROJECTION_LIST -> "list" to params.bizId.toString()
            // The id is left empty because the "url" field already carries the media address.
            BusinessType.TYPE_PROJECTION_URL  -> "url"  to ""
            else                              -> "" to ""
        }
        // tuneUpType: from 为空时为 1，否则为 2
        val tuneUpType = if (from.isBlank()) "1" else "2"
        // title: 仅 DLNA 有 title，为空时另行获取，其他类型留空
        val title = if (params is DLNAProjectionParams) params.title.ifEmpty { getTitle(params) } else ""

        // Unlike the other events, this one goes through NeuronReportHelper.reportClick, and its
        // keys are snake_case rather than the camelCase used by the Neurons events.
        NeuronReportHelper.reportClick(
            "ott-screencast.throw-play.enter.0.click",
            mapOf(
                "title" to title,
                "tune_up_type" to tuneUpType,
                "from" to from,
                "content_type" to contentType,
                "content_id" to contentId,
                "type" to projectionType,
                "url" to url
            )
        )
    }

    // ==================== 用户操作上报 ====================

    fun reportUserAction(
        mobileVersion: Int,
        sessionId: String,
        aid: String,
        cid: String,
        seasonId: String,
        epid: String,
        roomId: String,
        playStatus: Int,
        type: String,
        protocol: String,
        nvaVersion: String,
        extraKey: String?,
        extraValue: String?
    ) {
        // A status with no table entry, such as 2, 3 or anything above 14, returns here before the
        // map is built, so no event is sent at all.
        val action = mapPlayStatusToAction(playStatus) ?: return
        // The map is mutable so the optional extra pair can be added after the fixed keys.
        val reportMap = mutableMapOf(
            "protocol" to protocol,
            "sessionId" to sessionId,
            "innerdevice" to "1",
            "nvaVersion" to nvaVersion,
            "videoInfo_aid" to aid,
            "videoInfo_cid" to cid,
            "videoInfo_ssid" to seasonId,
            "videoInfo_epid" to epid,
            "videoInfo_roomid" to roomId,
            "action" to action,
            "type" to type,
            "mobileVersion" to mobileVersion.toString()
        )
        // Both halves must be non-null. If only one is given the pair is dropped silently.
        if (extraKey != null && extraValue != null) {
            // The extra pair is written last, so an extraKey equal to a fixed key such as "action"
            // replaces that key's value.
            reportMap[extraKey] = extraValue
        }
        // Uses the same event id as reportUserCommand, so the two can only be told apart
        // downstream by their action values.
        Neurons.trackT(false, "projection.user.action", reportMap, 1) { true }
    }

    fun reportUserCommand(
        mobileVersion: Int,
        sessionId: String,
        aid: String,
        cid: String,
        seasonId: String,
        epid: String,
        roomId: String,
        mCommand: String,
        type: String,
        protocol: String,
        nvaVersion: String,
        extraKey: String?,
        extraValue: String?
    ) {
        // An unknown command gives an empty action, but unlike reportUserAction the event is still
        // sent.
        val action = mapCommandToAction(mCommand)
        // Same key set as reportUserAction, so the two methods should keep their fields in step.
        val reportMap = mutableMapOf(
            "protocol" to protocol,
            "sessionId" to sessionId,
            "innerdevice" to "1",
            "nvaVersion" to nvaVersion,
            "videoInfo_aid" to aid,
            "videoInfo_cid" to cid,
            "videoInfo_ssid" to seasonId,
            "videoInfo_epid" to epid,
            "videoInfo_roomid" to roomId,
            "action" to action,
            "type" to type,
            "mobileVersion" to mobileVersion.toString()
        )
        // Same extra-pair rule as reportUserAction: both values must be present, and they can
        // replace a fixed key.
        if (extraKey != null && extraValue != null) {
            reportMap[extraKey] = extraValue
        }
        Neurons.trackT(false, "projection.user.action", reportMap, 1) { true }
    }

    // ==================== MOSS 状态 ====================

    fun reportMossStatus(
        mobileVersion: Int,
        sessionId: String,
        aid: String,
        cid: String,
        seasonId: String,
        epid: String,
        roomId: String,
        status: String,
        msg: String,
        isFirst: String
    ) {
        // protocol and nvaVersion are fixed at "4" and "0", the same values
        // reportDefaultUserAction passes, and the caller can't override them.
        Neurons.trackT(
            false,
            "projection.moss.status",
            mutableMapOf(
                "protocol" to "4",
                "sessionId" to sessionId,
                "innerdevice" to "1",
                "nvaVersion" to "0",
                "videoInfo_aid" to aid,
                "videoInfo_cid" to cid,
                "videoInfo_ssid" to seasonId,
                "videoInfo_epid" to epid,
                "videoInfo_roomid" to roomId,
                "status" to status,
                "msg" to msg,
                "isFirst" to isFirst,
                "mobileVersion" to mobileVersion.toString()
            ),
            1
        ) { true }
    }

    // ==================== 弹幕状态 ====================

    fun reportDanmakuStatus(
        mobileVersion: Int,
        sessionId: String,
        aid: String,
        cid: String,
        seasonId: String,
        epid: String,
        roomId: String,
        protocol: String,
        nvaVersion: String,
        status: String,
        type: String
    ) {
        // status and type are both free strings from the caller and are sent without any mapping.
        Neurons.trackT(
            false,
            "projection.danmaku.status",
            mutableMapOf(
                "protocol" to protocol,
                "sessionId" to sessionId,
                "innerdevice" to "1",
                "nvaVersion" to nvaVersion,
                "videoInfo_aid" to aid,
                "videoInfo_cid" to cid,
                "videoInfo_ssid" to seasonId,
                "videoInfo_epid" to epid,
                "videoInfo_roomid" to roomId,
                "status" to status,
                "type" to type,
                "mobileVersion" to mobileVersion.toString()
            ),
            1
        ) { true }
    }

    // ==================== 投屏结束 ====================

    fun reportProjectionEnd(
        mobileVersion: Int,
        sessionId: String,
        aid: String,
        cid: String,
        seasonId: String,
        epid: String,
        roomId: String,
        protocol: String,
        nvaVersion: String
    ) {
        // Sends only the base session and video fields, with no result or status key.
        Neurons.trackT(
            false,
            "projection.end",
            mutableMapOf(
                "protocol" to protocol,
                "sessionId" to sessionId,
                "innerdevice" to "1",
                "nvaVersion" to nvaVersion,
                "videoInfo_aid" to aid,
                "videoInfo_cid" to cid,
                "videoInfo_ssid" to seasonId,
                "videoInfo_epid" to epid,
                "videoInfo_roomid" to roomId,
                "mobileVersion" to mobileVersion.toString()
            ),
            1
        ) { true }
    }

    /**
     * 投屏失败结构化埋点
     * @param failType 失败原因
     * @param params 投屏参数（按类型判断投屏类型）
     * @param extra 额外描述
     */
    fun reportProjectionFail(failType: String, params: ProjectionParams?, extra: String) {
        // The first argument is true here and in reportReceive but false in every other Neurons
        // call. This event carries no session or video ids, only the three fields shown.
        Neurons.trackT(
            true,
            "ott.projection.fail",
            mapOf(
                "failType" to failType,
                "projectionType" to projectionTypeOf(params),
                "extra" to extra
            ),
            1
        ) { true }
    }

    // ==================== 登录上报 ====================

    fun reportLogin(
        mobileVersion: Int,
        sessionId: String,
        aid: String,
        cid: String,
        seasonId: String,
        epid: String,
        roomId: String,
        nvaVersion: String,
        result: String
    ) {
        // protocol is fixed at "5", the same value reportUserActionWithNva and
        // reportUserCommandWithNva pass.
        Neurons.trackT(
            false,
            "projection.login",
            mutableMapOf(
                "protocol" to "5",
                "sessionId" to sessionId,
                "innerdevice" to "1",
                "nvaVersion" to nvaVersion,
                "videoInfo_aid" to aid,
                "videoInfo_cid" to cid,
                "videoInfo_ssid" to seasonId,
                "videoInfo_epid" to epid,
                "videoInfo_roomid" to roomId,
                "result" to result,
                "mobileVersion" to mobileVersion.toString()
            ),
            1
        ) { true }
    }

    /**
     * Sends the four strings unchanged, with no innerdevice, session or video fields.
     */
    fun reportReceive(from: String, dlnaUrl: String, dlnaMetadata: String, cloud: String) {
        // The keys are snake_case, unlike the camelCase keys of the other projection.* events.
        Neurons.trackT(
            true,
            "ott.projection.receive.sdk",
            mapOf(
                "from" to from,
                "dlna_url" to dlnaUrl,
                "dlna_metadata" to dlnaMetadata,
                "cloud" to cloud
            ),
            1
        ) { true }
    }

    // ==================== 投屏开始 ====================

    fun reportStart(
        mobileVersion: Int,
        sessionId: String,
        aid: String,
        cid: String,
        seasonId: String,
        epid: String,
        roomId: String,
        protocol: String,
        nvaVersion: String,
        url: String
    ) {
        // The only Neurons event here that carries the media url next to the base session and
        // video fields.
        Neurons.trackT(
            false,
            "projection.start",
            mutableMapOf(
                "protocol" to protocol,
                "sessionId" to sessionId,
                "innerdevice" to "1",
                "nvaVersion" to nvaVersion,
                "url" to url,
                "videoInfo_aid" to aid,
                "videoInfo_cid" to cid,
                "videoInfo_ssid" to seasonId,
                "videoInfo_epid" to epid,
                "videoInfo_roomid" to roomId,
                "mobileVersion" to mobileVersion.toString()
            ),
            1
        ) { true }
    }

    /**
     * Apart from its event id, this sends exactly the same keys as reportProjectionEnd.
     */
    fun reportStartSuccess(
        mobileVersion: Int,
        sessionId: String,
        aid: String,
        cid: String,
        seasonId: String,
        epid: String,
        roomId: String,
        protocol: String,
        nvaVersion: String
    ) {
        Neurons.trackT(
            false,
            "projection.start.success",
            mutableMapOf(
                "protocol" to protocol,
                "sessionId" to sessionId,
                "innerdevice" to "1",
                "nvaVersion" to nvaVersion,
                "videoInfo_aid" to aid,
                "videoInfo_cid" to cid,
                "videoInfo_ssid" to seasonId,
                "videoInfo_epid" to epid,
                "videoInfo_roomid" to roomId,
                "mobileVersion" to mobileVersion.toString()
            ),
            1
        ) { true }
    }

    // ==================== 便捷方法 ====================

    fun reportDefaultUserAction(
        mobileVersion: Int,
        sessionId: String,
        aid: String,
        cid: String,
        seasonId: String,
        epid: String,
        roomId: String,
        playStatus: Int,
        extraKey: String?,
        extraValue: String?
    ) {
        // Fixes type "2", protocol "4" and nvaVersion "0", matching the values reportMossStatus
        // hard-codes.
        reportUserAction(
            mobileVersion, sessionId, aid, cid, seasonId, epid, roomId,
            playStatus, "2", "4", "0", extraKey, extraValue
        )
    }

    fun reportUserActionWithNva(
        mobileVersion: Int,
        sessionId: String,
        aid: String,
        cid: String,
        seasonId: String,
        epid: String,
        roomId: String,
        playStatus: Int,
        nvaVersion: String,
        extraKey: String?,
        extraValue: String?
    ) {
        // Same as reportDefaultUserAction except that protocol is "5" and nvaVersion comes from
        // the caller.
        reportUserAction(
            mobileVersion, sessionId, aid, cid, seasonId, epid, roomId,
            playStatus, "2", "5", nvaVersion, extraKey, extraValue
        )
    }

    fun reportUserCommandWithNva(
        mobileVersion: Int,
        sessionId: String,
        aid: String,
        cid: String,
        seasonId: String,
        epid: String,
        roomId: String,
        mCommand: String,
        nvaVersion: String,
        extraKey: String?,
        extraValue: String?
    ) {
        // The command counterpart of reportUserActionWithNva, with the same fixed type "2" and
        // protocol "5".
        reportUserCommand(
            mobileVersion, sessionId, aid, cid, seasonId, epid, roomId,
            mCommand, "2", "5", nvaVersion, extraKey, extraValue
        )
    }

    // ==================== 内部映射 ====================

    private fun mapPlayStatusToAction(playStatus: Int): String? {
        // Returns null for any unmapped code, which is how reportUserAction decides to skip the
        // report.
        return when (playStatus) {
            0 -> "idle"
            1 -> "play"
            4 -> "seek"
            5 -> "pause"
            6 -> "resume"
            7 -> "stop"
            // Two codes share one label: a status of 8 or of 12 is reported the same way, as
            // "volume".
            8, 12 -> "volume"
            9 -> "danmakutoggle"
            10 -> "switchquality"
            11 -> "senddanmaku"
            // "idle", "init" and "error" can only come from a play status, because the command
            // table has no entry that produces them.
            13 -> "init"
            14 -> "error"
            else -> null
        }
    }

    private fun mapCommandToAction(command: String): String {
        // Matching is exact and case-sensitive, so "play" or "PLAY" falls to else and is reported
        // with an empty action.
        return when (command) {
            "Play" -> "play"
            "Pause" -> "pause"
            "Resume" -> "resume"
            "Stop" -> "stop"
            "Seek" -> "seek"
            "SetVolume" -> "volume"
            "SendDanmaku" -> "senddanmaku"
            "SwitchDanmaku" -> "danmakutoggle"
            "SwitchQn" -> "switchquality"
            else -> ""
        }
    }
}

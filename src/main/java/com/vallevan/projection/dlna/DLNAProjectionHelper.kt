/*
 * Turns the parameters of an incoming DLNA cast into a SimpleUrlDataSource for the player, and
 * stores a ProjectionV2Param on those parameters as a side effect. buildSource looks for extension
 * data in a fixed order: first the decrypted description, then the "_nva_ext_" query parameter,
 * then "bili_room_id", and last the "nva_ext" query parameter. If it finds usable content, the
 * source is built from that content. Otherwise createPlainSource plays the URL itself. The public
 * parse methods read the same JSON with org.json, accepting each field under its long key or under
 * a short alias.
 */
package com.vallevan.projection.dlna

import app.core.decrypt
import app.core.getDescription
import app.core.getQueryParam
import app.core.getTitle
import app.core.removeQueryParam
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.foundation.FoundationAlias
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.galrator.tv.yst.player.compatible.ProjectionV2Param
import com.galrator.tv.yst.player.facade.data.BusinessType
import com.galrator.tv.yst.player.facade.data.CommonData
import com.vallevan.projection.ProjectionReporter
import com.vallevan.projection.SimpleUrlDataSource
import org.json.JSONException
import org.json.JSONObject
import tv.danmaku.android.log.BLog

object DLNAProjectionHelper {

    private const val TAG = "DLNAProjectionHelper"

    /**
     * Treats the JSON as the content object, not as the whole wrapper, and always wraps it with
     * ver 0. Gson is tried first. If Gson throws an Exception or an Error, the org.json parser is
     * used instead, and any JSONException it throws reaches the caller.
     */
    private fun parseNvaExtJson(json: String): DLNAProjectionHandler.NvaExt? {
        val nvaExt = try {
            // first parse to bean
            val nvaExtContentReal =
                Gson().fromJson(json, DLNAProjectionHandler.NvaExtContent::class.java)
            // Gson returns null for empty input, so an empty string gives null here rather than an
            // NvaExt holding empty content.
            if (nvaExtContentReal == null) {
                null
            } else {
                DLNAProjectionHandler.NvaExt().also {
                    it.ver = 0
                    it.content = nvaExtContentReal
                }
            }
        } catch (e: Exception) {
            // This fallback is not guarded, so a malformed string that Gson rejects also fails
            // here and propagates.
            DLNAProjectionHandler.NvaExt().also {
                it.ver = 0
                it.content = parseNvaExtContent(json)
            }
        } catch (e: Error) {
            DLNAProjectionHandler.NvaExt().also {
                it.ver = 0
                it.content = parseNvaExtContent(json)
            }
        }
        return nvaExt
    }

    /**
     * Returns the decoded "_nva_ext_" content if there is one, or else a stub holding only a room
     * id. Failures are turned into a report plus a null result, so buildSource can go on to its
     * next source.
     */
    private fun resolveNvaExt(originUrl: String): DLNAProjectionHandler.NvaExt? {
        return try {
            var nvaExt: DLNAProjectionHandler.NvaExt? = null
            // 尝试从_nva_ext_中读取
            val nvaExtEncoded = originUrl.getQueryParam("_nva_ext_")
            // A missing parameter is only reported. nvaExt stays null and the room id lookup below
            // runs.
            if (nvaExtEncoded == null) {
                ProjectionReporter.reportNvaLink("5", "3")
            } else {
                // The query value is decrypted before parsing. A JSONException from the org.json
                // fallback is caught by the generic catch below.
                val json = decrypt(nvaExtEncoded)
                nvaExt = parseNvaExtJson(json)
                BLog.i(TAG, "start from other sdk, _nva_ext_ = [$nvaExt]")
            }

            // 尝试从bili_room_id中读取
            if (nvaExt == null) {
                // Used only when "_nva_ext_" was absent or its content parsed to null.
                val biliRoomId = originUrl.getQueryParam("bili_room_id")
                if (biliRoomId != null) {
                    nvaExt = DLNAProjectionHandler.NvaExt().also {
                        it.ver = 0
                        it.content = DLNAProjectionHandler.NvaExtContent().also {
                            // A non-numeric id gives a null roomId. createPlainSource then treats
                            // that as 0 and chooses the URL business type.
                            it.roomId = biliRoomId.toLongOrNull()
                        }
                    }
                }
                // This runs even when no room id was found, so it can log null.
                BLog.i(TAG, "start from other sdk, resolve bili_room_id content = [$nvaExt]")
            }
            nvaExt
        } catch (e: JsonSyntaxException) {
            // Reports a syntax failure with a code that differs from the one for other exceptions
            // below. Both cases return null.
            ProjectionReporter.reportNvaLink("5", "2")
            null
        } catch (e: Exception) {
            ProjectionReporter.reportNvaLink("5", "4")
            null
        }
    }

    /**
     * Builds a source that plays the URL directly, carrying at most a room id and an access key
     * from the extension data. It also writes a freshly built v2Param into p, replacing any value
     * set earlier.
     */
    private fun createPlainSource(
        originUrl: String,
        nvaExt: DLNAProjectionHandler.NvaExt?,
        p: DLNAProjectionParams
    ): SimpleUrlDataSource {
        var tmpUrl = originUrl.removeQueryParam("_nva_ext_")
        if (tmpUrl.endsWith("?")) {
            tmpUrl = tmpUrl.removeRange(tmpUrl.lastIndex, tmpUrl.lastIndex + 1)
        }
        // Only a positive room id selects live. A null, 0 or negative room id, for example one
        // from an unparsable bili_room_id, selects plain URL playback.
        val realBizType = if ((nvaExt?.content?.roomId ?: 0L) > 0L) {
            BusinessType.TYPE_PROJECTION_LIVE
        } else {
            BusinessType.TYPE_PROJECTION_URL
        }
        // A projType of 2 picks the second spmid, and any other value, including null, picks the
        // first one.
        val realFromSpmid = if (nvaExt?.content?.projType == 2) {
            "ott-platform.ott-ystdlna.0.1"
        } else {
            "ott-platform.ott-ystdlna.0.0"
        }
        val v2Param = ProjectionV2Param().apply {
            commonData = CommonData().apply {
                mType = realBizType
                reportData = CommonData.ReportData().apply {
                    fromSpmid = realFromSpmid
                    spmid = realFromSpmid
                    from = "dlna_projection_out"
                    playMode = "2"
                    // The live spmid depends on whether an account is logged in at the moment this
                    // source is built.
                    liveSpmid = if (BiliAccount.get(FoundationAlias.getFapp()).isLogin()) {
                        "ott-screencast.throw-play.0.0.pv"
                    } else {
                        "ott-platform.ott-ystdlna.0.0"
                    }
                }
            }
            // A missing key becomes an empty string, so mobileAccessKey is never null.
            mobileAccessKey = nvaExt?.content?.accessKey ?: ""
        }
        p.v2Param = v2Param
        return SimpleUrlDataSource(realBizType, tmpUrl).apply {
            // A null roomId maps to 0.
            roomId = nvaExt?.content?.roomId ?: 0L
            autoNext = false
        }
    }

    /**
     * Entry point that turns DLNA parameters into a playable source. It always sets p.v2Param, and
     * it always fills title and from on the result. The only exception that leaves this method is
     * the rethrow for the projection scheme below. Every other failure ends in URL playback.
     */
    fun buildSource(p: DLNAProjectionParams): SimpleUrlDataSource {
        val url = p.getUrl()
        BLog.d(TAG, "dlna url: $url")

        var nvaExt: DLNAProjectionHandler.NvaExt? = null
        try {
            // The description is decrypted and parsed as content JSON. A failure in decrypting or
            // parsing sends control to the URL-based lookup in resolveNvaExt.
            val longDesc = decrypt(
                getDescription(p)
            )
            BLog.i(TAG, "start from other sdk, longDesc of longDesc = [$longDesc]")
            // An empty decrypted description means no extension data came through it, so the query
            // parameters of the URL are tried instead.
            if (longDesc.isEmpty()) {
                nvaExt = resolveNvaExt(url)
            } else {
                nvaExt = parseNvaExtJson(longDesc)
                BLog.i(TAG, "start from other sdk, longDesc of _nva_ext_ = [$nvaExt]")
            }
        } catch (e: JsonSyntaxException) {
            // Here the failure is reported after resolveNvaExt runs, which may already have
            // reported its own outcome.
            nvaExt = resolveNvaExt(url)
            ProjectionReporter.reportNvaLink("5", "2")
        } catch (e: Exception) {
            nvaExt = resolveNvaExt(url)
            ProjectionReporter.reportNvaLink("5", "4")
        }

        return try {
            // This last fallback expects the whole wrapper, with ver and content, and not only the
            // content object that parseNvaExtJson reads.
            if (nvaExt == null) {
                nvaExt = try {
                    Gson().fromJson(
                        url.getQueryParam("nva_ext") ?: "",
                        DLNAProjectionHandler.NvaExt::class.java
                    )
                } catch (e: Exception) {
                    // If the parameter is missing, Gson and JSONObject are both given an empty
                    // string. Gson returns null for that, but if Gson throws first, JSONObject
                    // throws here and the outer catch handles it.
                    parseNvaExt(url.getQueryParam("nva_ext") ?: "")
                } catch (e: Error) {
                    parseNvaExt(url.getQueryParam("nva_ext") ?: "")
                }.also {
                    BLog.i(TAG, "start from inner sdk, nva_ext = [$it]")
                }
            }
            // Copied to a val so that the checks below see one value that cannot change.
            val nvaExtFinal = nvaExt
            val content = nvaExtFinal?.content
            // 如果缺少参数，认为是只有url的情况
            if (nvaExtFinal == null || (content!!.aid == 0L && content.cid == 0L && content.epId == 0L
                        && content.seasonId == 0L && content.contentType != 3 && content.contentType != 4)
            ) {
                // Plain playback is chosen when there is no extension, or when aid, cid, epId and
                // seasonId are all 0 and contentType is neither 3 nor 4. For example, contentType
                // 3 with every id at 0 still builds a full source, while contentType 0 with every
                // id at 0 falls back to the URL. If content is null while nvaExtFinal is not, the
                // !! above throws and the outer catch takes over.
                BLog.i(TAG, "content is null, so play originUrl = [$url]")
                createPlainSource(url, nvaExtFinal, p).apply {
                    // Passes on any callback link parsed from the content, even when the URL is
                    // played plainly.
                    nvaLink = content?.nvaLink
                }
            } else {
                // Both extension parameters are removed, and then a trailing "?" left behind is
                // trimmed, as in createPlainSource.
                val tmpUrl = url.removeQueryParam("nva_ext").removeQueryParam(
                    "_nva_ext_"
                ).let { if (it.endsWith("?")) it.removeRange(it.lastIndex, it.lastIndex + 1) else it }
                val contentType = content.contentType
                // Maps contentType 0 to 4 to a business type. Any other value falls back to URL
                // playback.
                val ourBizType = when (contentType) {
                    0 -> BusinessType.TYPE_PROJECTION_UGC
                    1 -> BusinessType.TYPE_PROJECTION_PGC
                    2 -> BusinessType.TYPE_PROJECTION_PUGV
                    3 -> BusinessType.TYPE_PROJECTION_LIVE
                    4 -> BusinessType.TYPE_PROJECTION_LIST
                    else -> BusinessType.TYPE_PROJECTION_URL
                }
                BLog.i(TAG, "pureUrl = [$tmpUrl], bizType = [${ourBizType.name}]")
                SimpleUrlDataSource(ourBizType, tmpUrl).apply {
                    aid = content.aid
                    cid = content.cid
                    seasonId = content.seasonId
                    epId = content.epId
                    autoNext = content.autoNext
                    this.contentType_2 = content.contentType
                    sessionId = content.sessionId ?: ""
                    isOpen = content.isOpen
                    mobileVersion = content.mobileVersion
                    nvaLink = content.nvaLink
                    mobileAccessKey = content.accessKey
                    danmakuSwitchSave = content.danmakuSwitchSave
                    userDesireSpeed = content.userDesireSpeed
                    deviceName = content.deviceName
                    // A null roomId is stored as 0.
                    roomId = content.roomId ?: 0L
                    userDesireQn = content.userDesireQn
                    proj_type = content.projType
                    // list
                    listType = content.listType
                    bizId = content.bizId
                    oid = content.oid
                    desc = content.desc
                    // direction
                    direction = content.direction
                    bvid = content.bvid
                    withCurrent = content.withCurrent
                    sortField = content.sortField
                    offset = content.offset
                    otype = content.otype
                    // The seek time defaults to 0 unless the content has a seekTs string.
                    seekTs = 0
                    val seekTsString = content.seekTs
                    if (seekTsString != null) {
                        // Fractions are cut off and non-numeric text gives 0. For example, "12.7"
                        // becomes 12 and "abc" becomes 0.
                        seekTs = seekTsString.toFloatOrNull().let { (it ?: 0F).toInt() }
                        // Senders whose mobileVersion is below this threshold have the value
                        // divided by 1000. For example, seekTs 90000 from version 6230000 becomes
                        // 90, while the same value from 6240000 stays 90000.
                        if (content.mobileVersion < 6240000) {
                            seekTs /= 1000
                        }
                    }
                    // 投放收集埋点
                    val from = if (autoNext) {
                        "dlna_projection"
                    } else
                        if (url.contains("nva_ext")) {
                            "dlna_projection_url"
                        } else {
                            "dlna_projection_out"
                        }
                    val fromSpmid = if (proj_type == 2) {
                        "ott-platform.ott-ystdlna.0.1"
                    } else {
                        "ott-platform.ott-ystdlna.0.0"
                    }
                    // The report's from is the local value chosen above. It is "dlna_projection"
                    // when autoNext is true, "dlna_projection_url" when the URL contains "nva_ext"
                    // (which "_nva_ext_" also matches), and "dlna_projection_out" otherwise.
                    val v2Param = ProjectionV2Param().apply {
                        commonData = CommonData().apply {
                            mType = ourBizType
                            desc = content.desc
                            reportData = CommonData.ReportData().apply {
                                // This is the local value. The source's own from field is
                                // overwritten later with p.getFrom().
                                this.from = from
                                this.fromSpmid = fromSpmid
                                this.spmid = fromSpmid
                                this.playMode = "2"
                                this.liveSpmid = if (BiliAccount.get(FoundationAlias.getFapp()).isLogin()) {
                                    "ott-screencast.throw-play.0.0.pv"
                                } else {
                                    "ott-platform.ott-ystdlna.0.0"
                                }
                            }
                        }
                        mobileAccessKey = content.accessKey ?: ""
                    }
                    // This assignment replaces any v2Param already on p.
                    p.v2Param = v2Param
                }
            }
        } catch (e: Exception) {
            // For URLs in the app's own projection scheme, a failure is wrapped and rethrown
            // instead of falling back to plain playback.
            if (url.startsWith("bilibili://projection")) {
                // 如果是这种格式，认为是自己的url格式，出错了直接抛出
                throw Exception("dlna url parse error! cause", e)
            } else {
                // Other URLs are logged and played as is, using whatever nvaExt was resolved
                // before the failure. This also writes p.v2Param again.
                BLog.e(
                    TAG,
                    "dlna url parse error! cause " + e.message + ", will play url = [$url]",
                    e
                )
                // 如果出现问题，尝试将原url进行播放
                val simpleUrlDataSource = createPlainSource(url, nvaExt, p)
                simpleUrlDataSource
            }
        }.apply {
            // A title set on the parameters takes priority, and getTitle is used only when p.title
            // is empty.
            title = if (p.title.isEmpty()) getTitle(p) else p.title
            // Applied after both branches, so it replaces any from value on the source.
            from = p.getFrom()
        }.also {
            BLog.i(TAG, "build source complete, $it")
        }
    }


    @Throws(JSONException::class)
    fun parseNvaExt(nvaExt: String): DLNAProjectionHandler.NvaExt {
        val obj = JSONObject(nvaExt)
        return DLNAProjectionHandler.NvaExt().also {
            obj.optString("ver").apply {
                if (isNotEmpty()) {
                    it.ver = toInt()
                }
            }
            // optString returns a nested object as its JSON text, which parseNvaExtContent then
            // parses again.
            obj.optString("content").apply {
                if (isNotEmpty()) {
                    it.content = parseNvaExtContent(this)
                }
            }
        }
    }

    /**
     * Reads each field through optString, which gives "" for a missing key, so each field is set
     * only when its value is a non-empty string. Most fields also accept a short alias, which is
     * read only when the long key is missing or empty. Numeric fields throw NumberFormatException
     * on text that is not a number.
     */
    @Throws(JSONException::class)
    fun parseNvaExtContent(content: String): DLNAProjectionHandler.NvaExtContent {
        val obj = JSONObject(content)
        return DLNAProjectionHandler.NvaExtContent().also {
            obj.optString("aid").apply {
                if (isNotEmpty()) {
                    it.aid = this.toLong()
                }
            }
            obj.optString("cid").apply {
                if (isNotEmpty()) {
                    it.cid = this.toLong()
                }
            }
            // The value is converted with toInt, so a JSON number such as 1 arrives as "1" and
            // parses. A value such as "1.0" throws.
            obj.optString("contentType").apply {
                if (isNotEmpty()) {
                    it.contentType = this.toInt()
                }
            }
            // 字段可能是ct或contentType，都适配一下
            if (obj.optString("contentType").isEmpty()) {
                obj.optString("ct").apply {
                    if (isNotEmpty()) {
                        it.contentType = this.toInt()
                    }
                }
            }
            // String.toBoolean gives true only for "true" in any letter case. Any other non-empty
            // text sets false.
            obj.optString("isOpen").apply {
                if (isNotEmpty()) {
                    it.isOpen = this.toBoolean()
                }
            }
            // The alias is used whenever the long key's value is empty, even if the key itself is
            // present.
            if (obj.optString("isOpen").isEmpty()) {
                obj.optString("io").apply {
                    if (isNotEmpty()) {
                        it.isOpen = this.toBoolean()
                    }
                }
            }
            obj.optString("seasonId").apply {
                if (isNotEmpty()) {
                    it.seasonId = this.toLong()
                }
            }
            if (obj.optString("seasonId").isEmpty()) {
                obj.optString("sid").apply {
                    if (isNotEmpty()) {
                        it.seasonId = this.toLong()
                    }
                }
            }
            obj.optString("epId").apply {
                if (isNotEmpty()) {
                    it.epId = this.toLong()
                }
            }
            if (obj.optString("epId").isEmpty()) {
                obj.optString("eid").apply {
                    if (isNotEmpty()) {
                        it.epId = this.toLong()
                    }
                }
            }
            obj.optString("autoNext").apply {
                if (isNotEmpty()) {
                    it.autoNext = this.toBoolean()
                }
            }
            if (obj.optString("autoNext").isEmpty()) {
                obj.optString("an").apply {
                    if (isNotEmpty()) {
                        it.autoNext = this.toBoolean()
                    }
                }
            }
            obj.optString("sessionId").apply {
                if (isNotEmpty()) {
                    it.sessionId = this
                }
            }
            if (obj.optString("sessionId").isEmpty()) {
                obj.optString("sed").apply {
                    if (isNotEmpty()) {
                        it.sessionId = this
                    }
                }
            }
            // roomId has no alias, and it is converted with toLong.
            obj.optString("roomId").apply {
                if (isNotEmpty()) {
                    it.roomId = this.toLong()
                }
            }
            obj.optString("accessKey").apply {
                if (isNotEmpty()) {
                    it.accessKey = this
                }
            }
            if (obj.optString("accessKey").isEmpty()) {
                obj.optString("key").apply {
                    if (isNotEmpty()) {
                        it.accessKey = this
                    }
                }
            }
            obj.optString("mobileVersion").apply {
                if (isNotEmpty()) {
                    it.mobileVersion = this.toInt()
                }
            }
            if (obj.optString("mobileVersion").isEmpty()) {
                obj.optString("mv").apply {
                    if (isNotEmpty()) {
                        it.mobileVersion = this.toInt()
                    }
                }
            }
            // seekTs is kept as text. buildSource converts it later and may scale it by version.
            obj.optString("seekTs").apply {
                if (isNotEmpty()) {
                    it.seekTs = this
                }
            }
            if (obj.optString("seekTs").isEmpty()) {
                obj.optString("sk").apply {
                    if (isNotEmpty()) {
                        it.seekTs = this
                    }
                }
            }
            // 弹幕开关是否需要被保存
            obj.optString("danmakuSwitchSave").apply {
                if (isNotEmpty()) {
                    it.danmakuSwitchSave = this.toBoolean()
                }
            }
            if (obj.optString("danmakuSwitchSave").isEmpty()) {
                obj.optString("dss").apply {
                    if (isNotEmpty()) {
                        it.danmakuSwitchSave = this.toBoolean()
                    }
                }
            }
            // 用户期望播放倍速
            obj.optString("userDesireSpeed").apply {
                if (isNotEmpty()) {
                    it.userDesireSpeed = this.toFloat()
                }
            }
            // device
            obj.optString("deviceName").apply {
                if (isNotEmpty()) {
                    it.deviceName = this
                }
            }
            obj.optString("proj_type").apply {
                if (isNotEmpty()) {
                    it.projType = this.toInt()
                }
            }

            // A nested object arrives as JSON text and is parsed by parseNvaLink. Its
            // JSONException propagates to the caller.
            obj.optString("nvaLink").apply {
                if (isNotEmpty()) {
                    it.nvaLink = parseNvaLink(this)
                }
            }
            if (obj.optString("nvaLink").isEmpty()) {
                obj.optString("nl").apply {
                    if (isNotEmpty()) {
                        it.nvaLink = parseNvaLink(this)
                    }
                }
            }
            // list
            obj.optString("type").apply {
                // The list type is read from the key "type" or its alias, and is stored in
                // listType, not contentType.
                if (isNotEmpty()) {
                    it.listType = this.toInt()
                }
            }
            if (obj.optString("type").isEmpty()) {
                obj.optString("tp").apply {
                    if (isNotEmpty()) {
                        it.listType = this.toInt()
                    }
                }
            }
            obj.optString("biz_id").apply {
                if (isNotEmpty()) {
                    it.bizId = this.toLong()
                }
            }
            if (obj.optString("biz_id").isEmpty()) {
                obj.optString("bid").apply {
                    if (isNotEmpty()) {
                        it.bizId = this.toLong()
                    }
                }
            }
            obj.optString("oid").apply {
                if (isNotEmpty()) {
                    it.oid = this.toLong()
                }
            }
            // desc is read as an integer here.
            obj.optString("desc").apply {
                if (isNotEmpty()) {
                    it.desc = this.toInt()
                }
            }
            // direction
            obj.optString("direction").apply {
                if (isNotEmpty()) {
                    it.direction = this.toBoolean()
                }
            }
            if (obj.optString("direction").isEmpty()) {
                obj.optString("dt").apply {
                    if (isNotEmpty()) {
                        it.direction = this.toBoolean()
                    }
                }
            }
            obj.optString("bvid").apply {
                if (isNotEmpty()) {
                    it.bvid = this
                }
            }
            if (obj.optString("bvid").isEmpty()) {
                obj.optString("bd").apply {
                    if (isNotEmpty()) {
                        it.bvid = this
                    }
                }
            }
            obj.optString("with_current").apply {
                if (isNotEmpty()) {
                    it.withCurrent = this.toBoolean()
                }
            }
            if (obj.optString("with_current").isEmpty()) {
                obj.optString("wc").apply {
                    if (isNotEmpty()) {
                        it.withCurrent = this.toBoolean()
                    }
                }
            }
            // sort_field, offset, otype and userDesireQn have no aliases.
            obj.optString("sort_field").apply {
                if (isNotEmpty()) {
                    it.sortField = this.toInt()
                }
            }
            obj.optString("offset").apply {
                if (isNotEmpty()) {
                    it.offset = this.toInt()
                }
            }
            obj.optString("otype").apply {
                if (isNotEmpty()) {
                    it.otype = this.toInt()
                }
            }
            obj.optString("userDesireQn").apply {
                if (isNotEmpty()) {
                    it.userDesireQn = this.toInt()
                }
            }
        }
    }

    /**
     * Reads the callback link object. callbackUrl falls back to "cb" and code falls back to "cd",
     * each only when the long key is missing or empty. A field found under neither key keeps its
     * default value.
     */
    @Throws(JSONException::class)
    fun parseNvaLink(nvaLink: String): DLNAProjectionHandler.NvaLink {
        val obj = JSONObject(nvaLink)
        return DLNAProjectionHandler.NvaLink().also {
            obj.optString("callbackUrl").apply {
                if (isNotEmpty()) {
                    it.callbackUrl = this
                }
            }
            if (obj.optString("callbackUrl").isEmpty()) {
                obj.optString("cb").apply {
                    if (isNotEmpty()) {
                        it.callbackUrl = this
                    }
                }
            }
            obj.optString("code").apply {
                if (isNotEmpty()) {
                    it.code = this
                }
            }
            if (obj.optString("code").isEmpty()) {
                obj.optString("cd").apply {
                    if (isNotEmpty()) {
                        it.code = this
                    }
                }
            }
        }
    }


}

/*
 * Adapts a cloud ProjectionBody to the ProjectionParams interface. Some values come straight from
 * body fields and others from an Extra object parsed from the body.extra JSON string. Accessors
 * that need Extra call parseExtra, which parses once and caches the result. A failed parse leaves
 * the cache null, so later accessors retry and fall back to defaults. setQuality and
 * setUserDesireSpeed change only the cached Extra, and setPlaying serializes it back into
 * body.extra. Parceling writes just v2Param and body, so the receiving side rebuilds Extra from
 * body.extra.
 */
package com.vallevan.projection.cloud

import android.os.Parcel
import android.os.Parcelable

import com.alibaba.fastjson.JSON
import com.bilibili.api.BiliConfig
import com.galrator.tv.yst.api.remote.ProjectionBody
import com.galrator.tv.yst.player.compatible.ProjectionV2Param
import com.galrator.tv.yst.player.facade.data.BusinessType
import com.vallevan.projection.ProjectionParams
import com.vallevan.projection.ProjectionType

import tv.danmaku.android.log.BLog

class CloudProjectionParams(
    projectionV2Param: ProjectionV2Param?,
    private val body: ProjectionBody
) : ProjectionParams(projectionV2Param, ProjectionType.CLOUD) {

    /**
     * Lazily parsed copy of body.extra. Once it is non-null this object never reads body.extra
     * again, so it does not see later changes made to body.extra elsewhere.
     */
    private var extra: Extra? = null

    /**
     * 统一的 extra 解析方法，避免重复解析
     */
    private fun parseExtra() {
        try {
            if (extra == null) {
                extra = try {
                    JSON.parseObject(body.extra, Extra::class.java)
                } catch (e: Exception) {
                    BLog.e("fromJson", "fromJson parse failed!!!", e)
                    null
                }
            }
        } catch (e: Exception) {
            BLog.e("extra parse failed, cause = [${e.message}]", e)
        }
    }

    override val endPosition: Long get() {
        return body.roomId
    }

    override val projectionMode: Int get() {
        return -1
    }

    override val cid: Long get() {
        return body.cid
    }

    override val fromTag: String get() {
        return "0"
    }

    override val spmid: String get() {
        return "4"
    }

    override val businessType: BusinessType get() {
        // content_type values 1 to 5 each select a business type; for example, 2 gives
        // TYPE_PROJECTION_PGC. Any other value, including 0, throws IllegalArgumentException
        // instead of returning a default.
        return when (body.content_type) {
            1 -> BusinessType.TYPE_PROJECTION_UGC
            2 -> BusinessType.TYPE_PROJECTION_PGC
            3 -> BusinessType.TYPE_PROJECTION_PUGV
            4 -> BusinessType.TYPE_PROJECTION_LIVE
            5 -> BusinessType.TYPE_PROJECTION_LIST
            else -> throw IllegalArgumentException("不支持的投屏类型")
        }
    }

    override val deviceName: String? get() {
        parseExtra()
        return extra?.buvid
    }

    override val mediaUrl: String get() {
        return ""
    }

    override val isAutoNext: Boolean get() {
        parseExtra()
        return extra?.autoNext ?: false
    }

    override val isPlaying: Boolean get() {
        parseExtra()
        // True only when Extra parsed and projType equals 2. projType starts at 1, and an unparsed
        // Extra gives false.
        return extra != null && extra?.projType == 2
    }

    override val isPrepared: Boolean get() {
        return false
    }

    /**
     * Uses the cached extra, parsing body.extra only when nothing is cached, so edits from
     * setQuality or setUserDesireSpeed are kept, then writes the result back. body.extra becomes
     * empty if parsing or serializing fails.
     */
    override fun setPlaying(autoNext: Boolean) {
        parseExtra()
        extra?.autoNext = autoNext
        val content = if (this.extra != null) {
            try {
                JSON.toJSONString(this.extra)
            } catch (e: Exception) {
                BLog.e("toJson", Extra::class.java.canonicalName + " json parse error", e)
                ""
            }
        } else {
            ""
        }
        // writeToParcel sends only body, so this write is what carries autoNext, quality and speed
        // edits across a parcel.
        body.extra = content
    }

    override fun setSeekPosition(position: Long) {
        // Written straight to body, so the seek position survives parceling without a call to
        // setPlaying.
        body.seekTS = position
    }

    fun getBizSessionId(): String? {
        parseExtra()
        return extra?.bizSessionId
    }

    override val bizId: Long get() {
        parseExtra()
        return extra?.bizId ?: 0L
    }

    fun getBody(): ProjectionBody {
        return body
    }

    fun getSeekTs(): Int {
        // toInt keeps the low 32 bits, so a seekTS above Int.MAX_VALUE wraps to a different value.
        return body.seekTS.toInt()
    }

    fun hasUserDesireSpeed(): Boolean {
        parseExtra()
        // False both when Extra could not be parsed and when userDesireSpeed is null.
        return extra?.userDesireSpeed != null
    }

    fun setQuality(quality: Int) {
        parseExtra()
        // Does nothing when Extra is null. The change reaches body.extra only after a later
        // setPlaying.
        extra?.let {
            it.quality = quality
        }
    }

    fun setUserDesireSpeed(speed: Float?) {
        parseExtra()
        // Passing null clears the speed, which makes hasUserDesireSpeed false and playbackSpeed
        // 1f.
        extra?.let {
            it.userDesireSpeed = speed
        }
    }

    override val description: String get() {
        try {
            // Repeats parseExtra's lazy parse inline, then returns the session id, or an empty
            // string when there is none.
            if (extra == null) {
                extra = try {
                    JSON.parseObject(body.extra, Extra::class.java)
                } catch (e: Exception) {
                    BLog.e("fromJson", "fromJson parse failed!!!", e)
                    null
                }
            }
            return extra?.sessionId ?: ""
        } catch (e: Exception) {
            BLog.e("extra parse failed, cause = [${e.message}]")
        }
        return ""
    }

    override val accessKey: String get() {
        parseExtra()
        return extra?.accessKey ?: ""
    }

    override val duration: Long get() {
        return body.season_id
    }

    override val extras: Map<String, Any?> get() {
        parseExtra()
        val current = extra
        val bizId = current?.bizId
        // object_id and the nested biz_id carry the same bizId. desc becomes true only for 1 or 3,
        // so a desc of 2 or null gives false.
        return mapOf(
            "object_id" to bizId,
            "access_key" to extra?.accessKey,
            "extra" to mapOf(
                "type" to current?.listType,
                "biz_id" to bizId,
                "oid" to current?.oid,
                "cid" to cid,
                "desc" to (current?.desc == 1 || current?.desc == 3),
                "direction" to current?.direction,
                "mobi_app" to BiliConfig.getMobiApp(),
                "bvid" to current?.bvid,
                "with_current" to current?.withCurrent,
                "sort_field" to current?.sortField,
                "offset" to current?.offset,
                "otype" to current?.otype
            ),
            "card_type" to 9
        )
    }


    override val startPosition: Long get() {
        return body.aid
    }

    override val playbackSpeed: Float get() {
        parseExtra()
        // A missing speed and a stored 0 both give 1f; for example, 1.5 is returned unchanged.
        val v = extra?.userDesireSpeed ?: 1f
        return if (v == 0f) {
            1f
        } else {
            v
        }
    }

    override val autoPlayEnabled: Boolean? get() {
        parseExtra()
        return extra?.danmakuSwitch
    }

    override val autoPlay: Boolean? get() {
        parseExtra()
        return extra?.danmakuSwitchSave
    }

    override val videoQuality: Int get() {
        try {
            // Same inline lazy parse as description. It yields Extra.mobileVersion, or 0 when
            // Extra is absent or parsing fails.
            if (extra == null) {
                extra = try {
                    JSON.parseObject(body.extra, Extra::class.java)
                } catch (e: Exception) {
                    BLog.e("fromJson", "fromJson parse failed!!!", e)
                    null
                }
            }
            return extra?.mobileVersion ?: 0
        } catch (e: Exception) {
            BLog.e("extra parse failed, cause = [${e.message}]")
        }
        return 0
    }

    override val contentType: Int get() {
        parseExtra()
        // Returns the quality last stored by setQuality or parsed from JSON, or 0 if there is
        // none.
        return extra?.quality ?: 0
    }

    override val currentPosition: Long get() {
        return body.epid
    }

    override val titleText: String get() {
        parseExtra()
        return extra?.deviceName ?: ""
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The write order must match the parcel constructor, which reads v2Param first and then
        // body.
        dest.writeParcelable(v2Param, flags)
        dest.writeParcelable(body, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The !! makes reading a parcel whose body was written as null throw NullPointerException.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(ProjectionV2Param::class.java.classLoader),
        parcel.readParcelable(ProjectionBody::class.java.classLoader)!!
    )

    companion object {
        // @JvmField exposes CREATOR as the static field that Android's Parcelable machinery looks
        // up.
        @JvmField
        val CREATOR = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<CloudProjectionParams> {
        override fun createFromParcel(parcel: Parcel): CloudProjectionParams {
            return CloudProjectionParams(parcel)
        }

        override fun newArray(size: Int): Array<CloudProjectionParams?> {
            return arrayOfNulls(size)
        }


    }

}

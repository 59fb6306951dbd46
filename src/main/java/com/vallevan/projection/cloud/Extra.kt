/*
 * Carries the projection options parsed from ProjectionBody.extra and serialized back into it by
 * CloudProjectionParams.setPlaying, with JSON keys taken from the field annotations. Keys missing
 * from the JSON keep the initial values set here. projType starts at 1, and only 2 makes
 * CloudProjectionParams.isPlaying true. Several fields appear under other property names there,
 * such as mobileVersion as videoQuality, buvid as deviceName and deviceName as titleText.
 */
package com.vallevan.projection.cloud

import androidx.annotation.Keep

import com.alibaba.fastjson.annotation.JSONField
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * 投屏附加参数，由 ProjectionBody.extra 解析
 */
@Keep
@Suppress("UNUSED")
class Extra : Serializable {

    /**
     * 投屏标志
     */
    @SerializedName(value = "proj_type")
    var projType: Int? = 1

    /**
     * 自动连播标志位
     */
    @JSONField(name = "autoNext")
    var autoNext = false

    /**
     * 音量
     */
    @JSONField(name = "volume")
    var volume = 0

    /**
     * 倍速
     */
    @JSONField(name = "speed")
    var speed: SpeedInfo? = null

    /**
     * 设备名称
     */
    @JSONField(name = "deviceName")
    var deviceName: String? = null

    @JSONField(name = "buvid")
    var buvid = ""

    @JSONField(name = "sessionId")
    var sessionId = ""


    /**
     * 视频时长
     */
    @JSONField(name = "duration")
    var duration = 0

    /**
     * 移动端版本号
     */
    @JSONField(name = "mobileVersion")
    var mobileVersion = 0

    /**
     * 弹幕开关
     */
    @JSONField(name = "danmaku_switch")
    var danmakuSwitch: Boolean? = null

    /**
     * Returned as CloudProjectionParams.autoPlay, while danmakuSwitch is returned as
     * autoPlayEnabled.
     */
    @JSONField(name = "danmakuSwitchSave")
    var danmakuSwitchSave: Boolean? = null

    /**
     * Null means no requested speed. playbackSpeed treats both null and 0 as 1f.
     */
    @JSONField(name = "userDesireSpeed")
    var userDesireSpeed: Float? = null

    /**
     * 业务相关
     */
    @JSONField(name = "biz_id")
    var bizId: Long? = null

    @JSONField(name = "accessKey")
    var accessKey = ""

    @JSONField(name = "direction")
    var direction: Boolean? = null

    /**
     * Bound to the JSON key type and sent as the nested type entry in
     * CloudProjectionParams.extras.
     */
    @JSONField(name = "type")
    var listType: Int? = null

    @JSONField(name = "oid")
    var oid: Long? = null

    /**
     * In CloudProjectionParams.extras, 1 and 3 become true and every other value, including null,
     * becomes false.
     */
    @JSONField(name = "desc")
    var desc: Int? = null

    @JSONField(name = "bvid")
    var bvid: String? = null

    @JSONField(name = "with_current")
    var withCurrent: Boolean? = null

    @JSONField(name = "sort_field")
    var sortField: Int? = null

    @JSONField(name = "offset")
    var offset: Int? = null

    @JSONField(name = "otype")
    var otype: Int? = null

    @JSONField(name = "bizSessionId")
    var bizSessionId: String? = null

    @JSONField(name = "userVipInfo")
    var userVipInfo = -1

    /**
     * 清晰度
     */
    @JSONField(name = "quality")
    var quality: Int? = null

    /**
     * 错误码
     */
    @JSONField(name = "errorCode")
    var errorCode = -1

    @JSONField(name = "qn")
    var qn: QnDescription? = null

    @JSONField(name = "send_danmaku")
    var sendDanmaku: DanmakuDescription? = null

    @JSONField(name = "playInfo")
    var playInfo: PlayInfo? = null
}

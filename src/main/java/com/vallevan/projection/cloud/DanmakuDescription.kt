/*
 * A serializable danmaku entry held in Extra.sendDanmaku and bound to JSON by the annotated key
 * names. Every field has a default (empty strings, and 1 for size, type and color), so the no-arg
 * constructor yields a complete object. The six-argument constructor sets all fields at once.
 */
package com.vallevan.projection.cloud

import androidx.annotation.Keep

import com.alibaba.fastjson.annotation.JSONField

import java.io.Serializable

@Keep
class DanmakuDescription() : Serializable {

    /**
     * 内容
     */
    @JSONField(name = "content")
    var content = ""

    @JSONField(name = "size")
    var size = 1

    /**
     * 默认 1
     */
    @JSONField(name = "type")
    var type = 1

    /**
     * 默认 1
     */
    @JSONField(name = "color")
    var color = 1

    @JSONField(name = "mRemoteDmId")
    var mRemoteDmId = ""

    @JSONField(name = "action")
    var action = ""


    constructor(
        content: String,
        size: Int,
        type: Int,
        color: Int,
        mRemoteDmId: String,
        action: String
    ) : this() {
        this.content = content
        this.size = size
        this.type = type
        this.color = color
        this.mRemoteDmId = mRemoteDmId
        this.action = action
    }
}

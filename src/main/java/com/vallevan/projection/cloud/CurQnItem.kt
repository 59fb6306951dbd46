/*
 * A serializable holder for one quality integer, bound to the JSON key quality.
 */
package com.vallevan.projection.cloud

import androidx.annotation.Keep

import com.alibaba.fastjson.annotation.JSONField

import java.io.Serializable

/**
 * 当前清晰度
 */
@Keep
class CurQnItem() : Serializable {
    @JSONField(name = "quality")
    var quality: Int = 0

    constructor(quality: Int) : this() {
        this.quality = quality
    }
}

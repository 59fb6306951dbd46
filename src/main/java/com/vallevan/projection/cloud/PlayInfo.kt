/*
 * Serializable holder for the ids of the item being played; each is a string that fastjson maps to
 * a same-named key and that stays empty when missing.
 */
package com.vallevan.projection.cloud

import androidx.annotation.Keep

import com.alibaba.fastjson.annotation.JSONField

import java.io.Serializable

@Keep
class PlayInfo(
    @field:JSONField(name = "aid") var aid: String = "",
    @field:JSONField(name = "cid") var cid: String = "",
    @field:JSONField(name = "seasonId") var seasonId: String = "",
    @field:JSONField(name = "epId") var epId: String = "",
    @field:JSONField(name = "roomId") var roomId: String = ""
) : Serializable

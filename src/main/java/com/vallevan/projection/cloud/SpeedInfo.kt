/*
 * Playback speed as JSON: the supported speeds and the current one; both stay null when their keys
 * are absent.
 */
package com.vallevan.projection.cloud

import androidx.annotation.Keep

import com.alibaba.fastjson.annotation.JSONField

import java.io.Serializable

@Keep
class SpeedInfo(
    @field:JSONField(name = "supportSpeedList") var supportSpeedList: List<Float>? = null,
    @field:JSONField(name = "currentSpeed") var currentSpeed: Float? = null
) : Serializable

/*
 * Quality state as JSON: the list of supported qualities, the current choice, and the user's
 * desired quality, which is 0 when absent.
 */
package com.vallevan.projection.cloud

import androidx.annotation.Keep

import com.alibaba.fastjson.annotation.JSONField

import java.io.Serializable
import java.util.ArrayList

@Keep
class QnDescription(
    @field:JSONField(name = "supportQnList") var supportQnList: ArrayList<QnItem>? = null,
    @field:JSONField(name = "currentQn") var currentQn: CurQnItem? = null,
    @field:JSONField(name = "userDesireQn") var userDesireQn: Int = 0
) : Serializable

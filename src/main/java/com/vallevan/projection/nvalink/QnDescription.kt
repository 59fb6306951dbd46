/*
 * Groups a nullable list of QnItem with Int curQn and userDesireQn values.
 */
package com.vallevan.projection.nvalink

import androidx.annotation.Keep

@Keep
data class QnDescription(
    var supportQnList: ArrayList<QnItem>? = null,
    var curQn: Int = 0,
    var userDesireQn: Int = 0
)

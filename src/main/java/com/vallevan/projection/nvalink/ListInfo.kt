/*
 * Pairs a bizId with a type; both are nullable and start as null.
 */
package com.vallevan.projection.nvalink

import androidx.annotation.Keep

@Keep
data class ListInfo(
    var bizId: Long? = null,
    var type: Int? = null
)

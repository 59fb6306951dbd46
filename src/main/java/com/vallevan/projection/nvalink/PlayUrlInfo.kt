/*
 * Pairs a url with a title; both start as empty strings.
 */
package com.vallevan.projection.nvalink

import androidx.annotation.Keep

@Keep
data class PlayUrlInfo(
    var url: String = "",
    var title: String = ""
)

/*
 * Gson model of one route: its schemes, its host and a path read from the capitalized JSON key
 * Path.
 */
package com.bilibili.lib.blrouter.model

import com.google.gson.annotations.SerializedName

data class RouteBean(
    @SerializedName("scheme")
    val scheme: Array<String>,
    @SerializedName("host")
    val host: String,
    @SerializedName("Path")
    val path: String
)

/*
 * Gson model of one named route group: its routes, an integer ordinal read from the JSON key
 * ordinal that selects the ordinaler during registration, and its attributes.
 */
package com.bilibili.lib.blrouter.model

import com.google.gson.annotations.SerializedName

data class StubRoutes(
    @SerializedName("routeName")
    var routeName: String,
    @SerializedName("routes")
    var routes: Array<RouteBean>,
    @SerializedName("ordinal")
    var oridinal: Int,
    @SerializedName("attributes")
    var attributes: List<AttributeBean>
)

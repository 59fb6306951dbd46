package com.bilibili.lib.blrouter.model

import com.google.gson.annotations.SerializedName

// Gson model of a module with its stub routes and attributes
data class StubModuleMeta(
    @SerializedName("name")
    var name: String,
    @SerializedName("entranceClass")
    var entranceClass: String,
    @SerializedName("stubRoutes")
    var routes: List<StubRoutes>?,
    @SerializedName("attributes")
    var attributes: List<AttributeBean>
)

/*
 * Name and value attribute pair, read by Gson from the JSON keys name and value.
 */
package com.bilibili.lib.blrouter.model

import com.google.gson.annotations.SerializedName

data class AttributeBean(
    @SerializedName("name")
    var name: String,
    @SerializedName("value")
    var value: String
)

package app.core

import com.google.gson.annotations.SerializedName

/**
 * A component that a bundle declares in its meta (an activity, service, receiver or provider).
 */
data class ComponentMeta(
    @SerializedName("name")
    val name: String,
    @SerializedName("type")
    val type: String,
)

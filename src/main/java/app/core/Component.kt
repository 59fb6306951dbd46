/*
 * Gson-mapped record of a component's name, process and type; process stays private.
 */
package app.core

import com.google.gson.annotations.SerializedName

data class Component(
    @SerializedName("name")
    var name: String,
    @SerializedName("process")
    private var process: String,
    @SerializedName("type")
    var type: String
)

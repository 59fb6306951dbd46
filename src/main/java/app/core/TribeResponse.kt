package app.core

import com.google.gson.annotations.SerializedName

/**
 * The tribe API's answer (TribeFawkesClient): code 0 is success, data the remote bundle records.
 */
class TribeResponse {
    @SerializedName("code")
    var code: Int = 0

    @SerializedName("message")
    var message: String = ""

    @SerializedName("data")
    var data: List<RemoteBundleInfo>? = null
}

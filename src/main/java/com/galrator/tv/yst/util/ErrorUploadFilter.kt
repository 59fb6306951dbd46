/*
 * Reads filter criteria from a JSON object and checks whether an error (type and detail code) on
 * this device, by buvid, model and channel, meets them; until parse runs, every field is zero or
 * empty, so matches accepts anything.
 */
package com.galrator.tv.yst.util

import com.bilibili.api.BiliConfig
import com.galrator.tv.yst.support.TvUtils
import org.json.JSONObject

internal class ErrorUploadFilter {
    private var errorCodeHigh = 0
    private var errorCodeLow = 0
    private var buvid = ""
    private var model = ""
    private var channel = ""

    fun parse(obj: JSONObject) {
        val errorCode = obj.optString("error_code")
        if (errorCode.isNotEmpty()) {
            val values = errorCode.split('_')
            // Only the two-part form counts: "3_12" sets high 3 and low 12, and any other shape
            // keeps the earlier values.
            if (values.size == 2) {
                errorCodeHigh = values[0].toInt()
                errorCodeLow = values[1].toInt()
            }
        }
        buvid = obj.optString("buvid")
        model = obj.optString("model")
        channel = obj.optString("chid")
    }

    /**
     * A zero code or empty string acts as a wildcard, and every set field must equal its argument
     * or the current device value.
     */
    fun matches(errorType: Int, detailError: Int): Boolean {
        if (errorCodeHigh != 0 && errorCodeHigh != errorType)
            return false

        if (errorCodeLow != 0 && errorCodeLow != detailError)
            return false

        if (buvid.isNotEmpty() && buvid != TvUtils.getBuvid())
            return false

        if (model.isNotEmpty() && model != BiliConfig.getModel())
            return false

        if (channel.isNotEmpty() && channel != BiliConfig.getChannel())
            return false

        return true
    }
}

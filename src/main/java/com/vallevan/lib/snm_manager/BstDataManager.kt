/*
 * Runs device authorisation in two steps: AuthConfig is initialised with the device details, then
 * deviceAuth reports to the callback.
 */
package com.vallevan.lib.snm_manager

import android.content.Context
import app.core.AuthConfig
import com.lanvezo.ott.auth.callback.BesTVAuthCallBack

object BstDataManager {

    // 设备授权
    fun besTVDeviceAuth (context: Context?, isUse: Boolean?, mac: String?, imei: String?, channel: String?, market: String?, marketChild: String?, callBack: BesTVAuthCallBack?) {
        // Null inputs become false or empty strings.
        AuthConfig.init(context, isUse ?: false, mac ?: "", imei ?: "", channel ?: "", market ?: "", marketChild ?: "")
        AuthConfig.deviceAuth(callBack)
    }
}

/*
 * Gathers app and device details for reporting: the app's version name, the distribution channel
 * and the SIM operator code. The channel is cached in the object once a non-empty value is found.
 * Version and operator are read fresh on each call and come back as an empty string when the
 * context is null or nothing usable is found.
 */
package com.galrator.tv.yst.report

import android.content.Context
import android.telephony.TelephonyManager
import android.text.TextUtils
import com.bilibili.lib.foundation.FoundationAlias
import com.galrator.tv.yst.support.ChannelHelper

object DeviceInfoHelper {

    private var cachedChannel: String? = null

    fun getAppVersion(context: Context?): String {
        if (context == null) return ""
        return try {
            val pm = context.packageManager
            val pi = pm.getPackageInfo(context.packageName, 0)
            pi.versionName!!
        } catch (e: Exception) {
            e.printStackTrace()
            // If the package lookup throws, the version name held by the foundation app is used
            // instead.
            FoundationAlias.getFapps().versionName
        }

    }

    fun getChannel(context: Context): String? {
        // A null or empty cache triggers a new lookup, so an empty channel is looked up again on
        // every call.
        if (TextUtils.isEmpty(cachedChannel)) {
            cachedChannel = ChannelHelper.getChannel(context)
        }
        return cachedChannel
    }

    fun getSimOperator(context: Context?): String {
        if (context == null) return ""
        val service = context.getSystemService(Context.TELEPHONY_SERVICE)
        val manager = service as? TelephonyManager ?: return ""
        val simState = manager.simState
        if (simState == TelephonyManager.SIM_STATE_READY) {
            val networkOperatorStr = manager.simOperator
            // The code must be ready and at least five characters long, as in a three-digit
            // country code plus a two-digit network code; anything else gives an empty string.
            if (!TextUtils.isEmpty(networkOperatorStr) && networkOperatorStr.length >= 5) {
                return networkOperatorStr
            }
        }
        return ""
    }
}

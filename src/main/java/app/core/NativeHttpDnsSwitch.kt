/*
 * Decides whether the native HTTP DNS path is active and reads its real value. The developer tool
 * setting, when enabled, overrides everything; otherwise the config flag must be true and
 * getShouldUseBroadcast must be false.
 */
package app.core

import com.bilibili.lib.httpdns.impl.NativeHttpDns
import com.bilibili.lib.moss.api.test.Dev
import com.bilibili.lib.moss.utils.MossAppInfo

private fun isNativeHttpDnsEnabled(): Boolean {
    val value = GrpcConfig.isCronetNativeHttpdnsEnabled ?: false
    val disabled = getShouldUseBroadcast()
    val enabled = value && !disabled
    if (enabled) {
        MossLog.error("moss.channel.httpdns", "Moss native httpdns enabled.")
    } else {
        MossLog.info("moss.channel.httpdns", "Moss native httpdns disabled.")
    }
    return enabled
}

fun isNativeHttpDnsActive(): Boolean {
    if (Dev.isToolEnable()) {
        return Dev.isTestNativeHttpDnsEnable
    }
    return isNativeHttpDnsEnabled()
}

fun getNativeDnsRealValue(): Long {
    // Returns 0 when the installed HTTP DNS is not a NativeHttpDns.
    val httpDns = MossAppInfo.getHttpDns() as? NativeHttpDns ?: return 0
    return httpDns.real.toLong()
}

/*
 * Builds a buvid from the first usable device identifier, in this order: IMEI, Wi-Fi MAC, Android
 * ID, DRM ID, then the environment GUID. Each generator checks its raw identifier, takes its MD5
 * hash and returns a two-letter prefix, then BuvidBackupSource.compact of the hash, then the hash
 * itself. A failed check returns null, and fetchBuvid then moves on to the next generator.
 */
package com.bilibili.lib.biliid.internal.buvid.refactor

import android.content.Context
import android.text.TextUtils
import app.core.BuvidBackupSource
import com.bilibili.base.BiliContext
import com.bilibili.commons.security.DigestUtils
import com.bilibili.lib.biliid.api.EnvironmentManager
import com.bilibili.lib.biliid.utils.device.DeviceIdChecker
import com.bilibili.lib.biliid.utils.device.HwIdHelper
import com.bilibili.lib.biliid.utils.device.PhoneIdHelper
import com.bilibili.lib.config.AppRemoteConfigV2

internal class BuvidCandidateGenerator {

    private fun logDebug(s: String) = Unit

    /**
     * The order here is the fallback order of fetchBuvid. guidGenerate sits last and always
     * returns a non-empty string, so a walk that starts at any valid index stops at index 4 or
     * earlier.
     */
    private val generators = listOf(::imeiGenerate, ::wifiMacGenerate, ::androidIdGenerate, ::drmIdGenerate, ::guidGenerate)

    private val prefixes = listOf("XZ", "XY", "XX", "XU", "XV", "XW")

    /**
     * Returns the buvid together with the index of the generator that made it. The method recurses
     * to index + 1 when a generator is skipped or returns null or empty. Any index outside
     * generators, including a negative one, goes straight to the GUID and pairs it with -1.
     * Example: fetchBuvid(0) on a device with no valid IMEI or MAC but a valid Android ID returns
     * the XX value paired with 2.
     */
    fun fetchBuvid(index: Int): Pair<String, Int> {
        val context = BiliContext.application()
        if (isIndexOutOfRange(index)) {
            return guidGenerate(context) to -1
        }
        val gen = generators[index]
        // The DRM generator runs only when the remote flag buvid_drmid_enable is on, and that flag
        // defaults to false.
        if (gen == ::drmIdGenerate && !isDrmEnabled()) {
            return fetchBuvid(index + 1)
        }
        val buvid = gen(context)
        return if (buvid.isNullOrEmpty()) {  // Try to get next buvid
            fetchBuvid(index + 1)
        } else {
            buvid to index
        }
    }

    fun isIndexOutOfRange(idx: Int): Boolean {
        return idx !in generators.indices
    }

    fun isDrmEnabled(): Boolean {
        return AppRemoteConfigV2.getBoolean("buvid_drmid_enable", false)
    }

    /**
     * Returns -1 for null, for strings of two characters or fewer, and for prefixes not in the
     * list; for example, "XX…" gives 2.
     */
    fun indexOfPrefix(buvid: String?): Int {
        val prefix = buvid?.takeIf { it.length > 2 }?.substring(0, 2)
        return prefixes.indexOf(prefix)
    }

    private fun isValidAndroidId(id: String): Boolean {
        return !TextUtils.isEmpty(id) && DeviceIdChecker.isValidAndroidId(id)
    }

    private fun isValidImei(imei: String): Boolean {
        return !TextUtils.isEmpty(imei) && DeviceIdChecker.isValidImei(imei)
    }

    private fun isValidWifiMac(mac: String?): Boolean {
        // TextUtils.isEmpty treats null as empty, so the && stops before mac!! is reached with a
        // null value.
        return !TextUtils.isEmpty(mac) && DeviceIdChecker.isValidWifiMac(mac!!)
    }

    private fun imeiGenerate(context: Context?): String? {
        // Unlike the other generators, this one throws on a null context at context!! instead of
        // returning null.
        val imei = PhoneIdHelper.getImei(context!!)
        logDebug("imeiGenerate: imei:$imei")
        if (isValidImei(imei)) {
            val md5 = DigestUtils.md5(imei)
            return "XZ" + BuvidBackupSource.compact(md5) + md5
        } else {
            logDebug("imeiGenerate: imei: fail")
            return null
        }
    }

    private fun wifiMacGenerate(context: Context?): String? = if (context != null) {
        val wifiMac = HwIdHelper.getWifiMacAddr(context)
        logDebug("wifiMacGenerate: wifiMac:$wifiMac")
        if (isValidWifiMac(wifiMac)) {
            val md5 = DigestUtils.md5(wifiMac)
            "XY" + BuvidBackupSource.compact(md5) + md5
        } else {
            logDebug("wifiMacGenerate: wifiMac: fail")
            null
        }
    } else null

    private fun androidIdGenerate(context: Context?): String? = if (context != null) {
        val androidId = PhoneIdHelper.getAndroidId(context)
        logDebug("androidIdGenerate: androidId:$androidId")
        if (isValidAndroidId(androidId)) {
            val md5 = DigestUtils.md5(androidId)
            "XX" + BuvidBackupSource.compact(md5) + md5
        } else {
            logDebug("androidIdGenerate: fail")
            null
        }
    } else null

    private fun drmIdGenerate(context: Context?): String? {
        // The value 2 * 1000L is passed to DrmIdHelper.getDrmInfo. A null result, or a null drmId,
        // counts as a failure.
        val drmIdInfo =  DrmIdHelper.getDrmInfo(2 * 1000L)
        logDebug("drmIdGenerate: drmid:${drmIdInfo?.drmId}")
        return if (drmIdInfo?.drmId == null) {
            logDebug("drmIdGenerate: drmid: fail")
            null
        } else if (isValidDrmId(drmIdInfo.drmId)) {
            val drmId = drmIdInfo.drmId
            val md5 = DigestUtils.md5(drmId)
            "XU" + BuvidBackupSource.compact(md5) + md5
        } else {
            logDebug("drmIdGenerate: drmid: fail")
            null
        }
    }

    private fun guidGenerate(ctx: Context?): String {
        val guid = EnvironmentManager.getInstance().guid
        logDebug("guidGenerate: guid:$guid")
        // No validity check is made here, and the dashes are removed so that compact and the
        // appended tail both use the same GUID.
        val uuid = guid.replace("-", "")
        return "XW" + BuvidBackupSource.compact(uuid) + uuid
    }

    private fun isValidDrmId(id: String): Boolean {
        return id.isNotEmpty() && DeviceIdChecker.isValidDrmId(id)
    }

}

/*
 * Collects device details from android.os.Build into a new string map on every call. One map holds
 * OS, brand, model and radio version; the other holds hardware identifiers, including a serial
 * number.
 */
package app.core

import android.Manifest
import android.os.Build
import com.bilibili.base.BiliContext
import com.bilibili.lib.biliid.utils.hasPermission

object DeviceBuildInfo {
  @JvmStatic
  fun getOsInfo(): Map<String, String> = HashMap<String, String>().apply {
    put("os", "android")
    put("osver", Build.VERSION.RELEASE)
    put("brand", Build.BRAND)
    put("model", Build.MODEL)
    // A null radio version is stored as an empty string.
    put("band", Build.getRadioVersion() ?: "")
  }

  /**
   * Uses Build.SERIAL when it is not blank. Otherwise it calls Build.getSerial only when
   * READ_PHONE_STATE is granted on API 26 or later. It gives an empty string when there is no
   * application or that check fails.
   */
  private val serialNumber: String get() = Build.SERIAL?.takeIf {
    it.isNotBlank()
  } ?: BiliContext.application()?.let { app ->
    if (hasPermission(app, Manifest.permission.READ_PHONE_STATE) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      Build.getSerial()
    } else ""
  } ?: ""

  @JvmStatic
  fun getHardwareInfo(): Map<String, String> = HashMap<String, String>().apply {
    put("serial", serialNumber)
    put("device", Build.DEVICE)
    put("display", Build.DISPLAY)
    put("cpu_abi", Build.CPU_ABI)
    put("cpu_abi2", Build.CPU_ABI2)
    put("manufacturer", Build.MANUFACTURER)
    put("hardware", Build.HARDWARE)
    put("product", Build.PRODUCT)
    put("fingerprint", Build.FINGERPRINT)
  }
}

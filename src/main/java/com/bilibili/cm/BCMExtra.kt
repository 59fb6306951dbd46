/*
 * Builds a JSON object of device, network and location attributes read from the basic provider,
 * adds request fields from the formatter's extra bundle, lets the caller amend it, then
 * AES-encrypts it with the configured app key into a string. The config and provider are read
 * lazily on first use and shared by all calls. Every field goes through putSafely, so a throwing
 * getter or a null value becomes an empty string instead of aborting the build.
 */
package com.bilibili.cm

import android.net.Uri
import android.os.Bundle
import app.core.CmManager
import com.bilibili.cm.core.utils.AesCipher
import com.bilibili.cm.core.utils.NumberParser
import com.bilibili.cm.protocol.BcmExtraInfo
import org.json.JSONObject

object BCMExtra {
  /**
   * Lazy, so the global config is fetched only when a value is first needed, not when the object
   * is initialized.
   */
  private val configLazy = lazy { CmManager.globalConfig }
  private val config: AdSdk.AdConfig get() = configLazy.value

  private val protocolLazy = lazy { CmManager.basicProvider }
  private val protocol: BcmExtraInfo get() = protocolLazy.value

  /**
   * Shared by the tab and view branches of getValue. Missing or unparseable numeric ids become 0,
   * so source_id "abc" yields 0, while string fields default to "". The from_track_id field is
   * read from the bundle key trackid.
   */
  private fun buildExtra(bundle: Bundle): JSONObject {
    val extra = JSONObject()
    putSafely(extra, "source_id") { NumberParser.parseLongOr(bundle.getString("source_id"), 0) }
    putSafely(extra, "resource_id") { NumberParser.parseLongOr(bundle.getString("resource_id"), 0) }
    putSafely(extra, "linked_creative_id") { NumberParser.parseLongOr(bundle.getString("linked_creative_id"), 0) }
    putSafely(extra, "track_id") { bundle.getString("track_id", "") }
    putSafely(extra, "from_track_id") { bundle.getString("trackid", "") }
    putSafely(extra, "request_id") { bundle.getString("request_id", "") }
    putSafely(extra, "caid") { bundle.getString("caid", "") }
    return extra
  }

  // Puts the block's value under key; an empty string when the block fails, yields null or cannot be stored.
  private fun <T> putSafely(obj: JSONObject, key: String, block: () -> T?) {
    val value = try {
      block()
    } catch (e: Exception) {
      null
    }
    if (value == null) {
      obj.put(key, "")
      return
    }
    try {
      obj.put(key, value)
    } catch (e: Exception) {
      obj.put(key, "")
    }
  }

  /**
   * 数据加密，传递给BCM
   */
  @JvmStatic
  @JvmOverloads
  fun getValue(action: ((JSONObject) -> Unit)? = null): String {
    // No payload is built unless the config reports sandbox mode, and callers then get "".
    if (!config.isSandbox) return ""
    val jsonObj = JSONObject().apply {
      putSafely(this, "lng") { protocol.lng }  //经度
      putSafely(this, "lat") { protocol.lat }  //纬度
      putSafely(this, "lbs_ts") { protocol.lbsTs } //定位时间

      putSafely(this, "network") { protocol.network } //网络
      putSafely(this, "network_v2") { protocol.networkV2 }
      putSafely(this, "operator_type") { protocol.operatorType }//运营商

      putSafely(this, "ap_name") { protocol.apName }
      putSafely(this, "ap_mac") { protocol.apMac }

      putSafely(this, "vendor") { protocol.vendor }
      putSafely(this, "model") { protocol.model }
      putSafely(this, "screen_size") { protocol.screenSize }

      //安卓 参数
      putSafely(this, "imei") { protocol.imei }
      putSafely(this, "mac") { protocol.mac }
      putSafely(this, "androidid") { protocol.androidId }

      // The same user agent value is stored under both ua and ua_sys.
      protocol.userAgent.let { ua ->
        putSafely(this, "ua") { ua }
        putSafely(this, "ua_sys") { ua }
      }
      putSafely(this, "mobi_app") { protocol.mobiApp }
      putSafely(this, "os_v") { protocol.osVersion }
      putSafely(this, "build") { protocol.build() }

      putSafely(this, "oaid") { protocol.oaid }
      putSafely(this, "game_id") { protocol.gameId }
      putSafely(this, "user_apps") { protocol.userApps }
      putSafely(this, "boot_mark") { protocol.bootMark }
      putSafely(this, "update_mark") { protocol.updateMark }
    }

    // Without an extra bundle, only the device fields above are sent.
    config.formatter.extraBundle()?.let { bundle ->
      putSafely(jsonObj, "linked_creative_id") { NumberParser.parseLongOr(bundle.getString("linked_creative_id"), 0) }
      putSafely(jsonObj, "track_id") { bundle.getString("track_id", "") }

      // When extension_tab_on is present it wins, and biz_extra is then ignored. Otherwise
      // biz_extra is URI-decoded and parsed as JSON, and view_req is added only when ad_play_page
      // equals 1. A malformed or missing value counts as 0, so nothing is added.
      if (bundle.containsKey("extension_tab_on")) {
        putSafely(jsonObj, "tab_req") { buildExtra(bundle) }
      } else if (bundle.containsKey("biz_extra")) {
        val isAdPlayPage = try {
          JSONObject(Uri.decode(bundle.getString("biz_extra", ""))).optInt("ad_play_page", 0)
        } catch (e: Exception) {
          0
        } == 1
        if (isAdPlayPage) {
          putSafely(jsonObj, "view_req") {
            buildExtra(bundle).apply {
              putSafely(this, "title_encode") { bundle.getString("title_encode", "") }
              putSafely(this, "title_material_id") { bundle.getString("title_material_id", "") }
              putSafely(this, "image_material_id") { bundle.getString("image_material_id", "") }
              putSafely(this, "tab_click_from") { bundle.getString("tab_click_from", "") }
            }
          }
        }
      }
    }
    // The caller's hook runs after all built-in fields, so it can add or overwrite any key before
    // encryption.
    action?.invoke(jsonObj)
    // A failed encryption also returns "", the same result as sandbox mode being off.
    val encrypted = try {
      AesCipher.encrypt(config.appKey, jsonObj.toString())
    } catch (e: Exception) {
      null
    }
    return encrypted ?: ""
  }

  /**
   * Exposed as a static field to Java callers.
   */
  @JvmStatic
  val key: String = "ad_extra"
}

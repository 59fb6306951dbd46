/*
 * Entry activity for a projection request, driven by the "projection" bundle in its intent. If the
 * DLNA URL carries a destination parameter, it opens that URI and finishes. Otherwise it decrypts
 * and parses the _nva_ext_ parameter. When that yields a callback URL and a local link address
 * exists, it sends an encrypted link reply to the callback, then finishes. A callback response
 * routes to the main page, and a failed callback is reported and retried.
 */
package com.vallevan.projection.entry

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import app.core.CipherConfig
import app.core.getQueryParam
import com.alibaba.fastjson.JSON
import com.bilibili.lib.biliid.api.BuvidHelper
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.blrouter.toRouteRequest
import com.bilibili.lib.nirvana.dmr.NvaDmr
import com.bilibili.lib.okhttp.OkHttpClientWrapper
import com.bilibili.lib.tribe.core.internal.Hooks
import com.google.gson.Gson
import com.galrator.tv.yst.ui.base.BaseActivity
import com.vallevan.projection.ProjectionReporter
import com.vallevan.projection.R
import com.vallevan.projection.dlna.DLNAProjectionHandler.NvaExtContent
import com.vallevan.projection.dlna.DLNAProjectionHandler.NvaLinkReq
import com.vallevan.projection.dlna.DLNAProjectionHelper
import okhttp3.Call
import okhttp3.Request
import okhttp3.Response
import tv.danmaku.android.log.BLog
import java.io.IOException
import java.net.URLDecoder

class ProjectionEntryActivity : BaseActivity() {
  val tag = "ProjectionEntry"

  /**
   * Shared retry budget: each failed request lowers it, and the guard stops once it drops below
   * zero. Starting at 1, the counts 1 and 0 both pass, so there are at most two requests; any
   * response resets it to 1.
   */
  var retryCount = 1

  private fun postLinkCallback(url: String, code: String, from: String) {
    if (retryCount < 0) {
      return
    }

    val request = Request.Builder().url(url).build()
    val call = OkHttpClientWrapper.get().newCall(request)

    call.enqueue(object : okhttp3.Callback {
      override fun onFailure(call: Call, e: IOException) {
        //端链接返回失败信息
        BLog.w("DLNAProjectionHandler", "nva link callback fail", e)
        ProjectionReporter.reportNvaLinkCast("5", "6", code, from)
        retryCount -= 1
        postLinkCallback(url, code, from)
      }

      // OkHttp calls this for any completed response, whatever its HTTP status, so every reply
      // counts as success here.
      override fun onResponse(call: Call, response: Response) {
        ProjectionReporter.reportNvaLinkCast("5", "1", code, from)
        val request = "yst://com.galrator.tv.yst/main".toRouteRequest()
        BLRouter.routeTo(request, this@ProjectionEntryActivity)
        retryCount = 1
        // The body is never read; closing the response releases its connection.
        response.close()
      }
    })
  }

  override fun continueCreate(savedInstanceState: Bundle?) {
    val projectionBundle = intent.getBundleExtra("projection")
    // Without a dlna_url the method returns before any finish() call.
    val dlnaUrl = projectionBundle?.getString("dlna_url") ?: return
    val dlnaMeta = projectionBundle?.getString("dlna_meta")
    val from = projectionBundle?.getString("from") ?: "unknown"
    // 带有destination参数时直接跳转到目标页面
    var destinationUrl = dlnaUrl.getQueryParam("destination")
    if (!TextUtils.isEmpty(destinationUrl)) {
      // Url可能经过encode
      destinationUrl = URLDecoder.decode(destinationUrl, "UTF-8")
      BLog.d(tag, "destination url: $destinationUrl")
      val intent = Intent("com.galrator.tv.yst.uri")
      intent.data = Uri.parse(destinationUrl)
      startActivity(intent)
      finish()
      return
    }

    var content: NvaExtContent? = null
    try {
      // also returns its non-null receiver, so the run branch runs only when the parameter is
      // absent.
      dlnaUrl.getQueryParam("_nva_ext_")?.also {
        // 本层处理内容
        try {
          // Gson is tried first; on any Throwable the hex is decrypted again and handed to the
          // helper parser.
          content = Gson().fromJson(CipherConfig.decryptHex(it), NvaExtContent::class.java)
        } catch (e: Throwable) {
          //gson解析失败时改用备用解析
          content = DLNAProjectionHelper.parseNvaExtContent(CipherConfig.decryptHex(it))
        }
        BLog.i(tag, "start from other sdk, _nva_ext_ = [$content]")
      } ?: run {
        // 没有_nva_ext_时上报一条埋点
        ProjectionReporter.reportNvaLinkCast("5", "3")
      }
    } catch (e: Exception) {
      // A throw from either decryption or from the fallback parser ends up here and returns
      // without calling finish().
      BLog.w("_nva_ext_ decrypt fail !")
      return
    }
    //下发建联数据
    postLink@ do {
      content ?: break
      val nvaLinkAddress = NvaDmr.getNvaLinkAddress("")
      if (nvaLinkAddress.isNullOrEmpty()) {
        BLog.w("DLNAProjectionHandler", "mLinkAddress is null, can't establish link")
        ProjectionReporter.reportNvaLinkCast("5", "5")  //埋点：NVa建联失败
        break@postLink
      }
      // A missing callback URL skips the reply with nothing logged or reported.
      val callBackUrl = content?.nvaLink?.callbackUrl ?: break
      try {
        val code = content?.nvaLink?.code ?: ""
        val buvidHelper = BuvidHelper.getInstance()
        val buvid = buvidHelper.getBuvid()
        val req = NvaLinkReq(nvaLinkAddress, from, buvid, code)
        // If serialization fails, the empty string is still encrypted and sent.
        val json = try {
          JSON.toJSONString(req)
        } catch (e: Exception) {
          BLog.e("toJson", "${NvaLinkReq::class.java.canonicalName} json parse error", e)
          ""
        }
        // The request's JSON travels encrypted as hex in the link_reply query parameter.
        val url = "${callBackUrl}?link_reply=${CipherConfig.encryptToHex(json)}"
        postLinkCallback(url, code, from)
      } catch (e: Exception) {
        BLog.w("DLNAProjectionHandler", "", e)
      }
    } while (false)
    // This runs right after the request is enqueued; the callback still arrives later on an OkHttp
    // thread and routes using this activity as its context.
    finish()
  }

  override fun getContentLayoutId(): Int = R.layout.activity_projection_entry

  override fun attachBaseContext(newBase: Context) {
    super.attachBaseContext(Hooks.hookAttachContext(this, newBase))
  }
}

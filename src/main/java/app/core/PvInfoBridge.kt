/*
 * Receives page-view data from web pages through a JavaScript interface and forwards it to a
 * callback. setPVInfo expects JSON whose "data" object holds an "event" string and a "params"
 * value parsed as JSON. Only a non-empty event together with non-empty params reaches the
 * callback.
 */
package app.core

import android.webkit.JavascriptInterface
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import tv.danmaku.android.log.BLog

/**
 * 用于接收并转发WEB端传递来的pv信息
 */
class PvInfoBridge(callback: PvInfoCallback) {
    interface PvInfoCallback {
        fun onReceivePvInfo(pvInfo: PvInfo)
    }

    private val callback: PvInfoCallback = callback

    companion object {
        private const val TAG = "BiliSpecialJsBridge"
    }

    /**
     * 约定:
     * [args] 参数为Json字符串。
     */
    @JavascriptInterface
    fun setPVInfo(args: String?) {
        // Parse errors and callback exceptions are logged and not passed back to the page.
        try {
            if (!args.isNullOrEmpty()) {
                val data: JSONObject? = JSON.parseObject(args)
                val pvData = data?.getJSONObject("data");
                if (pvData != null) {
                    val event = pvData.getString("event")
                    val params = JSON.parseObject(pvData.getString("params"))
                    // If data or params is missing, nothing happens and nothing is logged. Only an
                    // empty event or empty params is logged as invalid.
                    if (params != null) {
                        if (!event.isNullOrEmpty() && params.isNotEmpty()) {
                            val pvInfo = PvInfo(event, params)
                            callback.onReceivePvInfo(pvInfo)
                            BLog.i(TAG, "receive pv info: $pvInfo")
                        } else {
                            BLog.e(TAG, "invalid pv params!")
                        }
                    }
                }
            }
        } catch (e: Exception) {
            BLog.e(TAG, "setPVInfo error: $e")
        }
    }
}

/*
 * Receives key/value log callbacks from the media logger and forwards them to InfoEyes. Each pair
 * with a non-empty key and value is posted to a background handler thread. There the value is
 * parsed as a JSON object and its entries are flattened into one array of URI-encoded key and
 * value strings, reported under the callback key. Invalid JSON is only logged as a warning, and an
 * empty object is dropped.
 */
package com.galrator.tv.yst.report

import android.net.Uri
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONException
import com.alibaba.fastjson.JSONObject
import com.bilibili.droid.thread.HandlerThreads
import com.bilibili.lib.infoeyes.InfoEyesManager
import com.bilibili.lib.media.util.MediaLogger
import java.util.Arrays
import tv.danmaku.android.log.BLog

class LuaBlReporter : MediaLogger.LogCallback {

    private val sender = ReportSender()

    override fun onLog(key: String, value: String) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return
        }
        sender.reportAsync(key, value)
    }

    private class ReportSender {
        /**
         * Moves the parsing off the caller's thread; the arguments are handed on in swapped order,
         * value first.
         */
        fun reportAsync(key: String, value: String) = HandlerThreads.runOn(1) { parseAndReport(value, key) }

        private fun parseAndReport(value: String, key: String) {
            val json = try {
                JSON.parseObject(value)
            } catch (e: JSONException) {
                BLog.w("LuaBLReport", "parsing json failed $value")
                return
            }

            // An empty object is not reported, so InfoEyes never gets a call with no fields.
            if (!json.isEmpty()) {
                reportFields(key, json)
            }
        }

        private fun reportFields(key: String, json: JSONObject) {
            val count = json.keys.size
            // Two slots per entry: an object with three keys gives a six-element array such as k1,
            // v1, k2, v2, k3, v3.
            val realCount = count * 2 // 第一个为k 第二个为v
            val fields = arrayOfNulls<String>(realCount) // k,v,k,v. . .
            var i = 0
            for (k in json.keys) {
                fields[i++] = Uri.encode(k)

                val v = json.getString(k)
                // Null values become "" so the array holds no nulls when passed to report.
                fields[i++] = if (v == null) "" else Uri.encode(v)

                TextUtils.equals("f_url", k)
            }
            // The fields are spread into the report call as varargs, keeping their key, value,
            // key, value order.
            InfoEyesManager.getInstance().report(false, key, *Arrays.copyOf(fields, realCount))
        }
    }
}

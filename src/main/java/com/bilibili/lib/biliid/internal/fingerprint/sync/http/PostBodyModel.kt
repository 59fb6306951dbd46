/*
 * Holds the upload key and the ciphered content, and writes them as a JSON object with key and
 * content fields for the fingerprint POST body.
 */
package com.bilibili.lib.biliid.internal.fingerprint.sync.http

import androidx.annotation.Keep
import org.json.JSONObject

@Keep
internal data class PostBodyModel(
    val key: String,
    val content: String,
) {
    fun toJsonString(): String {
        val json = JSONObject()
        json.put("key", key)
        json.put("content", content)
        return json.toString()
    }
}

/*
 * Converts download task descriptions between the in-memory spec form and the stored entity form,
 * in both directions. Request headers are stored as a JSON object string and turned back into a
 * string map when reading. The two functions must stay in step: every field written by mapTo is
 * expected back by toSpec.
 */
package com.bilibili.lib.okdownloader.internal.db

import androidx.collection.ArrayMap
import app.core.DownloaderLog
import com.bilibili.lib.okdownloader.internal.spec.SingleSpec
import com.bilibili.lib.okdownloader.internal.spec.TaskSpec
import org.json.JSONException
import org.json.JSONObject

/**
 * TaskSpec to TaskEntity
 */
fun TaskSpec.mapTo(taskId: String): TaskEntity {
    // Stays null when the spec has no headers, so the entity stores no header text rather than an
    // empty JSON object.
    var strIntercept: String? = null
    if (headers() != null) {
        val ja = JSONObject()
        val e = headers()!!.entries
        // Each header becomes one JSON key, so {"Range": "bytes=0-99"} is stored as the string
        // {"Range":"bytes=0-99"}.
        for ((key, value) in e) {
            ja.put(key, value)
        }
        strIntercept = ja.toString()
    }
    return TaskEntity(
            taskId,url,length(),md5,
            mdir(),fileName,threads(),threadIndex(),blockCount(),
            isBlock,priority,connections(),sourceType,
            retryTimes(),tag,isResumable,flag, strIntercept, tempDir()
    )
}

/**
 * TaskEntity to TaskSpec
 */
fun TaskEntity.toSpec(): SingleSpec {
    var arrayMap: ArrayMap<String, String>? = null
    // The stored header string is parsed back key by key; a null string leaves the map null.
    if (headers() != null) {
        try {
            arrayMap = ArrayMap<String, String>()
            val jsonObject = JSONObject(headers()!!)
            val keys = jsonObject.keys()
            val iterator = keys.iterator()
            while (iterator.hasNext()) {
                val key = iterator.next()
                arrayMap.put(key, jsonObject.optString(key))
            }
        } catch (e: JSONException) {
            // A malformed header string drops all headers rather than keeping a half-filled map.
            arrayMap = null
            DownloaderLog.getInstance().error("BiliDownloader", "String to Map<String,String> ex", e)
        }
    }

    // the second length argument is left at its default value
    return SingleSpec(url(),md5() ,dir(),fileName(),
                    threads(),threadIndex(),blockCount(),priority(),
                    length(), connections = connections(), sourceType = sourceType(), isBlock = isBlock(), tag = tag(),
                    isResumable = isResumable(), retryTimes = retryTimes(), flag = flag(), headers = arrayMap,
                    tempDir = tempDir() ?: ".temp")
}

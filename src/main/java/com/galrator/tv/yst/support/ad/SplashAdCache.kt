/*
 * Keeps splash-ad data in one SharedPreferences file. The fetched ad list is stored as
 * Java-serialized bytes in Base64 under "splash_ad", its request id is stored under
 * "splash_request_id", and each ad path has a daily show counter stored as "<yyyyMMdd>-<count>".
 * getDailyShowCount reads a counter and removes entries that do not belong to today, and
 * recordShow builds on it to add one. It also reads a video file's duration.
 */
package com.galrator.tv.yst.support.ad

import android.content.SharedPreferences
import android.media.MediaMetadataRetriever
import android.util.Base64
import com.bilibili.base.SharedPreferencesHelper
import com.bilibili.lib.foundation.fapp
import com.galrator.tv.yst.api.splash.SplashAdList
import com.galrator.tv.yst.support.TvUtils
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 首页开屏广告工具类
 */
object SplashAdCache {
    private val today: String
        get() = SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(Date())

    private val preferences: SharedPreferences
        get() = SharedPreferencesHelper(
            fapp,
            "bili_ad_preference",
            true
        ).sharedPreferences

    /**
     * 保存广告展示次数
     */
    fun recordShow(path: String?) {
        // A null or empty path records nothing.
        if (path.isNullOrEmpty()) return
        val sp = preferences
        val count = getDailyShowCount(path, sp)
        // If today's count is 2, the stored value becomes "<today>-3"; a stale date reads as 0, so
        // the value becomes "<today>-1".
        val content = "$today-${count + 1}"
        sp.edit()?.putString(path, content)?.apply()
    }

    /**
     * 删除展示次数
     */
    fun clearShowRecord(splashPath: String) {
        preferences.edit()?.remove(splashPath)?.apply()
    }

    /**
     * 获取存储的广告开屏信息
     */
    fun getSplashAd(): SplashAdList? {
        var splashAd: SplashAdList? = null
        val content = preferences.getString("splash_ad", null)
        // A missing or empty value yields null.
        if (!content.isNullOrEmpty()) {
            var ois: ObjectInputStream? = null
            var bais: ByteArrayInputStream? = null
            try {
                val binaryData = Base64.decode(content.toByteArray(), Base64.DEFAULT)
                bais = ByteArrayInputStream(binaryData)
                ois = ObjectInputStream(bais)
                val temp = ois.readObject()
                // A decoded object of any other type is ignored, leaving null.
                if (temp is SplashAdList) {
                    splashAd = temp
                }
            } catch (e: Exception) {
                // Any decode or deserialization failure is logged and the method returns null.
                e.printStackTrace()
            } finally {
                TvUtils.closeQuietly(bais)
                TvUtils.closeQuietly(ois)
            }
        }
        return splashAd
    }

    /**
     * The cached splash video's length in seconds (the unit of SplashAdList.maxTime), 0 when it
     * can't be read.
     */
    fun getVideoDuration(path: String): Long {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(path)
            (retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L) / 1000
        } catch (e: Exception) {
            0L
        } finally {
            // The retriever is released on every path, including failure.
            retriever.release()
        }
    }

    /**
     * 获取存储的广告 requestId
     */
    fun getSplashRequestId(): String? {
        // A missing key yields an empty string rather than null.
        return preferences.getString("splash_request_id", "")
    }

    /**
     * 获取广告当天展示次数。
     * 如果不是当天的数据，则重置为0
     */
    fun getDailyShowCount(splashPath: String, preferences: SharedPreferences? = null): Int {
        var preferences = preferences
        var count = 0
        if (preferences == null) {
            preferences = this.preferences
        }
        val content = preferences!!.getString(splashPath, "")
        var needResetRecord = true
        if (!content.isNullOrEmpty()) {
            val index = content.indexOf("-")
            // The value needs a non-empty date before the first dash; anything else is treated as
            // stale.
            if (index > 0) {
                val date = content.substring(0, index)
                if (today == date) {
                    needResetRecord = false
                    val realContent = content.substring(index + 1)
                    count = realContent.toInt()
                }
            }
            if (needResetRecord) {
                // Stale or malformed entries are removed, so the next recordShow starts again from
                // 1.
                preferences.edit()?.remove(splashPath)?.apply()
            }
        }
        return count
    }

    /**
     * 保存请求到的开屏广告信息
     */
    fun saveSplashAd(list: SplashAdList?) {
        val preferences = this.preferences
        if (list != null) {
            var os: ByteArrayOutputStream? = null
            var oos: ObjectOutputStream? = null
            try {
                os = ByteArrayOutputStream()
                oos = ObjectOutputStream(os)
                oos.writeObject(list)
                val binaryData = Base64.encode(os.toByteArray(), Base64.DEFAULT)
                // Base64.DEFAULT output is ASCII with line breaks, which Base64.decode in
                // getSplashAd accepts.
                preferences.edit()?.putString("splash_ad", String(binaryData))?.apply()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                TvUtils.closeQuietly(os)
                TvUtils.closeQuietly(oos)
            }
        } else {
            // Putting null removes the key, so getSplashAd then returns null.
            preferences.edit()?.putString("splash_ad", null)?.apply()
        }
    }

    /**
     * 保存广告 requestId
     */
    fun saveSplashRequestId(requestId: String?) {
        // A null or empty id keeps the previously saved one.
        if (!requestId.isNullOrEmpty()) {
            preferences.edit()?.putString("splash_request_id", requestId)?.apply()
        }
    }
}

/*
 * Supplies the category list from four sources, tried in order: the in-memory categoryList, the
 * disk file filesDir/category/data.json, the region API, and the built-in defaults. checkInit and
 * getCategory try memory and then disk, and fall back to tryUpdate. tryUpdate skips the request
 * when the disk file was written less than two minutes ago. CategoryParser converts the response
 * on a worker thread and writes the raw body to disk when code is 0. It then parses the body with
 * getResult, the same mtime/data reader the disk path uses. sFileLock serializes file reads and
 * writes, and both the disk path and the network path drop 4K-only entries when 4K is unavailable.
 */
package com.galrator.tv.yst.api.category

import android.content.Context
import android.text.TextUtils

import androidx.annotation.WorkerThread

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.bilibili.commons.io.IOUtils
import com.bilibili.droid.FileUtils
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.biliid.utils.device.HwIdHelper
import com.bilibili.lib.foundation.FoundationAlias
import com.bilibili.okretro.ServiceGenerator
import com.bilibili.okretro.converter.IParser
import com.galrator.tv.yst.preference.TvPreferenceHelper
import com.galrator.tv.yst.support.TvUtils

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.lang.ref.WeakReference

import okhttp3.ResponseBody

import tv.danmaku.android.log.BLog

/**
 * 管理 Category 数据
 */
object CategoryManagerV2 {
    /**
     * Negative ids mark entries not taken from the category list, such as the "我的" entry that
     * getRelCategory prepends. Positive ids match those in defaultCategoryList.
     */
    const val T1_RECOMMEND = -1
    const val T1_MY = -2
    const val T1_BANGUMI = 1
    const val T1_MOVIE = 2
    const val T1_DOCUMENTARY = 3
    const val T1_BANGUMI_CN = 4
    const val T1_TV = 5
    const val T1_MUSIC = 6
    const val T1_GAME = 7
    const val T1_SC = 8
    const val T1_LIFE = 9
    const val T1_FASHION = 10
    const val TYPE_CAROUSEL = 2
    const val TYPE_FEED = 3

    /**
     * Shared by retrieveFromCache and saveToFile so a read never overlaps a write of the same
     * file.
     */
    private val sFileLock = Any()
    /**
     * Set to the mtime of the last payload accepted by getResult. It is volatile because the
     * parser writes it on a worker thread.
     */
    @Volatile
    private var sApiTime: Long = -1

    private var categoryList = ArrayList<CategoryMeta>()

    /**
     * Returned by getCategory only when neither memory nor disk has produced a list.
     */
    private val defaultCategoryList = ArrayList<CategoryMeta>().apply {
        add(CategoryMeta(1, "番剧"))
        add(CategoryMeta(4, "国创"))
        add(CategoryMeta(5, "电视剧"))
        add(CategoryMeta(2, "电影"))
        add(CategoryMeta(3, "纪录片"))
        add(CategoryMeta(6, "音乐"))
        add(CategoryMeta(7, "游戏"))
        add(CategoryMeta(8, "科技"))
        add(CategoryMeta(9, "生活"))
        add(CategoryMeta(10, "时尚"))
    }

    /**
     * Creating the directory here lets the writer call FileUtils.stringToFile without checking for
     * it. The returned File may not exist yet.
     */
    private fun getCateJsonFile(context: Context): File {
        var rf = File(context.filesDir, "category")
        if (!rf.exists()) {
            rf.mkdirs()
        }
        rf = File(rf, "data.json")
        return rf
    }

    /**
     * Returns null on a null context, a missing file, a read error, empty content, unparsable JSON
     * or a payload that getResult rejects.
     */
    private fun retrieveFromCache(context: Context?): ArrayList<CategoryMeta>? {
        if (context == null) {
            return null
        }
        val file = getCateJsonFile(context)
        if (!file.exists() || !file.isFile) return null

        var fis: FileInputStream? = null
        val data: String?
        synchronized(sFileLock) {
            try {
                fis = FileInputStream(file)
                data = IOUtils.toString(fis)
            } catch (e: IOException) {
                BLog.w("Error read disk region.json!", e)
                return null
            } finally {
                IOUtils.closeQuietly(fis)
            }
        }

        if (TextUtils.isEmpty(data)) {
            return null
        }

        val obj: JSONObject?
        try {
            obj = JSON.parseObject(data)
        } catch (e: Exception) {
            BLog.w("Error parse disk region.json!")
            // Removing the corrupt file also clears the two-minute throttle in tryUpdate, so the
            // next update goes to the network.
            file.delete()
            return null
        }
        if (obj == null) return null

        return without4KIfUnsupported(getResult(obj) ?: return null)
    }

    /**
     * Without 4K support (device or lab switch), the 4K-only categories are dropped.
     */
    private fun without4KIfUnsupported(list: ArrayList<CategoryMeta>): ArrayList<CategoryMeta> {
        // The list passes through unchanged when the device supports 4K or the lab state is 1.
        // Otherwise a new list without the entries where is4K == 1 is returned.
        if (!TvUtils.isSupport4K() && TvPreferenceHelper.getLab4KState(FoundationAlias.getFapp()) != 1) {
            return ArrayList(list.filter { it.is4K != 1 })
        }
        return list
    }

    /**
     * This method runs both on the caller's thread (disk) and in the parser (network), so it is
     * synchronized. For example, a payload without "mtime" reads as 0 and is rejected.
     */
    @Synchronized
    private fun getResult(json: JSONObject): ArrayList<CategoryMeta>? {
        val mtime = json.getLongValue("mtime")
        if (mtime <= 0) {
            return null
        }
        sApiTime = mtime

        val array = json.getJSONArray("data") ?: return null
        val res = ArrayList<CategoryMeta>(array.size)
        for (i in 0 until array.size) {
            res.add(array.getObject(i, CategoryMeta::class.java))
        }
        return res
    }

    interface UpdateListener {
        fun onFinished()
    }

    /**
     * On a memory or disk hit the listener runs synchronously. Otherwise it is left to the network
     * callback.
     */
    fun checkInit(context: WeakReference<Context>, listener: UpdateListener) {
        if (categoryList.isNotEmpty()) {
            listener.onFinished()
            return
        }

        val cate = retrieveFromCache(context.get())
        if (cate != null) {
            categoryList = cate
            listener.onFinished()
            return
        }

        tryUpdate(context, listener)
    }

    /**
     * This method never returns an empty list; it returns cached data or the default list.
     */
    fun getCategory(context: WeakReference<Context>): ArrayList<CategoryMeta> {
        if (categoryList.isNotEmpty()) {
            return categoryList
        }

        val cate = retrieveFromCache(context.get())
        if (cate != null) {
            categoryList = cate
        }

        // tryUpdate enqueues the request, so its result fills categoryList for later calls. This
        // call only sees data already loaded from memory or disk.
        tryUpdate(context)
        if (categoryList.isNotEmpty()) {
            return categoryList
        }

        return defaultCategoryList
    }

    /**
     * A new list is built on every call, so adding the "我的" entry never changes categoryList.
     */
    fun getRelCategory(context: WeakReference<Context>): ArrayList<CategoryMeta> {
        val relCategory = ArrayList<CategoryMeta>()
        relCategory.add(
            CategoryMeta(
                T1_MY,
                "我的",
                true
            )
        )
        relCategory.addAll(getCategory(context))
        return relCategory
    }

    private fun tryUpdate(context: WeakReference<Context>) {
        tryUpdate(context, null)
    }

    private fun tryUpdate(contextWr: WeakReference<Context>, listener: UpdateListener?) {
        val context = contextWr.get() ?: return

        val jsonFile = getCateJsonFile(context)
        if (jsonFile.exists() && jsonFile.isFile) {
            val lastModifyTime = jsonFile.lastModified()
            // 2 × 60 × 1000 = 120,000 ms. For example, a file written 90 s ago skips the request
            // entirely.
            if (System.currentTimeMillis() - lastModifyTime < 2 * 60 * 1000L) {
                return
            }
        }

        // The buvid is sent only for logged-out users. Logged-in requests identify the user
        // through the access key.
        var buvid: String? = null
        if (!BiliAccount.get(FoundationAlias.getFapp()).isLogin) {
            buvid = TvPreferenceHelper.getBuvidSmart(FoundationAlias.getFapp())
        }

        val regionService = ServiceGenerator.createService(RegionService::class.java)
        val call = regionService.getRegions(BiliAccount.get(context).accessKey, buvid, HwIdHelper.getDid(FoundationAlias.getFapp()))
        // The custom parser saves the raw body to disk and builds the list off the main thread.
        call.setParser(CategoryParser(context))
        call.enqueue(object : RegionApiCallback<ArrayList<CategoryMeta>>() {
            override fun onDataSuccess(result: RegionResponse<ArrayList<CategoryMeta>>?) {
                val cates = result?.data?.let { without4KIfUnsupported(it) }

                // If the context has been collected, the result is dropped and the listener is not
                // called.
                if (contextWr.get() == null) {
                    return
                }

                // A null or empty result keeps the previous categoryList, but the listener is
                // still notified.
                if (!cates.isNullOrEmpty()) {
                    categoryList = cates
                    listener?.onFinished()
                    return
                }
                listener?.onFinished()
            }

            override fun onError(t: Throwable) {
                listener?.onFinished()
            }
        })
    }

    /**
     * The parser holds the context strongly for the life of the call, unlike the weak reference
     * the callers pass in.
     */
    private class CategoryParser constructor(
        private val mContext: Context
    ) : IParser<List<CategoryMeta>> {
        private fun saveToFile(value: String) {
            synchronized(sFileLock) {
                val file = getCateJsonFile(mContext)

                val filename = file.absolutePath
                try {
                    FileUtils.stringToFile(filename, value)
                } catch (e: IOException) {
                    BLog.e("write region.json failed.", e)
                }
            }
        }

        @WorkerThread
        @Throws(IOException::class)
        override fun convert(responseBody: ResponseBody): List<CategoryMeta> {
            val body = responseBody.string()
            val obj = JSON.parseObject(body)

            // Only code 0 is written to disk. Writing also refreshes the file's modification time,
            // which starts the two-minute throttle.
            val code = obj.getIntValue("code")
            if (code == 0) {
                saveToFile(body)
            }

            // A payload with mtime <= 0 or without a "data" array gives null here, which is turned
            // into an exception.
            return getResult(obj) ?: throw RuntimeException("get region failed")
        }
    }
}

/*
 * Keeps the app's list of home categories (CategoryMeta) in one shared in-memory list, filled from
 * the network, from a per-account JSON cache file, or from a built-in default list. refresh,
 * checkInit and getRelCategory serve memory first and fall back to the cache or to defaults.
 * tryUpdate requests regions from RegionService, retries on error, and passes a non-empty response
 * to compareData, which merges it with the cache and rewrites the cache file. When the user was
 * logged in at the start of a round, each completed round also runs tryUpdateOnlyLocal, which
 * refreshes the logged-out cache stored under the mid "". All file reads and writes go through
 * fileLock.
 */
package com.galrator.tv.yst.api.category

import android.content.Context
import android.text.TextUtils
import bolts.Task
import com.alibaba.fastjson.JSON
import com.bilibili.commons.io.IOUtils
import com.bilibili.droid.FileUtils
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.biliid.utils.device.HwIdHelper
import com.bilibili.lib.foundation.fapp
import com.bilibili.okretro.ServiceGenerator
import com.galrator.tv.yst.preference.TvPreferenceHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.util.SetupTimeManager
import com.vallevan.lib.StringIds
import com.vallevan.lib.util.orFalse
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.lang.ref.WeakReference
import tv.danmaku.android.log.BLog

/**
 * A singleton, so categoryList, openSmart and retryTime are shared by every caller in the process.
 */
object CategoryManager {
    const val TAG = "CategoryManager"

    /**
     * TYPE_* values are compared with CategoryMeta.type, while T1_* values are compared with
     * CategoryMeta.tid.
     */
    const val TYPE_HOT = 4
    const val TYPE_INDIVIDUATION = 5

    const val TYPE_SMART_CHANNEL = 9

    const val TYPE_MINE = 6
    const val TYPE_DYNAMIC = 13
    const val TYPE_VIEW_HISTORY = 14

    /**
     * Set from the response's is_smart in tryUpdate's success path and by update(); tryUpdate's
     * error path leaves it unchanged.
     */
    var openSmart = false

    const val TYPE_H5 = 17

    const val TYPE_VIP_146 = 12
    const val TYPE_VIP_V3 = 15
    const val TYPE_OGV_145 = 11
    const val TYPE_OGV_149 = 16
    /**
     * The negative tids mark entries built locally by generateCategoryManager and getCategoryMy
     * rather than taken from the server.
     */
    const val T1_MANAGER = -10
    const val T1_MY = -2
    const val T1_SMART_CHANNEL = 76

    const val TYPE_MOVIE_V2 = 7
    const val TYPE_NEW_ESPORT = 10

    const val RETRY_MAX_TIME = 3
    /**
     * One counter held in the object, so every tryUpdate round reads and writes the same value.
     */
    var retryTime = 0
    const val TYPE_CHANNEL = 8
    const val T1_RECOMMEND = 0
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
    const val T1_CATEGORY = 41

    // 个性化分区
    const val T1_INDIVIDUATION = 38

    /**
     * An empty list means "not loaded"; refresh(true) and clear() empty it to force a reload.
     */
    private var categoryList = arrayListOf<CategoryMeta>()
    /**
     * Built once in init. It is handed to listeners as the same instance and is copied into
     * categoryList on fallback paths.
     */
    private val defaultCategoryList = arrayListOf<CategoryMeta>()

    /**
     * Only getRelCategory takes this lock. The other readers and writers of categoryList take no
     * lock.
     */
    private val relCategoryLock = Any()
    /**
     * Guards cache-file reads in retrieveFromCache and writes in saveToFile, so a reader never
     * sees a half-written file.
     */
    private val fileLock = Any()

    /**
     * The defaults start with a locked smart-channel entry and the individuation entry, then the
     * hot entry with tid 0, then the fixed categories.
     */
    init {
        val recommend = CategoryMeta(0, "热门", true)
        defaultCategoryList.add(CategoryMeta(T1_SMART_CHANNEL, "频道").apply {
            this.type = TYPE_SMART_CHANNEL
            this.locked = true
        })
        defaultCategoryList.add(CategoryMeta.generateIndividuation())
        defaultCategoryList.add(recommend)
        defaultCategoryList.add(CategoryMeta(T1_BANGUMI, "番剧", 92, TYPE_OGV_145))
        defaultCategoryList.add(CategoryMeta(T1_BANGUMI_CN, "国创", 95, TYPE_OGV_145))
        defaultCategoryList.add(CategoryMeta(T1_TV, "电视剧", 96, TYPE_OGV_145))
        defaultCategoryList.add(CategoryMeta(T1_MOVIE, "电影", 93, TYPE_OGV_145))
        defaultCategoryList.add(CategoryMeta(T1_DOCUMENTARY, "纪录片", 94, TYPE_OGV_145))
        defaultCategoryList.add(CategoryMeta(T1_MUSIC, "音乐"))
        defaultCategoryList.add(CategoryMeta(T1_GAME, "游戏"))
        defaultCategoryList.add(CategoryMeta(T1_SC, "科技"))
        defaultCategoryList.add(CategoryMeta(T1_LIFE, "生活"))
        defaultCategoryList.add(CategoryMeta(T1_FASHION, "时尚"))
    }

    /**
     * Creates filesDir/category when it is missing. For example, mid "123" maps to
     * category/data123.json and mid "" maps to category/data.json, which is the logged-out cache.
     */
    private fun getCateJsonFile(context: Context, mid: String): File {
        val file = File(context.filesDir, "category")
        if (!file.exists()) {
            file.mkdirs()
        }
        return File(file, "data" + mid + ".json")
    }

    /**
     * Inserts the individuation entry before the first isDefault item, or at index 0 when no item
     * is default. For example, [A, B(default), C] becomes [A, I, B, C], and I's default flag is
     * cleared so that B keeps it. Nothing is inserted into an empty list, or when CategoryMeta
     * equality already finds the entry.
     */
    private fun insertIndividuation(list: ArrayList<CategoryMeta>) {
        val categoryMeta = CategoryMeta.generateIndividuation()
        if (list.isNotEmpty() && !list.contains(categoryMeta)) {
            var index = 0
            for ((i, item) in list.withIndex()) {
                if (item.isDefault) {
                    index = i
                    break
                }
            }
            if (list.getOrNull(index)?.isDefault.orFalse()) {
                categoryMeta?.isDefault = false
            }
            list.add(index, categoryMeta)
        }
    }

    /**
     * 如果内存中已有分区，直接返回
     * 否则访问网络，如果失败，使用本地缓存数据或默认值。
     */
    fun refresh(context: WeakReference<Context>, refresh: Boolean, callback: UpdateListener? = null) {
        // Dropping the memory list forces the next step to go to the network, skipping the cache
        // as well.
        if (refresh) // 重拉分区
        {
            categoryList.clear()
        }
        // On a memory hit, the callback runs synchronously on the caller's thread.
        if (categoryList.isNotEmpty()) {
            callback?.onFinished(categoryList)
            return
        }

        tryUpdate(context, callback)
    }

    /**
     * Serializes the whole CategoryCache, including the custom flag and timestamp. IOExceptions
     * are logged and swallowed, so callers carry on with their in-memory data.
     */
    private fun saveToFile(context: Context, value: CategoryCache, mid: String) {
        synchronized(fileLock) {
            val cateJsonFile = getCateJsonFile(context, mid)
            val absolutePath = cateJsonFile.absolutePath
            try {
                BLog.i(TAG, "saveToFile mid=$mid  value=$value")
                FileUtils.stringToFile(absolutePath, JSON.toJSONString(value))
            } catch (e: IOException) {
                BLog.e(TAG, "write region.json failed.", e)
            }
        }
    }

    /**
     * A stable partition: locked entries come first and unlocked entries follow, each group in its
     * original order. For example, [A, B(locked), C] becomes [B, A, C]. Null returns null, an
     * empty list is returned as the same instance, and any other input yields a new list.
     */
    private fun sortCategory(data: ArrayList<CategoryMeta>?): ArrayList<CategoryMeta>? {
        if (data == null) return null;
        if (data.isEmpty()) return data;

        var first = ArrayList<CategoryMeta>()
        var last = ArrayList<CategoryMeta>()

        for (categoryMeta in data) {
            if (categoryMeta.locked) {
                first.add(categoryMeta)
            } else {
                last.add(categoryMeta)
            }
        }

        var final = ArrayList<CategoryMeta>();
        if (first.isNotEmpty()) {
            final.addAll(first)
        }
        if (last.isNotEmpty()) {
            final.addAll(last)
        }
        return final;
    }

    /**
     * One round of loading. Each round ends with exactly one listener call, made either from here
     * or from the request callback after any retries.
     */
    internal fun tryUpdate(contextWr: WeakReference<Context>, listener: UpdateListener?) {
        val context = contextWr.get()
        // With no live Context, the listener gets the defaults and categoryList is left untouched.
        if (context == null) {
            listener?.onFinished(defaultCategoryList)
            return
        }

        // Login state is captured once per round. This captured value, not the state when the
        // response arrives, decides whether tryUpdateOnlyLocal runs.
        val isLogined = BiliAccount.get(fapp).isLogin
        // 未登录时才提供 buvidSmart
        val buvidSmart = if (!isLogined) {
            TvPreferenceHelper.getBuvidSmart(fapp)
        } else {
            null
        }
        // Counts attempts in the current round and is reset when it ends. onError re-requests
        // while the count is below RETRY_MAX_TIME (3), so starting from 0 there are at most three
        // requests.
        retryTime++
        val regionService = ServiceGenerator.createService(RegionService::class.java)
        // The request is asynchronous, so tryUpdate returns before the listener is called on the
        // network paths.
        regionService.getRegions(BiliAccount.get(fapp)?.accessKey, buvidSmart, HwIdHelper.getDid(fapp)).enqueue(object : RegionApiCallback<ArrayList<CategoryMeta>>() {
            override fun onDataSuccess(result: RegionResponse<ArrayList<CategoryMeta>>?) {
                BLog.e(TAG, "getCategory interface isSmart=${result?.is_smart}  data=${result?.data}")
                // Any successful response resets the counter, including an empty one.
                retryTime = 0
                SetupTimeManager.trace("CategoryManager getRegions:onDataSuccess enter")
                val remoteResult = result?.data
                // is_smart must equal exactly 1; a missing response counts as 0.
                openSmart = (result?.is_smart ?: 0) == 1
                if (result == null || remoteResult == null || remoteResult.isEmpty()) {
                    // Only the current account's cache is tried here. Unlike getRelCategory, this
                    // path does not fall back to the logged-out cache.
                    val cacheCate = retrieveFromCache(context, if (BiliAccount.get(fapp).isLogin) "${BiliAccount.get(fapp).mid()}" else "")
                    val data = cacheCate?.data
                    if (data.isNullOrEmpty()) {
                        categoryList.clear()
                        categoryList.addAll(defaultCategoryList)
                        listener?.onFinished(defaultCategoryList)
                    } else {
                        categoryList.clear()
                        categoryList.addAll(data)
                        listener?.onFinished(data)
                    }

                    if (isLogined) {
                        tryUpdateOnlyLocal(contextWr)
                    }
                    return
                }
                val cacheData = retrieveFromCache(context, if (BiliAccount.get(fapp).isLogin) "${BiliAccount.get(fapp).mid()}" else "")
                // compareData filters 4K entries, merges the response with the cache, writes the
                // cache file, and may return defaultCategoryList when the filtered remote list is
                // empty and no cache exists.
                val data = compareData(context, result, cacheData)
                // Applies the same 4K filter to whatever compareData returned, which can include
                // the default list.
                val finalList = if (TvUtils.isSupport4K() || TvPreferenceHelper.getLab4KState(fapp) == 1) {
                    data
                } else {
                    val result = ArrayList<CategoryMeta>()
                    data.forEach { if (it.is4K != 1) result.add(it) }
                    result
                }
                categoryList.clear()
                categoryList.addAll(finalList)
                // The category-manager entry is appended only on this path; the cache and default
                // fallbacks never add it.
                if (result.allowSort) {
                    categoryList.add(generateCategoryManager())
                }
                // The logged-out refresh is started before the listener runs. The listener then
                // receives categoryList itself, not a copy.
                if (isLogined) {
                    tryUpdateOnlyLocal(contextWr)
                }
                listener?.onFinished(categoryList)
                BLog.e(TAG, "getCategory result    $categoryList")
                SetupTimeManager.trace("CategoryManager getRegions:onDataSuccess end")
            }

            override fun onError(t: Throwable) {
                // tryUpdate increments the counter before each request. Counts of 1 and 2 lead to
                // another request, and a third failure (count 3) falls through to the cache or
                // defaults.
                if (retryTime < RETRY_MAX_TIME) {
                    tryUpdate(contextWr, listener)
                    return
                }
                // Reset so that the next round starts counting from zero.
                retryTime = 0
                val cacheCate = retrieveFromCache(context, if (BiliAccount.get(fapp).isLogin) "${BiliAccount.get(fapp).mid()}" else "")
                val data = cacheCate?.data
                if (data.isNullOrEmpty()) {
                    categoryList.clear()
                    categoryList.addAll(defaultCategoryList)
                    listener?.onFinished(defaultCategoryList)
                } else {
                    categoryList.clear()
                    categoryList.addAll(data)
                    listener?.onFinished(data)
                }

                if (isLogined) {
                    tryUpdateOnlyLocal(contextWr)
                }
                BLog.e(TAG, "getCategory onError $categoryList")
            }
        })
    }

    /**
     * Sends an anonymous request (no access key, always with buvidSmart). The result only rewrites
     * the logged-out cache through compareDataIgnoreLogin. categoryList, openSmart and the
     * listener are not touched, and errors are only logged.
     */
    internal fun tryUpdateOnlyLocal(contextWr: WeakReference<Context>) {
        BLog.e(TAG, "tryUpdateOnlyLocal")
        val context = contextWr.get() ?: return
        val buvidSmart = TvPreferenceHelper.getBuvidSmart(fapp)
        val regionService = ServiceGenerator.createService(RegionService::class.java)
        regionService.getRegions(null, buvidSmart, HwIdHelper.getDid(fapp)).enqueue(object : RegionApiCallback<ArrayList<CategoryMeta>>() {
            override fun onDataSuccess(result: RegionResponse<ArrayList<CategoryMeta>>?) {
                BLog.e(TAG, "getCategory interface local isSmart=${result?.is_smart}  data=${result?.data}")
                val remoteResult = result?.data
                // An empty or missing response leaves the logged-out cache as it is.
                if (result == null || remoteResult == null || remoteResult.isEmpty()) {
                    return
                }
                val cacheData = retrieveFromCache(context, "")
                val data = compareDataIgnoreLogin(context, result, cacheData)
                BLog.d(TAG, "tryUpdateOnlyLocal finish $data")
            }

            override fun onError(t: Throwable) {
                BLog.e(TAG, "getCategory local onError", t)
            }
        })
    }

    /**
     * Unlike refresh, this checks the current account's cache before going to the network. A
     * cleared Context makes retrieveFromCache return null, and tryUpdate then answers with the
     * defaults.
     */
    fun checkInit(context: WeakReference<Context>, listener: UpdateListener) {
        if (categoryList.isNotEmpty()) {
            listener.onFinished(categoryList)
            return
        }
        val taskResult = retrieveFromCache(context.get(), if (BiliAccount.get(fapp).isLogin) "${BiliAccount.get(fapp).mid()}" else "")
        val data = taskResult?.data
        if (data.isNullOrEmpty()) {
            tryUpdate(context, listener)
        } else {
            categoryList.clear()
            categoryList.addAll(data)
            listener.onFinished(categoryList)
        }
    }

    /**
     * Memory is cleared at once, while every account's cache file is deleted on a background
     * thread. A read made right after this call can still find a file.
     */
    fun clear(context: Context) {
        categoryList.clear()
        Task.callInBackground {
            File(context.filesDir, "category").listFiles()?.forEach { it.delete() }
        }
    }

    /**
     * Returns the list to show and persists the cache. With a cache present and the user logged in
     * or is_smart equal to 1, the remote list wins and keeps the old custom flag. When logged out
     * and not smart, a custom cache is merged and a non-custom cache is replaced by the remote
     * list. With no cache, the remote list is saved, or defaults are returned unsaved when the
     * remote list is empty.
     */
    fun compareData(context: Context, remoteResult: RegionResponse<ArrayList<CategoryMeta>>, cache: CategoryCache?): ArrayList<CategoryMeta> {
        // Turned false when the merge falls back to the remote list, so the saved cache stops
        // counting as custom.
        var customExists = cache?.custom ?: false
        val arrayList = cache?.data
        val smart = (remoteResult.is_smart == 1)
        // 4K entries (is4K == 1) are kept only when the device supports 4K or the lab 4K setting
        // equals 1.
        val support4K = TvUtils.isSupport4K() || TvPreferenceHelper.getLab4KState(fapp) == 1
        var finalList = if (support4K) {
            remoteResult.data
        } else {
            val result = ArrayList<CategoryMeta>()
            remoteResult.data.forEach { if (it.is4K != 1) result.add(it) }
            result
        }
        if (arrayList != null && arrayList.isNotEmpty()) { // 已有缓存
            // 已登录，或者接口返回智能分区，以远程信息为准，其余情况与本地缓存合并
            if (BiliAccount.get(fapp).isLogin || smart) {
                val currentTimeMillis = System.currentTimeMillis()
                saveToFile(context, CategoryCache(customExists, currentTimeMillis, finalList), if (BiliAccount.get(fapp).isLogin) "${BiliAccount.get(fapp).mid()}" else "")
            } else {
                // 合并本地缓存和远程数据: 1.保留远程数据的锁定分区 2.按本地顺序添加远程数据中存在的非锁定分区
                if (customExists) {
                    val lockedCategory = ArrayList<CategoryMeta>()
                    // Keyed by tid, so when the remote list repeats a tid, the later entry wins.
                    val idMap = LinkedHashMap<Int, CategoryMeta>()
                    for (remoteCategory in finalList) {
                        if (remoteCategory.locked) {
                            lockedCategory.add(remoteCategory)
                        }
                        idMap[remoteCategory.tid] = remoteCategory
                    }
                    val safeList = ArrayList<CategoryMeta>()
                    if (lockedCategory.isNotEmpty()) {
                        safeList.addAll(lockedCategory)
                    }
                    // The local order decides the order of unlocked entries. Local entries missing
                    // from the remote list are dropped, and remote unlocked entries absent from
                    // the cache are left out at this point.
                    for (localCategory in arrayList) {
                        if (idMap.containsKey(localCategory.tid)) {
                            val categoryMeta = idMap[localCategory.tid]
                            if (categoryMeta != null && !categoryMeta.locked) {
                                safeList.add(categoryMeta)
                            }
                        }
                    }
                    // 保底机制：如果合并后的结果比直接返回的结果少，直接使用远程结果
                    finalList = if (safeList.size >= finalList.size) {
                        safeList
                    } else {
                        customExists = false
                        finalList
                    }

                    // 避免存入本地的data为空
                    if (finalList.isEmpty()) {
                        // The defaults are returned here without being written to the cache.
                        finalList = defaultCategoryList
                    } else {
                        // 更新本地缓存（合并后）
                        val currentTimeMillis = System.currentTimeMillis()
                        saveToFile(context, CategoryCache(customExists, currentTimeMillis, finalList), if (BiliAccount.get(fapp).isLogin) "${BiliAccount.get(fapp).mid()}" else "")
                    }
                } else {
                    // 本地没有排序缓存，直接同步接口数据到本地缓存
                    val currentTimeMillis = System.currentTimeMillis()
                    saveToFile(context, CategoryCache(false, currentTimeMillis, finalList), if (BiliAccount.get(fapp).isLogin) "${BiliAccount.get(fapp).mid()}" else "")
                }
            }
        } else {
            // 避免存入本地的data为空
            if (finalList.isEmpty()) {
                return defaultCategoryList
            }

            val currentTimeMillis = System.currentTimeMillis()
            saveToFile(context, CategoryCache(false, currentTimeMillis, finalList), if (BiliAccount.get(fapp).isLogin) "${BiliAccount.get(fapp).mid()}" else "")
        }

        return finalList
    }

    /**
     * 合并不区分登录状态的分区数据，存储缓存时作为未登录状态的缓存
     */
    fun compareDataIgnoreLogin(context: Context, remoteResult: RegionResponse<ArrayList<CategoryMeta>>, cache: CategoryCache?): ArrayList<CategoryMeta>? {
        var customExists = cache?.custom ?: false
        val arrayList = cache?.data
        var final: ArrayList<CategoryMeta>? = null
        val support4K = TvUtils.isSupport4K() || TvPreferenceHelper.getLab4KState(fapp) == 1
        val finalList = if (support4K) {
            remoteResult.data
        } else {
            val result = ArrayList<CategoryMeta>()
            remoteResult.data.forEach { if (it.is4K != 1) result.add(it) }
            result
        }
        if (arrayList != null && arrayList.isNotEmpty()) { // 已有缓存
            // 合并本地缓存和远程数据: 1.保留远程数据的锁定分区 2.按本地顺序添加远程数据中存在的非锁定分区
            if (customExists) {
                val lockedCategory = ArrayList<CategoryMeta>()
                val idMap = LinkedHashMap<Int, CategoryMeta>()
                for (remoteCategory in finalList) {
                    if (remoteCategory.locked) {
                        lockedCategory.add(remoteCategory)
                    }
                    idMap[remoteCategory.tid] = remoteCategory
                }
                val safeList = ArrayList<CategoryMeta>()
                if (lockedCategory.isNotEmpty()) {
                    safeList.addAll(lockedCategory)
                }
                for (localCategory in arrayList) {
                    if (idMap.containsKey(localCategory.tid)) {
                        idMap[localCategory.tid]?.let {
                            if (!it.locked) {
                                safeList.add(it)
                            }
                        }
                    }
                }
                // The same size check as compareData: a merge with fewer entries than the remote
                // list gives way to the remote list and clears the custom flag.
                final = if (safeList.size >= finalList.size) {
                    safeList
                } else {
                    customExists = false
                    finalList
                }

                // 避免存入本地的data为空
                if (final!!.isEmpty()) {
                    return defaultCategoryList
                } else {
                    // 更新本地缓存（合并后）
                    val currentTimeMillis = System.currentTimeMillis()
                    saveToFile(context, CategoryCache(customExists, currentTimeMillis, final), "")
                }
            } else {
                // With a non-custom cache, the remote list replaces it and is saved as not custom.
                final = finalList
                val currentTimeMillis = System.currentTimeMillis()
                saveToFile(context, CategoryCache(false, currentTimeMillis, final), "")
            }
        } else {
            // 避免存入本地的data为空
            if (finalList.isNotEmpty()) {
                val currentTimeMillis = System.currentTimeMillis()
                saveToFile(context, CategoryCache(false, currentTimeMillis, finalList), "")
                final = finalList
            }
        }

        return final
    }

    /**
     * Receives categoryList itself, a cached data list, or defaultCategoryList. It is called on
     * the caller's thread for memory or cache hits, and from the request callback otherwise.
     */
    interface UpdateListener {
        fun onFinished(dataList: List<CategoryMeta>)
    }

    /**
     * Builds a new entry on each call, using the localized title; only tryUpdate's success path
     * adds it to categoryList.
     */
    fun generateCategoryManager(): CategoryMeta {
        //分区管理
        return CategoryMeta(T1_MANAGER, fapp.getString(StringIds.CATEGORY_MANAGER_TITLE), false)
    }

    /**
     * Searches only the in-memory list and returns the first tid match, or null before any load.
     */
    fun getCategoryRecommend(): CategoryMeta? {
        //推荐
        categoryList.forEach {
            if (it.tid == T1_RECOMMEND) {
                return it
            }
        }
        return null
    }

    /**
     * Matches on type, not tid, and returns the first hit in the in-memory list.
     */
    fun getCategoryHot(): CategoryMeta? {
        categoryList.forEach {
            if (it.type == TYPE_HOT) {
                return it
            }
        }
        return null
    }

    /**
     * Returns a new instance on each call; it is never added to categoryList.
     */
    fun getCategoryMy(): CategoryMeta {
        return CategoryMeta(T1_MY, "我的", true)
    }

    /**
     * A linear scan of the in-memory list that returns the first entry whose tid matches.
     */
    fun getCategoryById(id: Int): CategoryMeta? {
        categoryList.forEach {
            if (id == it.tid) {
                return it
            }
        }
        return null
    }

    fun isCategoryMy(categoryMeta: CategoryMeta): Boolean {
        if (categoryMeta.tid == T1_MY) {
            return true
        }
        return false
    }

    /**
     * Returns a copy, so callers can change it freely. Sources are tried in order: memory, the
     * current account's cache, the logged-out cache, then the defaults. isDefault is true only for
     * the defaults, and the individuation entry is inserted only for the other sources.
     */
    fun getRelCategory(context: WeakReference<Context>): RelCategotyBean {
        synchronized(relCategoryLock) {
            val arrayList = ArrayList<CategoryMeta>()
            var isDefault = false
            if (categoryList.isEmpty()) {
                val taskResult = retrieveFromCache(context.get(), if (BiliAccount.get(fapp).isLogin) "${BiliAccount.get(fapp).mid()}" else "")
                var data = taskResult?.data
                if (data.isNullOrEmpty()) {// 回退到未登录状态的缓存
                    val taskResult = retrieveFromCache(context.get(), "")
                    data = taskResult?.data
                }
                if (data.isNullOrEmpty()) {
                    arrayList.addAll(defaultCategoryList)
                    isDefault = true
                } else {
                    arrayList.addAll(data)
                    insertIndividuation(arrayList)
                }
            } else {
                arrayList.addAll(categoryList)
                insertIndividuation(arrayList)
            }
            BLog.i(TAG, "getRelCategory $arrayList")
            return RelCategotyBean(arrayList, isDefault)
        }
    }

    fun isCategoryManager(categoryMeta: CategoryMeta?): Boolean {
        if (categoryMeta == null) return false
        if (categoryMeta.tid == T1_MANAGER) {
            return true
        }
        return false
    }

    /**
     * 获取获取缓存
     *
     * @param context context
     * @return Category Cache
     */
    fun retrieveFromCache(context: Context?, mid: String): CategoryCache? {
        // Takes the object's monitor first and then fileLock. saveToFile takes fileLock alone, so
        // the two locks are always nested in the same order.
        synchronized(this@CategoryManager) {
            if (context == null) {
                return null
            }
            val cateJsonFile = getCateJsonFile(context, mid)
            if (!cateJsonFile.exists() || !cateJsonFile.isFile) {
                BLog.i(TAG, "retrieveFromCache file not exists")
                return null
            }
            var result: String? = null
            var inputStream: InputStream? = null
            synchronized(fileLock) {
                try {
                    inputStream = FileInputStream(cateJsonFile)
                    result = IOUtils.toString(inputStream)
                } catch (e: IOException) {
                    BLog.w(TAG, "Error read disk region.json!", e)
                } finally {
                    IOUtils.closeQuietly(inputStream)
                }
            }
            // An empty or unreadable file yields null but is kept, unlike a file that fails to
            // parse.
            if (TextUtils.isEmpty(result)) {
                BLog.i(TAG, "retrieveFromCache file isEmpty")
                return null
            }
            var value: CategoryCache? = null
            try {
                value = JSON.parseObject(result, CategoryCache::class.java)
            } catch (e: Exception) {
                BLog.w(TAG, "Error parse disk region.json!", e)
                // The bad file is removed so later reads stop failing on it; the next saveToFile
                // creates it again.
                cateJsonFile.delete()
                return null
            }
            BLog.i(TAG, "retrieveFromCache expire=${value?.expired()} $value")
            // Only a parsed cache whose expired() is false is returned. Any other parsed value is
            // treated the same as a missing file, so every caller falls through to its network or
            // default path.
            return if (value != null && !value.expired()) value else null
        }
    }

    /**
     * openSmart is assigned even when latestData is empty. Only a non-empty list replaces memory
     * and is written synchronously to the current account's cache with the given custom flag.
     */
    fun update(latestData: ArrayList<CategoryMeta>, openSmart: Boolean, custom: Boolean) {
        this.openSmart = openSmart
        if (latestData.isNotEmpty()) {
            categoryList.clear()
            categoryList.addAll(latestData)
            val cache = CategoryCache(custom, System.currentTimeMillis(), latestData)
            saveToFile(fapp, cache, if (BiliAccount.get(fapp).isLogin) "${BiliAccount.get(fapp).mid()}" else "")
        }
    }
}

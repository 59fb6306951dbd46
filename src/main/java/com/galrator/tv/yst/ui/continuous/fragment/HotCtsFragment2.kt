/*
 * Plays the hot list continuously as a single page. showLoading runs loadHotData on a background
 * thread, which reads an encrypted file cache, falls back to the popular API only when the cache
 * yields nothing and converts the entries with toDisplays. The result or the failure is then
 * delivered on the UI thread. A live entry registers the fragment for live-state messages, and
 * when that room goes offline onStateChange removes it from the list and restarts playback if it
 * was the current item. The registration is dropped in onDestroy.
 */
package com.galrator.tv.yst.ui.continuous.fragment

import android.os.Bundle
import bolts.Task
import com.alibaba.fastjson.JSON
import com.bilibili.api.BiliApiException
import com.bilibili.droid.FileUtils
import com.bilibili.droid.crypto.AES
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.foundation.FoundationAlias
import com.bilibili.okretro.BiliApiParseException
import com.bilibili.okretro.ServiceGenerator
import com.bilibili.okretro.utils.ExBilowUtil
import com.galrator.tv.yst.api.BiliApiApiService
import com.galrator.tv.yst.api.main.MainHot
import com.galrator.tv.yst.perf.BusinessPerfParams
import com.galrator.tv.yst.player.facade.data.AutoPlayDisplay
import com.galrator.tv.yst.support.RecLiveStateHelper
import com.galrator.tv.yst.support.TvUtils
import com.vallevan.lib.BundleUtil
import java.io.File
import java.io.IOException
import java.nio.charset.Charset
import retrofit2.HttpException
import tv.danmaku.android.log.BLog

class HotCtsFragment2 : BaseCtsFragment2(), RecLiveStateHelper.LiveStateListener {
    /**
     * Sent with the popular request; read from the arguments in onCreate.
     */
    private var aid = 0L

    /**
     * The live entry that onStateChange watches. It is set during conversion, so when there are
     * several live entries only the last one is kept.
     */
    private var liveDisplay: AutoPlayDisplay? = null

    override fun getDefaultFromPage():Int {
        return 13
    }

    override fun isPlayerNotInTop(): Boolean {
        return false
    }


    override fun getFrom(): Int {
        return 4
    }

    override fun shouldPreload(): Boolean {
        return true
    }

    override fun showLoading() {
        super.showLoading()
        val statusParams = BusinessPerfParams()
        // 测 CS 接口
        statusParams.viewApiNode.start()



        // Any exception in loadHotData, including network and parse errors, faults the task and
        // reaches onLoadError on the UI thread; the perf timer is ended only on success.
        Task.callInBackground<List<AutoPlayDisplay>?> { loadHotData() }
            .continueWith({ task: Task<List<AutoPlayDisplay>?>? ->
                if (task!!.isFaulted) {
                    onLoadError(task.error)
                    return@continueWith null
                }

                // 接口刚回来就测，统计 CS 结果
                statusParams.viewApiNode.end()
                loadList(task.result, statusParams)
                null
            }, Task.UI_THREAD_EXECUTOR)
    }



    private fun loadHotData(): List<AutoPlayDisplay> {
        // 先读缓存
        var hotList = readCachedHot().toMutableList()
        // Empty content, failed decryption and unparsable JSON all return an empty list, so each
        // of them leads to the network request.
        if (hotList.isNullOrEmpty()) {
            // 缓存为空兜底接口
            hotList = fetchHotFromNetwork().toMutableList()
        }
        // 转换成 AutoPlayDisplay
        return toDisplays(hotList)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        aid = BundleUtil.getLong(args, "aid")
        defaultSpmid = "ott-platform.ott-loopplay.loop-hot.all"
    }

    private fun readCachedHot(): List<MainHot> {
        val cacheFile = File(FoundationAlias.getFapp().cacheDir, "hot")
        // Reads the file named hot in the app cache directory; null or empty content means there
        // is no cached data.
        var json = FileUtils.string(cacheFile.absolutePath)
        if (json.isNullOrEmpty()) {
            return emptyList()
        }

        // The stored text is AES-encrypted, and a null result from decryption is treated as an
        // empty cache.
        val bytes = AES.decrypt("CACHE_KEY_PLACEHOLDER", "CACHE_IV_PLACEHOLDER", json)
                ?: return emptyList()

        json = String(bytes, Charset.forName("UTF-8"))

        return try {
            // Parse failures are swallowed and treated as an empty cache.
            JSON.parseArray(json, MainHot::class.java)
        } catch (e: Exception) {
            emptyList()
        }
    }

    @Throws(HttpException::class, BiliApiException::class, BiliApiParseException::class, IOException::class)
    private fun fetchHotFromNetwork(): List<MainHot> {
        val biliAccount = BiliAccount.get(FoundationAlias.getFapp())
        val isLogin: Boolean = biliAccount.isLogin()
        val access = biliAccount.getAccessKey()
        // The request type is 2 for a logged-in account and 1 otherwise; the access key is sent in
        // both cases.
        val requestType = if (isLogin) 2 else 1
        val response = ServiceGenerator.createService(BiliApiApiService::class.java)
            .popular(aid, requestType, TvUtils.getBuvid(), access).execute()

        // The !! turns a response without data into a NullPointerException, which faults the
        // background task just like the declared exceptions.
        return  ExBilowUtil.extractResponseData(response)!!
    }

    /**
     * 将热门数据转化为前端通用DisplayBean
     *
     * @param list 结果集
     */
    private fun toDisplays(list: List<MainHot>): List<AutoPlayDisplay> {
        val displays: MutableList<AutoPlayDisplay> = ArrayList()
        for (hot in list) {
            // Copies up name, id and face from the first entry of the cid list onto the hot item
            // before it is wrapped.
            val cidList = hot.getCidList()
            if (cidList != null) {
                val videoItem = cidList.firstOrNull()
                if (videoItem != null) {
                    hot.up_name = videoItem.upper_name
                    hot.up_id = videoItem.upper_id
                    hot.up_face = videoItem.upper_face
                }
            }

            val display = AutoPlayDisplay()
            display.title = hot.getTitle()
            display.cover = hot.getCover()

            // Types 0 and 2 map to videoType 1, type 1 to 2 and type 3 to 3; any other type leaves
            // videoType at its default.
            when (hot.getType()) {
                0, 2 -> display.videoType = 1
                else -> when (hot.getType()) {
                    1 -> display.videoType = 2
                    3 -> {
                        display.videoType = 3
                        // A type 3 item registers the fragment for live messages and becomes the
                        // watched live display.
                        RecLiveStateHelper.registerLiveMsg(this)
                        liveDisplay = display
                    }
                }
            }


            // The cid list becomes the auto-play data, and the raw item is kept in hot so
            // onStateChange can match its aid against the room.
            display.autoPlay = hot.getCidList()
            display.hot = hot

            displays.add(display)
        }
        return displays
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters whether or not a live item was ever seen.
        RecLiveStateHelper.unRegisterLiveMsg(this)
    }

    override fun onStateChange(liveRoom: Long, liveState: Boolean) {
        val display = liveDisplay
        // Without a live display there is nothing to remove, so state messages are ignored.
        if (display == null) {
            return
        }
        BLog.i("onStateChange liveRoom: " + liveRoom + " liveState: " + liveState)
        val statusParams = BusinessPerfParams()
        // 埋 CS 回调的起点
        statusParams.keyEventNode.start()
        // 如果直播结束了，则删除列表上展示的直播间，
        if (!liveState) {
            val hot: MainHot? = display.hot
            // Only an offline state for the room equal to the hot item's aid has any effect; an
            // online state or a different room changes nothing.
            if (hot != null && hot.aid == liveRoom) {
                // Playback moves only when the removal succeeded and the removed item is the one
                // playing; it then plays whatever sits at the view model's current index.
                if (ctsViewModel.removeCtsItem(display)&&currentItem == display) {
                    playListItemAt(ctsViewModel.curPlayingVideoPosInList, statusParams)
                }
            }
        }
        // Once a live display exists, the perf timer ends on every path, including when nothing
        // was removed.
        statusParams.keyEventNode.end()
    }
}

/*
 * Fetches the popular-video list and passes it to the view. The request type depends on whether an
 * account is logged in. HotDataCallback sends errors straight to the view. On success it starts a
 * background task that stores the list as AES-encrypted JSON in a cache file named "hot", then
 * hands the same list to the view.
 */
package com.galrator.tv.yst.ui.main.hot

import bolts.Task
import com.alibaba.fastjson.JSON
import com.bilibili.droid.FileUtils
import com.bilibili.droid.crypto.AES
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.foundation.FoundationAlias
import com.bilibili.okretro.BiliApiDataCallback
import com.bilibili.okretro.ServiceGenerator
import com.galrator.tv.yst.api.BiliApiApiService
import com.galrator.tv.yst.api.main.MainHot
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.ui.base.mvp.BasePresenter
import com.galrator.tv.yst.ui.base.mvp.Contract
import java.io.File

class HotPresenter constructor(override var view: MainHotView) : BasePresenter<MainHotView>, Contract.IPresenter<MainHotView> {

    override fun onAttach() {
        super<BasePresenter>.onAttach()
    }

    override fun onDetach() {
        super<BasePresenter>.onDetach()
    }

    /**
     * Runs asynchronously through enqueue, so the result arrives later in HotDataCallback rather
     * than being returned here.
     */
    fun requestHotList(){
        val account = BiliAccount.get(FoundationAlias.getFapp())
        // Type 1 is sent for guests and 2 for a logged-in account, together with the device buvid
        // and the account's access key.
        var type = 1
        if(account.isLogin()){
            type = 2
        }
        ServiceGenerator.createService(BiliApiApiService::class.java)
                .popular(0, type, TvUtils.getBuvid(), account.getAccessKey())
                .enqueue(HotDataCallback())
    }

    inner class HotDataCallback : BiliApiDataCallback<List<MainHot>>() {
        override fun onError(error: Throwable?) {
            view.onError(error)
        }

        override fun onDataSuccess(data: List<MainHot>?) {
            // Caching is pushed to a background task so JSON serialization, encryption and the
            // file write do not hold up the view update on the next line.
            Task.callInBackground { cacheHotList(data) }
            view?.showHotVideos(data = data)
        }

        private fun cacheHotList(data: List<MainHot>?) {
            val json = JSON.toJSONString(data)
            val result = AES.encrypt("ieqwnd2qadsdadq10", "diblhopuplvzz0h310yk6dtcwsea", json)
            // The file always goes to the same path, "hot" inside the app cache directory.
            val filePath = File(FoundationAlias.getFapp().cacheDir, "hot").absolutePath
            FileUtils.stringToFile(filePath, result)
        }

    }
}

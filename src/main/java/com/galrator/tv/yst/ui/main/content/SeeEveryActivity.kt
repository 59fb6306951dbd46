package com.galrator.tv.yst.ui.main.content

import android.app.Activity
import android.os.Bundle
import bolts.Task
import com.alibaba.fastjson.JSON
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.blrouter.RouteRequest
import com.bilibili.okretro.ServiceGenerator
import com.bilibili.okretro.utils.ExBilowUtil
import com.galrator.tv.yst.api.BiliApiApiService
import com.galrator.tv.yst.support.TvUtils
import com.vallevan.lib.BundleUtil
import com.vallevan.lib.route.schemeUri

/**
 * Route /seeEveryday (the "see every day" cards of the recommend and other tabs): plays the popular
 * list continuously from the chosen video. top_seven lists the module's videos ([{"id":..}]) and
 * position picks one (0 when absent); the hot list of the continuous screen (the server's popular list, asked as that
 * screen asks it) starts at the chosen video's place in that list, or at its top when the list lacks it.
 */
class SeeEveryActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val extras = intent.extras ?: Bundle()
        val position = BundleUtil.getInteger(extras, "position", 0)
        val aid = try {
            JSON.parseArray(BundleUtil.getString(extras, "top_seven", "[]"))
                ?.getJSONObject(position)?.getLongValue("id") ?: 0L
        } catch (e: Exception) {
            0L
        }
        Task.callInBackground {
            val account = BiliAccount.get(this)
            val hot = ExBilowUtil.extractResponseData(ServiceGenerator.createService(BiliApiApiService::class.java)
                .popular(aid, if (account.isLogin()) 2 else 1, TvUtils.getBuvid(), account.getAccessKey()).execute())
            hot?.indexOfFirst { it.aid == aid } ?: -1
        }.continueWith({ task ->
            BLRouter.routeTo(RouteRequest.Builder(schemeUri("/continuous")).extras {
                put("type", "hot")
                put("aid", aid.toString())
                put("index", maxOf(0, task.result ?: 0).toString())
                put("from_spmid", BundleUtil.getString(extras, "from_spmid", ""))
            }.build(), this)
            finish()
        }, Task.UI_THREAD_EXECUTOR)
    }
}

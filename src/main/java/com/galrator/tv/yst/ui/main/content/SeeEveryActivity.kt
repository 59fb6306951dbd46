package com.galrator.tv.yst.ui.main.content

import android.app.Activity
import android.os.Bundle
import com.alibaba.fastjson.JSON
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.blrouter.RouteRequest
import com.vallevan.lib.BundleUtil
import com.vallevan.lib.route.schemeUri

/**
 * Route /seeEveryday (the "see every day" cards of the recommend and other tabs): plays the popular
 * list continuously from the chosen video. top_seven lists the module's videos ([{"id":..}]) and
 * position picks one (0 when absent); the hot list of the continuous screen starts from it.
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
        BLRouter.routeTo(RouteRequest.Builder(schemeUri("/continuous")).extras {
            put("type", "hot")
            put("aid", aid.toString())
            put("from_spmid", BundleUtil.getString(extras, "from_spmid", ""))
        }.build(), this)
        finish()
    }
}

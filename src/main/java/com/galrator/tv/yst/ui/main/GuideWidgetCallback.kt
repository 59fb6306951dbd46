/*
 * Stores the guide widget JSON fetched for one region in TvPreferenceHelper, keyed by the regionId
 * given at construction. Errors are ignored, so previously stored data stays untouched.
 */
package com.galrator.tv.yst.ui.main

import com.alibaba.fastjson.JSONArray
import com.bilibili.lib.foundation.FoundationAlias
import com.bilibili.okretro.BiliApiDataCallback
import com.galrator.tv.yst.preference.TvPreferenceHelper

class GuideWidgetCallback(private val regionId: Long) : BiliApiDataCallback<JSONArray?>() {
    override fun onDataSuccess(data: JSONArray?) {
        TvPreferenceHelper.setGuideWidget(FoundationAlias.getFapp(), regionId, data)
        println("txz---  onDataSuccess data:$data")
    }

    override fun onError(t: Throwable?) {
    }
}

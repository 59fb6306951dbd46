/*
 * Fetches whether the home red dot should show and publishes the answer as a Boolean in LiveData
 * for observers. requestRedDotInfo builds the service and passes the current account's access key,
 * or an empty string when there is no account or key. It then enqueues the call through
 * attachToLifecycle and enqueueSafe.
 */
package com.galrator.tv.yst.ui.main

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.foundation.fapp
import com.bilibili.okretro.BiliApiDataCallback
import com.bilibili.okretro.ServiceGenerator
import com.galrator.tv.yst.api.BiliUiApiService
import com.galrator.tv.yst.api.notification.HomeRedDotResponse
import com.vallevan.lib.lifecycle.BaseViewModel
import com.vallevan.lib.lifecycle.LiveDataInitializer

class MainViewModel(application: Application) : BaseViewModel(application) {
    val redDotNeedShownLiveDta: MutableLiveData<Boolean> by LiveDataInitializer<MutableLiveData<Boolean>>()

    /**
     * 请求红点信息
     */
    fun requestRedDotInfo() {
        val service = ServiceGenerator.createService(BiliUiApiService::class.java)
        val account = BiliAccount.get(fapp)
        val call = account?.accessKey.orEmpty().run {
            service.fetchRedDotInfo(this)
        }
        call.attachToLifecycle().enqueueSafe(object : BiliApiDataCallback<HomeRedDotResponse>() {
            override fun onDataSuccess(data: HomeRedDotResponse?) {
                // Only a response whose redDot equals 1 shows the dot; a null body or any other
                // value publishes false.
                redDotNeedShownLiveDta.value = data?.redDot == 1
            }

            override fun onError(t: Throwable?) {
                // A failed request also publishes false, so observers always receive an answer and
                // hide the dot.
                redDotNeedShownLiveDta.value = false
            }

        })

    }
}

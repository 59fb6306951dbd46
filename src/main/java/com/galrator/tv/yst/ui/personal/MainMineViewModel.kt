package com.galrator.tv.yst.ui.personal

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.foundation.FoundationAlias
import com.bilibili.okretro.BiliApiDataCallback
import com.bilibili.okretro.ServiceGenerator
import com.galrator.tv.yst.api.BiliUiApiService
import com.galrator.tv.yst.api.notification.UnreadNotificationResponse

/** The personal centre's red dot: the number of unread notices (GET /x/tv/message/unread). */
class MainMineViewModel : ViewModel() {

    val redDotCount = MutableLiveData<Int?>()

    fun fetchRedDot() {
        ServiceGenerator.createService(BiliUiApiService::class.java)
            .fetchNumberOfUnreadNotice(BiliAccount.get(FoundationAlias.getFapp()).accessKey)
            .enqueue(object : BiliApiDataCallback<UnreadNotificationResponse>() {
                override fun onDataSuccess(data: UnreadNotificationResponse?) {
                    redDotCount.value = data?.count
                }

                override fun onError(t: Throwable?) {
                }
            })
    }
}

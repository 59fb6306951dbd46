/*
 * Loads the page modules for one category and turns them into banner rows. setCategoryFromBundle
 * must run before fetchModules, since the request's ids come from categoryMeta. fetchModules posts
 * each result, together with timing params started before the call, into eSportLiveData.
 * recommendItems and getBannerItems only read the latest value there, so both return null until a
 * result with data has arrived.
 */
package com.galrator.tv.yst.ui.main.content.esport.banner

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.foundation.fapp
import com.bilibili.okretro.ServiceGenerator
import com.galrator.tv.yst.api.BiliApiApiService
import com.galrator.tv.yst.api.category.CategoryMeta
import com.galrator.tv.yst.api.main.MainRecommendV3
import com.galrator.tv.yst.api.main.ModPageResponse
import com.galrator.tv.yst.perf.BusinessPerfParams
import com.galrator.tv.yst.support.ChannelHelper
import com.galrator.tv.yst.ui.main.content.esport.ESportLiveData
import com.vallevan.lib.lifecycle.BaseViewModel
import com.vallevan.lib.lifecycle.LiveDataInitializer
import com.vallevan.lib.network.ResponseResultCallback
import com.vallevan.lib.network.Result
import com.vallevan.lib.util.nullOr

class ESportBannerViewModel(application: Application) : BaseViewModel(application) {

    var categoryMeta: CategoryMeta? = null
        private set

    val eSportLiveData: MutableLiveData<ESportLiveData> by LiveDataInitializer<MutableLiveData<ESportLiveData>>()

    val recommendItems: List<MainRecommendV3>?
        get() = eSportLiveData.value?.result?.data

    fun setCategoryFromBundle(args: Bundle?) {
        categoryMeta = args?.getParcelable("content_page_category")
    }
    
    fun fetchModules() {
        val businessPerfParams = BusinessPerfParams()
        businessPerfParams.viewApiNode.start()
        val service = ServiceGenerator.createService(BiliApiApiService::class.java)
        // With no categoryMeta, both ids are sent as the nullOr fallback of -1.
        val call = service.modPageV2(categoryMeta?.realId.nullOr(-1), categoryMeta?.tid.nullOr(-1),
            ChannelHelper.getChannel(fapp), BiliAccount.get(fapp).accessKey)
        call.attachToLifecycle().enqueueSafe(object : ResponseResultCallback<ModPageResponse<MutableList<MainRecommendV3>>, MutableList<MainRecommendV3>>() {
            override fun onResult(result: Result<MutableList<MainRecommendV3>>) {
                eSportLiveData.value = ESportLiveData(result, businessPerfParams)
            }
        })
    }

    fun getBannerItems(): List<BannerGroupViewData>? {
        val items = recommendItems
            ?: return null
        return items.mapNotNull { item ->
            when {
                item == null -> null
                // Type 28 entries and entries with no data are dropped; a null title becomes an
                // empty string.
                item.type == 28 -> null
                item.data.isNullOrEmpty() -> null
                else -> {
                    val title = item.title ?: ""
                    when (item.type) {
                        // Types 9, 10 and 11 map to 1, 2 and 3; for example, type 10 gives 10 - 8
                        // = 2.
                        9, 10, 11 -> BannerGroupViewData(item, title, item.type - 8)

                        else -> {
                            // Any other type gets 4 when flexible is 1, otherwise 1 with the extra
                            // flag set to true.
                            if (item.flexible == 1) {
                                BannerGroupViewData(item, title, 4)
                            } else {
                                BannerGroupViewData(item, title, 1, true)
                            }
                        }
                    }
                }
            }
        }
    }
}

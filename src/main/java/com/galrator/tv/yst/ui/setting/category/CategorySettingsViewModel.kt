/*
 * Loads the user's region list from the server, turns it into the rows shown on the category
 * settings screen, and saves edits back. loadRegions stores the whole Result in
 * categorySetsLiveData. The getters read the parsed list from it, and read the default regions and
 * their title through its raw response body, so buildSettingItems returns an empty list until a
 * load has filled that LiveData. Saving the order sends the ids from joinCategoryIds as one
 * comma-separated string, for example "1,5,9". Each save posts its outcome to its own LiveData.
 */
package com.galrator.tv.yst.ui.setting.category

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.foundation.FoundationAlias
import com.bilibili.okretro.ServiceGenerator
import com.galrator.tv.yst.R
import com.galrator.tv.yst.api.YstUIApiServices
import com.galrator.tv.yst.api.category.CategoryMeta
import com.galrator.tv.yst.api.settings.region.DefaultRegion
import com.galrator.tv.yst.api.settings.region.RegionResponse
import com.galrator.tv.yst.ui.setting.category.sub.DefaultCategoryAdjustViewData
import com.galrator.tv.yst.ui.setting.category.sub.RegionAdjustViewData
import com.vallevan.lib.lifecycle.BaseViewModel
import com.vallevan.lib.lifecycle.LiveDataInitializer
import com.vallevan.lib.network.DataResultCallback
import com.vallevan.lib.network.ResponseResultCallback
import com.vallevan.lib.network.Result
import com.vallevan.lib.util.res2String

class CategorySettingsViewModel(app: Application) : BaseViewModel(app) {
    /**
     * Holds the latest region-list result and is also the source for the default regions, which
     * are read from its raw response body.
     */
    val categorySetsLiveData: MutableLiveData<Result<List<CategoryMeta>>> by LiveDataInitializer()
    val saveResultLiveData: MutableLiveData<Result<Any>> by LiveDataInitializer()
    ///默认区设置状态
    val defaultSetResultLiveData: MutableLiveData<CategoryResponseData> by LiveDataInitializer()

    var regionName: String? = ""

    ///获取向服务端请求的区ID 逗号分隔
    fun joinCategoryIds(viewData: CategoryOperateViewData?): String =
        (viewData?.subViewData as? List<*>)?.mapNotNull {
            ((it as? RegionAdjustViewData)?.data as? CategoryMeta)?.realId
        }?.joinToString(",") ?: ""

    private fun getDefaultRegionTitle(): String? =
        (categorySetsLiveData.value?.rawResponse?.body() as? RegionResponse<*>)?.dftRegionTitle

    fun getCategories(): List<CategoryMeta>? =
        categorySetsLiveData.value?.data

    fun getDefaultRegions(): List<DefaultRegion>? =
        (categorySetsLiveData.value?.rawResponse?.body() as? RegionResponse<*>)?.dftRegions

    /**
     * The row order is fixed: the custom regions' title and grid come first, then the default
     * regions' title and grid. Each pair is added only when its list is non-empty, so the result
     * has zero, two or four entries.
     */
    fun buildSettingItems(): List<Any> {
        // Null entries are dropped, and each remaining meta becomes a region item that keeps its
        // name, its lock flag and the meta itself, which joinCategoryIds later reads realId from.
        val regionData = getCategories()?.mapNotNull {
            it?.let { meta -> RegionAdjustViewData(meta.name, meta.locked, data = meta) }
        }
        val result = mutableListOf<Any>()
        if (regionData?.isNotEmpty() == true) {
            result.add(
                CategoryTitleViewData(
                    res2String(R.string.ystui_region_custom),
                    res2String(R.string.ystui_click_ok_to_adjust_and_back_to_save)
                )
            )
            result.add(CategoryOperateViewData(regionData))
        }
        val defaultRegion = getDefaultRegions()?.mapNotNull {
            it?.let { region -> DefaultCategoryAdjustViewData(region.name, region.default, region) }
        }
        if (defaultRegion?.isNotEmpty() == true) {
            // The server's default-region title is used unless it is missing or blank, in which
            // case the string resource is shown instead.
            result.add(
                CategoryTitleViewData(
                    getDefaultRegionTitle().orEmpty()
                        .ifBlank { res2String(R.string.ystui_default_home_region) },
                    null
                )
            )
            result.add(CategoryOperateViewData(defaultRegion))
        }
        return result;
    }

    /**
     * The access key of the current account is sent and may be null; the call is attached to this
     * view model's lifecycle before it is enqueued.
     */
    fun loadRegions() = ServiceGenerator.createService(YstUIApiServices::class.java)
        .getRegionList(BiliAccount.get(FoundationAlias.getFapp())?.accessKey)
        .attachToLifecycle()
        .enqueueSafe(object : ResponseResultCallback<RegionResponse<List<CategoryMeta>>, List<CategoryMeta>>() {
            override fun onResult(result: Result<List<CategoryMeta>>) {
                categorySetsLiveData.value = result
            }
        })

    /**
     *保存设置的分区顺序，逗号分隔
     */
    fun saveRegion(regionIds: String?) =
        ServiceGenerator.createService(YstUIApiServices::class.java).saveRegion(
            BiliAccount.get(FoundationAlias.getFapp())?.accessKey,
            regionIds
        )
            .attachToLifecycle()
            .enqueueSafe(object : DataResultCallback<Any>() {
                // The outcome of saving the order, whether it succeeded or failed, goes straight
                // to saveResultLiveData.
                override fun onResult(result: Result<Any>) {
                    saveResultLiveData.value = result
                }
            })

    /**
     * 设置默认推荐分区
     */
    fun saveDefaultRegion(regionId: String?, parentPos: Int, subPos: Int) =
        ServiceGenerator.createService(YstUIApiServices::class.java)
            .saveRegion(BiliAccount.get(FoundationAlias.getFapp())?.accessKey, "", regionId, "2")
            .attachToLifecycle()
            .enqueueSafe(object : DataResultCallback<Any>() {
                // The parent and sub positions travel with the result, so the observer can tell
                // which default-region item the outcome belongs to.
                override fun onResult(result: Result<Any>) {
                    defaultSetResultLiveData.value =
                        CategoryResponseData(result, parentPos, subPos)
                }
            })

}

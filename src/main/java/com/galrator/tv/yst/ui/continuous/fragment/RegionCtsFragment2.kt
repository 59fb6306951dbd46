/*
 * Plays a looping list built from one category's module page. onCreate reads the category and
 * module ids from the arguments, and showLoading sends a mod page request for that category, so
 * the ids must be read before loading starts. ModPageCallback ends the API timing node, turns the
 * first matching type-20 module into display cards and passes them to loadList. Errors go to
 * onLoadError instead.
 */
package com.galrator.tv.yst.ui.continuous.fragment

import android.os.Bundle

import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.foundation.FoundationAlias
import com.bilibili.okretro.ServiceGenerator
import com.galrator.tv.yst.api.BiliApiApiService
import com.galrator.tv.yst.api.main.MainHot
import com.galrator.tv.yst.api.main.MainRecommendV3
import com.galrator.tv.yst.api.main.ModPageApiCallback
import com.galrator.tv.yst.api.main.ModPageResponse
import com.galrator.tv.yst.perf.BusinessPerfParams
import com.galrator.tv.yst.player.facade.data.AutoPlayDisplay
import com.galrator.tv.yst.support.ChannelHelper
import com.vallevan.lib.BundleUtil

class RegionCtsFragment2 : BaseCtsFragment2() {
    /**
     * The callback keeps the params object started in showLoading, so the timing node it ends
     * belongs to that same request.
     */
    class ModPageCallback(
        private val params: BusinessPerfParams,
        private val fragment: RegionCtsFragment2,
    ) : ModPageApiCallback<List<MainRecommendV3>>() {
        override fun onDataSuccess(result: ModPageResponse<List<MainRecommendV3>>?) {
            params.viewApiNode.end()
            // The response data is cast to a list of nullable items; a null response or null data
            // gives an empty card list.
            fragment.loadList(
                fragment.convertRecommendsStatic(result?.data as List<MainRecommendV3?>?),
                params
            )
        }

        override fun onError(t: Throwable) {
            fragment.onLoadError(t)
        }
    }

    /**
     * Sent as the category in every mod page request.
     */
    private var categoryId: Int = 0
    /**
     * 0 means the first type-20 module of any id is accepted.
     */
    private var moduleId: Int = 0

    // Only the first module of type 20 matching moduleId (or any, when moduleId is 0) is converted
    private fun convertRecommendsStatic(list: List<MainRecommendV3?>?): List<AutoPlayDisplay> {
        val cards = ArrayList<AutoPlayDisplay>()
        list?.run {
            for (type in list) {
                if (type != null && type.type == 20 && (moduleId == type.id || moduleId == 0)) {
                    type.data?.let {
                        for (cont in it) {
                            val ad = AutoPlayDisplay()
                            ad.title = cont?.title
                            ad.cover = cont?.cover
                            // dataType 1 maps to videoType 2; any other value, including a null
                            // item, maps to 1.
                            ad.videoType = if (cont?.dataType == 1) 2 else 1
                            ad.autoPlay = cont?.cidList
                            ad.hot = MainHot()
                            ad.hot?.apply {
                                // The uploader fields come only from the first cid entry. With no
                                // entries, the id falls back to 0 and the face and name fall back
                                // to empty strings.
                                up_id = cont?.cidList?.firstOrNull()?.upper_id ?: 0
                            }
                            ad.hot?.apply {
                                up_face = cont?.cidList?.firstOrNull()?.upper_face ?: ""
                            }
                            ad.hot?.apply {
                                up_name = cont?.cidList?.firstOrNull()?.upper_name ?: ""
                            }
                            cards.add(ad)
                        }
                    }
                    // Returns after the first matching module, even when its data is null, so
                    // later modules are never read. Example: with moduleId 5 and type-20 modules
                    // of ids 3 and 5, only module 5's items are converted.
                    return cards
                }
            }
        }
        return cards
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            categoryId = BundleUtil.getInteger(this, "category_id")
            moduleId = BundleUtil.getInteger(this, "module_id")

            val title: String = BundleUtil.getString(this, "name")
        }
        defaultSpmid = "ott-platform.ott-loopplay.loop-oc.all"
    }

    override fun getFrom(): Int {
        return 0
    }

    override fun isPlayerNotInTop(): Boolean {
        return false
    }

    /**
     * Each call creates fresh timing params and sends a new request; the result arrives through
     * ModPageCallback.
     */
    override fun showLoading() {
        super.showLoading()
        val params = BusinessPerfParams()
        params.viewApiNode.start()
        // The access key is read when the request is built, so it belongs to the account that is
        // current at that moment.
        val access_key = BiliAccount.get(FoundationAlias.getFapp()).getAccessKey()
        ServiceGenerator.createService(BiliApiApiService::class.java).modPage(
            categoryId,
            ChannelHelper.getChannel(FoundationAlias.getFapp()),
            access_key
        )
            .enqueue(ModPageCallback(params, this))
    }
}

/*
 * Plays a looping list built from one tag's label detail. onCreate reads tag_id from the
 * arguments, and showLoading starts a timing node and requests the detail label for that tag.
 * DetailLabelCallback ends the node, converts every label into a display card and hands the cards
 * with the same params to loadList. Failures are passed to onLoadError.
 */
package com.galrator.tv.yst.ui.continuous.fragment

import android.os.Bundle

import com.bilibili.okretro.BiliApiDataCallback
import com.bilibili.okretro.ServiceGenerator
import com.galrator.tv.yst.api.BiliApiApiService
import com.galrator.tv.yst.api.main.MainHot
import com.galrator.tv.yst.api.video.DetailLabel
import com.galrator.tv.yst.perf.BusinessPerfParams
import com.galrator.tv.yst.player.facade.data.AutoPlayDisplay
import com.vallevan.lib.BundleUtil

class TagCtsFragment2 : BaseCtsFragment2() {
    class DetailLabelCallback(
        private val params: BusinessPerfParams,
        private val fragment: TagCtsFragment2,
    ) : BiliApiDataCallback<DetailLabel>() {
        /**
         * A null label or a null mList produces an empty card list, not an error.
         */
        override fun onDataSuccess(label: DetailLabel?) {
            params.viewApiNode.end()
            fragment.loadList(fragment.convertLabelsStatic(label?.mList), params)
        }

        override fun onError(t: Throwable?) {
            fragment.onLoadError(t)
        }
    }

    /**
     * Read in onCreate and used as the only key of the detail label request.
     */
    private var tagId: Long = 0

    /**
     * Unlike the region variant, every label is converted, and each card gets videoType 1.
     */
    private fun convertLabelsStatic(list: List<DetailLabel.Label>?): List<AutoPlayDisplay> {
        val cards = ArrayList<AutoPlayDisplay>()
        list?.run {
            for (cont in list) {
                val ad = AutoPlayDisplay().apply {
                    title = cont.mTitle
                    cover = cont.mCover
                    videoType = 1
                    autoPlay = cont.cidList
                    hot = MainHot()
                }
                // Uploader data is copied only when cidList has at least one entry; otherwise hot
                // stays a new MainHot with its own defaults.
                if (cont.cidList?.isNotEmpty() == true) {
                    ad.hot?.apply {
                        up_name = cont.cidList!![0].upper_name ?: ""
                        up_id = cont.cidList!![0].upper_id
                        up_face = cont.cidList!![0].upper_face ?: ""
                    }
                }
                cards.add(ad)
            }
        }
        return cards
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            tagId = BundleUtil.getLong(this, "tag_id")
            val title = BundleUtil.getString(this, "name")
        }
        defaultSpmid = "ott-platform.ott-loopplay.loop-tag.all"
    }

    override fun getFrom(): Int {
        return 0
    }

    override fun isPlayerNotInTop(): Boolean {
        return false
    }

    /**
     * Each call sends a new request with its own timing params.
     */
    override fun showLoading() {
        super.showLoading()
        val params = BusinessPerfParams()
        params.viewApiNode.start()
        ServiceGenerator.createService(BiliApiApiService::class.java).getDetailLabel(tagId)
            .enqueue(DetailLabelCallback(params, this))
    }
}

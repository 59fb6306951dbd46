/*
 * Plays the account's watch-later list, fetched in pages of 100. showLoading requests the current
 * page, which starts at 1. WatchLaterCallback sets startIndex to the card matching aid, hands the
 * raw cards to loadList and then calls appendCardsStatic. That call requests the next page,
 * converts it with toAutoPlayDisplays and appends it to ctsViewModel. isLoading keeps at most one
 * append in flight, and onViewCreated marks the view model as multi-page.
 */
package com.galrator.tv.yst.ui.continuous.fragment

import android.os.Bundle
import android.view.View

import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.foundation.FoundationAlias
import com.bilibili.okretro.BiliApiDataCallback
import com.bilibili.okretro.ServiceGenerator
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.api.BiliApiApiService
import com.galrator.tv.yst.api.favorite.WatchLaterContent
import com.galrator.tv.yst.perf.BusinessPerfParams
import com.galrator.tv.yst.player.facade.data.AutoPlayDisplay
import com.galrator.tv.yst.player.facade.data.CommonData
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.util.AutoPlayUtils
import com.vallevan.lib.BundleUtil

class WatchLaterCtsFragment : BaseCtsFragment2() {
    class WatchLaterCallback(
        private val params: BusinessPerfParams,
        private val fragment: WatchLaterCtsFragment,
    ) : BiliApiDataCallback<WatchLaterContent>() {
        /**
         * The first page goes to loadList unconverted; scrollToCurrentCard runs before it so
         * startIndex is already set.
         */
        override fun onDataSuccess(content: WatchLaterContent?) {
            params.viewApiNode.end()
            val cards = content?.cardList
            fragment.scrollToCurrentCard(cards)
            fragment.loadList(cards, params)

            fragment.appendCardsStatic(content?.cardList)
        }

        override fun onError(t: Throwable?) {
            fragment.onLoadError(t)
        }
    }

    /**
     * Read in onCreate; the card whose cardId equals it becomes the start position.
     */
    private var aid: Long = 0
    private val pageSize = 100
    /**
     * Only ever increases: showLoading uses it as it is, and each append pre-increments it.
     */
    private var page = 1

    // Requests the next page and appends it to the playlist
    private fun appendCardsStatic(list: List<AutoPlayCard>?) {
        // isLoading is set before the empty check, so an empty list leaves it true and later calls
        // return here.
        if (isLoading) {
            return
        }

        isLoading = true
        if (list.isNullOrEmpty()) {
            return
        }
        val access_key = BiliAccount.get(FoundationAlias.getFapp()).accessKey
        // The pre-increment makes the first append ask for page 2; page stays advanced even if the
        // request fails, and onError only clears isLoading.
        ServiceGenerator.createService(BiliApiApiService::class.java).getWatchLater(access_key, ++page, pageSize).enqueue(object : BiliApiDataCallback<WatchLaterContent>() {
            override fun onDataSuccess(content: WatchLaterContent?) {
                isLoading = false
                // Results that arrive after the activity is finishing or destroyed are dropped.
                if (activity?.isFinishing == true || TvUtils.isActivityDestroy(activity)) {
                    return
                }
                var list = convertCardsStatic(content?.cardList)
                if (list.isNullOrEmpty()) {
                    return
                }
                ctsViewModel.addCtsDataToLast(list)
            }

            override fun onError(t: Throwable?) {
                isLoading = false
            }
        })
    }

    private fun convertCardsStatic(list: List<AutoPlayCard>?): List<AutoPlayDisplay>? {
        // The return inside let leaves the function at once; a null list yields null.
        var result = list?.let {
            return toAutoPlayDisplays(list)
        }
        return result
    }

    /**
     * Picks the first index whose cardId equals aid; with no match, startIndex keeps its previous
     * value.
     */
    fun scrollToCurrentCard(list: List<AutoPlayCard>?) {
        list?.let {
            for (index in list.indices) {
                if (list[index].cardId == aid) {
                    startIndex = index
                    break
                }
            }
        }
    }

    /**
     * Makes one display per card. A missing catalog gives an empty category name, and a missing
     * uploader gives hasFollow false.
     */
    fun toAutoPlayDisplays(autoPlayCards: List<AutoPlayCard>): List<AutoPlayDisplay> {
        val displays = ArrayList<AutoPlayDisplay>()
        for (card in autoPlayCards) {
            val list = AutoPlayUtils.transferAutoPlay(card)
            val autoPlayDisplay = AutoPlayDisplay().apply {
                autoPlay = list
                labels = card.labels
                categoryName = card.catalog?.catalogName ?: ""
                cover = AutoPlayUtils.getCover(card)
                hasFollow = card.uploader?.hasFollow ?: false
                subtitle = card.subtitle
                videoType = card.cardType
                title = card.title
            }
            displays.add(autoPlayDisplay)
        }
        return displays
    }

    override fun getDefaultFromPage(): Int {
        return 14
    }

    override fun shouldPreload(): Boolean {
        return true
    }

    override fun getFrom(): Int {
        return 3
    }

    /**
     * Example: if the stored fromSpmid is a and the player reports b, the report carries spmid b
     * and fromSpmid a, and the stored value becomes b for the next report. In second play mode the
     * report's fromSpmid is always the favorites constant.
     */
    override fun getReportData(): CommonData.ReportData {
        val data = CommonData.ReportData()
        data.spmid = secondaryController.onPlayerSpmid() ?: defaultSpmid
        data.fromSpmid = if (secondaryController.isSecondPlayMode) {
            "ott-platform.ott-loopplay.loop-favorites.all"
        } else {
            fromSpmid
        }
        if (data.spmid != fromSpmid) {
            fromSpmid = secondaryController.onPlayerSpmid() ?: defaultSpmid
        }
        data.autoPlay = "6"
        return data
    }

    override fun showLoading() {
        super.showLoading()
        val params = BusinessPerfParams()
        params.viewApiNode.start()
        val account = BiliAccount.get(FoundationAlias.getFapp())
        ServiceGenerator.createService(BiliApiApiService::class.java)
            .getWatchLater(account.accessKey, page, pageSize).enqueue(WatchLaterCallback(params, this))
    }

    override fun isPlayerNotInTop(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read from the arguments before any load, since scrollToCurrentCard compares against it.
        aid = BundleUtil.getLong(arguments, "aid")
        defaultSpmid = "ott-platform.ott-loopplay.loop-favorites.all"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ctsViewModel.hasMultiPage = true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

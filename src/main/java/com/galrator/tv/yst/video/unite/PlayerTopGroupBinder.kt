/*
 * Binds the top group from the AutoPlayCard attached to the currently playing video. On attach it
 * shows the subtitle labels, the description, the buy button, and the search and back-home clicks.
 * On detach it shows the video title again, formatted by the reporter.
 */
package com.galrator.tv.yst.video.unite

import android.view.View
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.video.ui.unite.TopGroupWidgetV2
import com.galrator.tv.yst.video.ui.unite.VideoCategory
import com.vallevan.lib.Dimens

class PlayerTopGroupBinder(private val category: VideoCategory, private val topGroup: TopGroupWidgetV2) : BaseTopGroupDelegate() {


    /**
     * Nothing is bound when the container, director service or current video is missing, or when
     * its extra is not an AutoPlayCard.
     */
    override fun onAttach() {
        val card = topGroup.mPlayerContainer
            ?.videoPlayDirectorService
            ?.currentVideo
            ?.extra as? AutoPlayCard
            ?: return
        topGroup.mSubTitle?.apply {
            visibility = View.VISIBLE
            setTextSize(TvUtils.getDimensionPixelSize(Dimens.subtitleTextSize))
            setNewStyleData(card.labels, false)
        }
        bindDesc(card)
        bindCard(card)
        topGroup.bindSearchClick(category)
        topGroup.bindBackHomeClick(category)
    }

    override fun bindCard(videoDetail: AutoPlayCard) {
        videoDetail.cheeseExt?.buyButton?.let {
            // Only an allowBuy value of 1 enables buying; missing rights give false.
            val allowBuy = videoDetail.cheeseExt?.rights?.allowBuy == 1
            topGroup.bindBuyButton(it, allowBuy)
        }
    }


    override fun onDetach() {
        topGroup.mVideoTitle?.run {
            visibility = View.VISIBLE
            // With no playable params the title text becomes null.
            text = topGroup.mTvPlayableParams?.let { params ->
                // Page 16 shows the title without the split
                when (params.fromPage) {
                    16 -> createReporter()
                        .getTitleWhitoutSplit(params)
                    else -> createReporter().getTitle(params)
                }
            }
        }
    }

    private fun bindDesc(card: AutoPlayCard) {
        // A blank description leaves the view unchanged rather than hiding it.
        if (card.desc.isNotBlank()) {
            topGroup.tvDesc?.run {
                visibility = View.VISIBLE
                text = card.desc
                setOnClickListener {
                    topGroup.showVideoInfoDialog()
                    topGroup.reportEvent("ott-platform.play-control.brief-introduction.0.click")
                }
            }
        }
    }


}

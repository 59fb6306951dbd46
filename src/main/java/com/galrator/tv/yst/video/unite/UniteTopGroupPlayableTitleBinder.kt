/*
 * Fills the top group with author details and tags when this delegate attaches, using the playable
 * subtitle text size. On detach it rebuilds the title from the playable params. onAttach shows the
 * upper stub and subtitle, then hides both if there is no author name. Otherwise it binds the
 * upper layout and picks card or season tags from the current video's extra.
 */
package com.galrator.tv.yst.video.unite

import android.view.View

import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.api.bangumi.uniform.BangumiUniformSeason
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.video.ui.unite.TopGroupWidget
import com.galrator.tv.yst.video.ui.unite.VideoCategory
import com.vallevan.lib.Dimens

class UniteTopGroupPlayableTitleBinder(
    private val category: VideoCategory,
    private val topGroup: TopGroupWidget
) : TopGroupDelegate {
    override fun onAttach() {
        val b = topGroup
        b.mSubTitle?.visibility = View.VISIBLE
        b.mUgcStub?.visibility = View.VISIBLE
        // Without an author name the upper info and the tags are hidden
        if (b.viewModel?.getAuthorInfo()?.name?.isEmpty() != false) {
            b.mUgcStub?.visibility = View.GONE
            b.mSubTitle?.visibility = View.GONE
            return
        }
        val currentVideo = b.mPlayerContainer?.videoPlayDirectorService?.currentVideo?.extra
        b.mUgcStub?.let { upperLayout ->
            upperLayout.bind(
                b.mPlayerContainer,
                b.viewModel!!,
                topGroup.mActionCallback,
                currentVideo as? AutoPlayCard
            )
        }
        // The subtitle keeps the visibility set above, whatever setData does with the card tags.
        if (currentVideo is AutoPlayCard) {
            b.mSubTitle?.setTextSize(TvUtils.getDimensionPixelSize(Dimens.playable_subtitle_text_size))
            b.mSubTitle?.setData(b.getAssistant().getCardTags(currentVideo))
            topGroup.bindSearchClick(category)
            topGroup.bindBackHomeClick(category)
        } else if (currentVideo is BangumiUniformSeason) {
            b.mSubTitle?.setTextSize(TvUtils.getDimensionPixelSize(Dimens.playable_subtitle_text_size))
            b.mSubTitle?.setData(b.getAssistant().getSeasonTags(currentVideo))
        }
    }

    override fun onDetach() {
        val b = topGroup
        // Null params set the title text to null. Each branch creates a new reporter: fromPage 16
        // uses getTitle, and every other page uses getTitleWhitoutSplit.
        val title = b.mTvPlayableParams?.let {
            if (it.fromPage == 16) {
                createReporter().getTitle(it)
            } else {
                createReporter().getTitleWhitoutSplit(it)
            }
        }
        b.mVideoTitle?.text = title
    }
}

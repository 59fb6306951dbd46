/*
 * Fills the player's top group with author details when this delegate attaches, and resets the
 * video title when it detaches. onAttach first shows the upper stub and the subtitle. It hides
 * both again if there is no author name. Otherwise the type of the current video's extra decides
 * which card the upper layout gets and which tags fill the subtitle. onDetach reads the same extra
 * to pick the title text.
 */
package com.galrator.tv.yst.video.unite

import android.view.View

import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.api.bangumi.uniform.BangumiUniformSeason
import com.galrator.tv.yst.api.eg.NormalLiveDetail
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.video.ui.unite.TopGroupWidget
import com.galrator.tv.yst.video.ui.unite.VideoCategory
import com.vallevan.lib.Dimens

class UniteTopGroupAuthorBinder(
    private val category: VideoCategory,
    private val topGroup: TopGroupWidget
) : TopGroupDelegate {
    override fun onAttach() {
        val b = topGroup
        b.mUgcStub?.visibility = View.VISIBLE
        b.mSubTitle?.visibility = View.VISIBLE
        // Without an author name the upper info and the tags are hidden
        if (b.viewModel?.getAuthorInfo()?.name?.isEmpty() != false) {
            b.mUgcStub?.visibility = View.GONE
            b.mSubTitle?.visibility = View.GONE
            return
        }

        // The extra is untyped. The upper layout gets it only when it is an AutoPlayCard and gets
        // null otherwise.
        val currentVideo: Any? = b.mPlayerContainer?.videoPlayDirectorService?.currentVideo?.extra
        b.mUgcStub?.let { upperLayout ->
            upperLayout.bind(
                b.mPlayerContainer,
                b.viewModel!!,
                topGroup.mActionCallback,
                currentVideo as? AutoPlayCard
            )
        }

        if (currentVideo is AutoPlayCard) {
            b.mSubTitle?.setTextSize(TvUtils.getDimensionPixelSize(Dimens.author_subtitle_text_size))
            b.mSubTitle?.setData(b.getAssistant().getCardTags(currentVideo), null, false, null, false, null).let {
                // The subtitle stays visible only when setData returns true; a false or null
                // result hides it.
                b.mSubTitle?.visibility = if (it == true) View.VISIBLE else View.GONE
            }
            topGroup.bindSearchClick(category)
            topGroup.bindBackHomeClick(category)
        } else if (currentVideo is BangumiUniformSeason) {
            b.mSubTitle?.setTextSize(TvUtils.getDimensionPixelSize(Dimens.author_subtitle_text_size))
            b.mSubTitle?.setData(b.getAssistant().getSeasonTags(currentVideo))
        }
    }

    override fun onDetach() {
        val b = topGroup
        val currentVideo = b.mPlayerContainer?.videoPlayDirectorService?.currentVideo?.extra
        if (currentVideo is AutoPlayCard) {
            b.mVideoTitle?.text = currentVideo.title
        } else if (currentVideo is NormalLiveDetail) {
            // gameStage is appended with no separator, so "Final" and " Round 2" give "Final Round
            // 2". A null title sets the text to null, and other extra types leave the title
            // unchanged.
            b.mVideoTitle?.text = currentVideo.title?.let { title ->
                currentVideo.gameStage?.let { title + it } ?: title
            }
        }
    }
}

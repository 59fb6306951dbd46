/*
 * Fills in the top overlay of the player. onAttach shows the uploader stub and a tag subtitle when
 * the author name is present, and hides both when it is empty. onDetach writes a title built by
 * the reporter into the title view. Both methods read the extra from the player's current video at
 * call time.
 */
package com.galrator.tv.yst.video.unite

import android.view.View
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.api.bangumi.uniform.BangumiUniformSeason
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.video.ui.unite.TopGroupWidget
import com.galrator.tv.yst.video.ui.unite.VideoCategory
import com.vallevan.lib.Dimens

class TopGroupDelegateV1(
    private val category: VideoCategory,
    private val topGroup: TopGroupWidget
) : TopGroupDelegate {
    /**
     * Both views are shown first, so the author check below only has to hide them when the name is
     * empty.
     */
    override fun onAttach() {
        topGroup.mUgcStub?.visibility = View.VISIBLE
        topGroup.mSubTitle?.visibility = View.VISIBLE
        val authorName = topGroup.viewModel?.getAuthorInfo()?.name
        if (!authorName.isNullOrEmpty()) {
            // The stub is given null instead of a card when the extra is not an AutoPlayCard.
            // Extras of any other type also leave the subtitle content unchanged.
            val ea = topGroup.mPlayerContainer?.videoPlayDirectorService?.currentVideo?.extra
            topGroup.mUgcStub?.let {
                it.bind(topGroup.mPlayerContainer, topGroup.viewModel!!, topGroup.mActionCallback, ea as? AutoPlayCard)
            }
            when (ea) {
                is AutoPlayCard -> {
                    topGroup.mSubTitle?.setTextSize(TvUtils.getDimensionPixelSize(Dimens.subtitle_text_size))
                    topGroup.mSubTitle?.setData(topGroup.getAssistant().getCardTags(ea), ea.ugcExt?.subTitles)
                    // Search and back-home clicks are bound only for AutoPlayCard extras.
                    topGroup.bindSearchClick(category)
                    topGroup.bindBackHomeClick(category)
                }

                is BangumiUniformSeason -> {
                    topGroup.mSubTitle?.setTextSize(TvUtils.getDimensionPixelSize(Dimens.subtitle_text_size))
                    topGroup.mSubTitle?.setData(topGroup.getAssistant().getSeasonTags(ea))
                }
            }
        } else {
            topGroup.mUgcStub?.visibility = View.GONE
            topGroup.mSubTitle?.visibility = View.GONE
        }
    }

    override fun onDetach() {
        val ea = topGroup.mPlayerContainer?.videoPlayDirectorService?.currentVideo?.extra
        val it = ea as? AutoPlayCard?
        val page = topGroup.mTvPlayableParams?.page ?: 0
        val title = createReporter().getUgcTitle(
            it,
            page,
            topGroup.mTvPlayableParams?.isProjection() ?: false
        )
        topGroup.mVideoTitle?.text = title
    }
}

/*
 * Fills the top group's title area from the extra data of the current video. onAttach shows the
 * UGC stub and the subtitle, binds the stub, and then picks subtitle content by the type of the
 * extra. An AutoPlayCard gets card tags, UGC subtitles and the search and back-home clicks. A
 * BangumiUniformSeason gets season tags only. onDetach writes the main title back from the card.
 */
package com.galrator.tv.yst.video.unite

import android.view.View
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.api.bangumi.uniform.BangumiUniformSeason
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.util.AutoPlayUtils
import com.galrator.tv.yst.video.ui.unite.TopGroupWidget
import com.galrator.tv.yst.video.ui.unite.VideoCategory
import com.vallevan.lib.Dimens

class UniteTitleBinder(
    private val category: VideoCategory,
    private val topGroup: TopGroupWidget
) : TopGroupDelegate {

    override fun onAttach() {
        topGroup.mUgcStub?.visibility = View.VISIBLE
        topGroup.mSubTitle?.visibility = View.VISIBLE
        // Null if any link in the chain is null, and then neither type branch below runs.
        val data = topGroup.mPlayerContainer?.videoPlayDirectorService?.currentVideo?.getExtra()

        // viewModel is force-unwrapped and throws if it is null. Extras that are not an
        // AutoPlayCard are passed as null.
        topGroup.mUgcStub?.bind(topGroup.mPlayerContainer, topGroup.viewModel!!, topGroup.mActionCallback, data as? AutoPlayCard)
        if (data is AutoPlayCard) {
            topGroup.mSubTitle?.setTextSize(TvUtils.getDimensionPixelSize(Dimens.SUBTITLE_TEXT_SIZE))
            topGroup.mSubTitle?.setData(
                topGroup.getAssistant().getCardTags(data),
                data?.ugcExt?.subTitles
            )
            topGroup.bindSearchClick(category)
            topGroup.bindBackHomeClick(category)
        } else if (data is BangumiUniformSeason) {
            topGroup.mSubTitle?.setTextSize(TvUtils.getDimensionPixelSize(Dimens.SUBTITLE_TEXT_SIZE))
            val episode = data
            // The season branch binds no click handlers, unlike the card branch.
            topGroup.mSubTitle?.setData(topGroup.getAssistant().getSeasonTags(episode))
        }

    }

    override fun onDetach() {
        val data = topGroup.mPlayerContainer?.videoPlayDirectorService?.currentVideo?.getExtra()
        val mainTitleWithoutSplit =
            AutoPlayUtils.getVideoMainTitleWithoutSplit(data as? AutoPlayCard, 0)
        topGroup.mVideoTitle?.text = mainTitleWithoutSplit

    }
}

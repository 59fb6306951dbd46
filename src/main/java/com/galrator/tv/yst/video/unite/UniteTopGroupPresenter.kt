/*
 * Fills a TopGroupWidgetV2's upper area from the player's current video while attached, and
 * restores its title on detach. onAttach shows the uploader stub and subtitle, then binds them
 * only when the view model has an author with a name. An AutoPlayCard gets full binding:
 * description, rights, back-home, search and tags. A BangumiUniformSeason gets only season tags.
 * Each method reads the current video's extra from the player container again rather than caching
 * it, so results follow the video playing at call time.
 */
package com.galrator.tv.yst.video.unite

import android.view.View
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.api.bangumi.uniform.BangumiUniformSeason
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.video.ui.unite.TopGroupWidgetV2
import com.galrator.tv.yst.video.ui.unite.VideoCategory
import com.vallevan.lib.Dimens

public class UniteTopGroupPresenter(
    private val category: VideoCategory,
    private val topGroup: TopGroupWidgetV2
) : BaseTopGroupDelegate() {

    override fun onAttach() {
        topGroup.apply {
            mUgcStub?.visibility = View.VISIBLE
            mSubTitle?.visibility = View.VISIBLE
            val authorContent = viewModel?.getAuthorInfo()
            // Upper info and subtitle are only shown when the author has a name
            if (authorContent != null && authorContent.name?.isNotEmpty() == true) {
                // The extra can be any type, and the `as? AutoPlayCard` cast hands the stub null
                // for anything else.
                val video = mPlayerContainer?.videoPlayDirectorService?.currentVideo
                    ?.extra
                mUgcStub?.bind(
                    mPlayerContainer,
                    viewModel!!,
                    mActionCallback,
                    video as? AutoPlayCard
                )
                val categoryLayout = mSubTitle
                // If the extra is neither type, the subtitle stays visible but gets no new data.
                if (video is AutoPlayCard) {
                    categoryLayout?.setTextSize(TvUtils.getDimensionPixelSize(Dimens.subtitleTextSize))
                    categoryLayout?.setNewStyleData(video.labels)
                    bindDescription(video)
                    bindItemReport(video)
                    bindTopGroupData()
                    bindTopGroup(video, category)
                    bindSearchClick(category)
                    bindBackHomeClick(category)
                } else if (video is BangumiUniformSeason) {
                    categoryLayout?.setTextSize(TvUtils.getDimensionPixelSize(Dimens.subtitleTextSize))
                    categoryLayout?.setData(getAssistant().getSeasonTags(video))
                }
            } else {
                // Undoes the visibility set at the top of this method.
                mUgcStub?.visibility = View.GONE
                mSubTitle?.visibility = View.GONE
            }
        }
    }

    public override fun onDetach() {
        val video = topGroup.mPlayerContainer?.videoPlayDirectorService?.currentVideo?.extra as? AutoPlayCard
        // When there are no playable params, the defaults are page 0 and not projection.
        val page = topGroup.mTvPlayableParams?.page ?: 0
        val isProjection = topGroup.mTvPlayableParams?.isProjection ?: false
        topGroup.mVideoTitle?.text = createReporter().getUgcTitle(
            video,
            page,
            isProjection
        )
    }

    private fun applyRights(video: AutoPlayCard) {
        val rights = video.ugcExt?.rights ?: return
        // Only a value of 1 shows a button, and any other value leaves it untouched.
        if (rights.allowLike == 1) {
            showLike(topGroup, 1)
        }
        if (rights.allowFollow == 1) {
            showFavorite(topGroup, 1)
        }
    }

    private fun bindDescription(video: AutoPlayCard) {
        // A null or blank description leaves tvDesc's visibility and text as they were.
        if (video.desc?.isNotBlank() == true) {
            topGroup.tvDesc?.apply {
                visibility = View.VISIBLE
                text = video.desc
                setOnClickListener {
                    topGroup.showVideoInfoDialog()
                    topGroup.reportEvent("ott-platform.play-control.brief-introduction.0.click")
                }
            }
        }
    }

    private fun bindItemReport(video: AutoPlayCard) {
        // Rights buttons are applied here only outside the new video detail mode.
        if (!TvUtils.isNewVideoDetail) {
            applyRights(video)
        }
        topGroup.setupBackHome(video, 1, this::reportEvent)
    }

    public override fun applyFavorite(isFavorite: Boolean) {
        val video = topGroup.mPlayerContainer?.videoPlayDirectorService?.currentVideo?.extra as? AutoPlayCard
        // Does nothing when the current extra is not an AutoPlayCard.
        if (video == null) {
            return
        }
        // For example, true hides the icon and shows the fixed label, while false shows the icon
        // and the favorites count from ugcExt.
        if (isFavorite) {
            topGroup.ivFavorite?.visibility = View.GONE
            topGroup.tvFavorite?.text = "已收藏"
        } else {
            topGroup.ivFavorite?.visibility = View.VISIBLE
            topGroup.tvFavorite?.text = video.ugcExt?.favorites
        }
        // Selection mirrors the state, so the button's look matches the text set above.
        topGroup.btnFavorite?.isSelected = isFavorite
    }

    public override fun applyLike(isLike: Boolean) {
        val video = topGroup.mPlayerContainer?.videoPlayDirectorService?.currentVideo?.extra as? AutoPlayCard
        if (video == null) {
            return
        }
        if (isLike) {
            topGroup.ivLike?.visibility = View.GONE
            topGroup.tvLike?.text = "已点赞"
        } else {
            topGroup.ivLike?.visibility = View.VISIBLE
            // A missing ugcExt leaves the like text null.
            topGroup.tvLike?.text = video.ugcExt?.likes
        }
        topGroup.btnLike?.isSelected = isLike
    }
}

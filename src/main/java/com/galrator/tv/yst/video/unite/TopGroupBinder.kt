/*
 * Fills a TopGroupWidgetV2 header from the extra object of the player's current video. onAttach
 * hides the subtitle and UGC stub when there is no author name. Otherwise it binds the stub and
 * branches on the extra's type: an AutoPlayCard gets subtitle labels, description, buy button,
 * like and favorite rights and click bindings, while a BangumiUniformSeason gets season tags only.
 * onDetach chooses between a text title and a cover-image title. applyFavorite and applyLike
 * toggle the icons, label text and selected state of those buttons.
 */
package com.galrator.tv.yst.video.unite

import android.view.View
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.api.bangumi.uniform.BangumiUniformSeason
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.video.ui.unite.TopGroupWidgetV2
import com.galrator.tv.yst.video.ui.unite.VideoCategory
import com.galrator.tv.yst.widget.itembinder.utils.setHolderImageUrl
import com.vallevan.lib.Dimens

class TopGroupBinder(
    private val category: VideoCategory,
    private val topGroup: TopGroupWidgetV2,
) : BaseTopGroupDelegate() {
    /**
     * Both views are shown first and hidden together when the author name is missing. The early
     * return then skips every later binding, including the AutoPlayCard parts.
     */
    override fun onAttach() {
        topGroup.mSubTitle?.visibility = View.VISIBLE
        topGroup.mUgcStub?.visibility = View.VISIBLE
        val authorInfo = topGroup.viewModel?.getAuthorInfo()
        if (authorInfo == null || authorInfo.name.isNullOrEmpty()) {
            topGroup.mUgcStub?.visibility = View.GONE
            topGroup.mSubTitle?.visibility = View.GONE
            return
        }
        val extra = topGroup.mPlayerContainer?.videoPlayDirectorService?.currentVideo?.extra
        if (topGroup.mUgcStub != null) {
            val ugcstub = topGroup.mUgcStub!!
            val mPlayerContainer = topGroup.mPlayerContainer
            // The !! holds here, because a null viewModel would have given a null authorInfo and
            // returned above.
            val mViewModel = topGroup.viewModel!!
            val mActionCallback = topGroup.mActionCallback
            // Extras other than AutoPlayCard reach the stub as null.
            ugcstub.bind(mPlayerContainer, mViewModel, mActionCallback, (extra as? AutoPlayCard))
        }
        if (extra is AutoPlayCard) {
            topGroup.mSubTitle?.apply {
                setTextSize(TvUtils.getDimensionPixelSize(Dimens.autoPlaySubtitleTextSize))
                setNewStyleData(extra.labels, true)
            }
            bindDescription(extra)
            bindCard(extra)
            bindRights(extra)
            topGroup.bindTopGroup(extra, category)
            topGroup.bindSearchClick(category)
            topGroup.bindBackHomeClick(category)
        } else {
            // Extras of any other type leave the subtitle visible with no new data set here.
            if (extra is BangumiUniformSeason) {
                topGroup.mSubTitle?.apply {
                    setTextSize(TvUtils.getDimensionPixelSize(Dimens.seasonSubtitleTextSize))
                    setData(topGroup.getAssistant().getSeasonTags(extra))
                }
            }
        }
    }

    override fun onDetach() {
        val extra = topGroup.mPlayerContainer?.videoPlayDirectorService?.currentVideo?.extra as? AutoPlayCard
        val url = extra?.pgcExt?.titleCover
        // For example, a null pgcExt or an empty titleCover falls back to the text title. When
        // fromPage is 16 the title comes from getTitle, otherwise from getTitleWhitoutSplit. A
        // null mTvPlayableParams sets the text to null.
        if (url.isNullOrEmpty()) {
            topGroup.mVideoTitle?.visibility = View.VISIBLE
            val name: String? =
                topGroup.mTvPlayableParams?.let { params ->
                    if (params.fromPage == 16) {
                        createReporter().getTitle(params)
                    } else {
                        createReporter().getTitleWhitoutSplit(params)
                    }
                }
            topGroup.mVideoTitle?.text = name
        } else {
            // With a cover URL, the image title replaces the text title.
            topGroup.videoImageTitle?.visibility = View.VISIBLE
            topGroup.videoImageTitle?.setHolderImageUrl(url)
            topGroup.mVideoTitle?.visibility = View.GONE
        }
    }

    private fun bindDescription(video: AutoPlayCard) {
        // A blank description leaves tvDesc as it was, without hiding it.
        if (video.desc.isNotBlank()) {
            topGroup.tvDesc?.let {
                it.visibility = View.VISIBLE
                it.text = video.desc
                it.setOnClickListener {
                    topGroup.showVideoInfoDialog()
                    topGroup.reportEvent("ott-platform.play-control.brief-introduction.0.click")
                }
            }
        }
    }

    override fun bindCard(videoDetail: AutoPlayCard) {
        // This guard makes the later !! hold. hasBuyRight is true only when allowBuy equals 1, so
        // null rights count as false.
        if (videoDetail.pgcExt?.buyButton == null) return
        val hasBuyRight = videoDetail.pgcExt?.rights?.allowBuy == 1
        val button = videoDetail.pgcExt?.buyButton
        topGroup.bindBuyButton(button!!, hasBuyRight)
    }

    override fun applyFavorite(isFavorite: Boolean) {
        val video = topGroup.mPlayerContainer?.videoPlayDirectorService?.currentVideo?.extra as? AutoPlayCard
        // When the current extra is not an AutoPlayCard, nothing changes, not even btnFavorite's
        // selected state.
        if (video == null) {
            return
        }
        if (isFavorite) {
            topGroup.ivFavorite?.visibility = View.GONE
            topGroup.tvFavorite?.text =
                if (TvUtils.isNewVideoDetail) {
                    val catalogId = video.catalog?.catalogId
                    if (catalogId == 1 || catalogId == 4) "已追番" else "已追剧"
                } else {
                    "已收藏"
                }
        } else {
            topGroup.ivFavorite?.visibility = View.VISIBLE
            topGroup.tvFavorite?.text =
                if (TvUtils.isNewVideoDetail) {
                    val catalogId = video.catalog?.catalogId
                    if (catalogId == 1 || catalogId == 4) "追番" else "追剧"
                } else {
                    // The old detail layout uses the card's favorites text, which may be null.
                    val fav = video.pgcExt?.favorites
                    fav
                }
        }
        topGroup.btnFavorite?.isSelected = isFavorite
    }

    override fun applyLike(isLiked: Boolean) {
        if (isLiked) {
            topGroup.ivLike?.visibility = View.GONE
            topGroup.tvLike?.text = "已点赞"
        } else {
            topGroup.ivLike?.visibility = View.VISIBLE
            topGroup.tvLike?.text = "点赞"
        }
        topGroup.btnLike?.isSelected = isLiked
    }

    /**
     * Like and favorite are shown only when their right equals 1. A right other than 1 does not
     * hide them here.
     */
    private fun bindRights(video: AutoPlayCard) {
        val rights = video.pgcExt?.rights
        if (rights != null) {
            if (rights.allowLike == 1) {
                showLike(topGroup, 2)
            }
            if (rights.allowFollow == 1) {
                showFavorite(topGroup, 2)
            }
        }
        // Runs even when rights is null. The callback forwards every report to reportEvent
        // unchanged.
        topGroup.setupBackHome(video, 2) { name, widget, index, state, clickFrom ->
            reportEvent(name, widget, index, state, clickFrom)
        }
    }
}

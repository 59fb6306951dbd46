/*
 * Drives the second style of the player's top overlay. onAttach binds the uploader stub, a label
 * subtitle, the description, and the subscribe and back-home controls from the current video's
 * extra. onDetach sets the main title. The apply methods repaint the favorite, like and subscribe
 * buttons for a given state: favorite and like read counts from the current AutoPlayCard, while
 * subscribe needs no card. Every method looks up the extra again instead of caching it.
 */
package com.galrator.tv.yst.video.unite

import android.view.View
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.api.bangumi.uniform.BangumiUniformSeason
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.util.AutoPlayUtils
import com.galrator.tv.yst.video.ui.unite.TopGroupWidgetV2
import com.galrator.tv.yst.video.ui.unite.VideoCategory
import com.vallevan.lib.Dimens

class TopGroupDelegateV2(
    private val category: VideoCategory,
    private val topGroup: TopGroupWidgetV2
) : BaseTopGroupDelegate() {
    /**
     * No author check is made here, so the stub and subtitle are always shown. Extras that are
     * neither an AutoPlayCard nor a BangumiUniformSeason get no subtitle data.
     */
    override fun onAttach() {
        topGroup.mUgcStub?.visibility = View.VISIBLE
        topGroup.mSubTitle?.visibility = View.VISIBLE
        val ea = topGroup.mPlayerContainer?.videoPlayDirectorService?.currentVideo?.extra
        topGroup.mUgcStub?.let {
            it.bind(topGroup.mPlayerContainer, topGroup.viewModel!!, topGroup.mActionCallback, ea as? AutoPlayCard)
        }
        when (ea) {
            is AutoPlayCard -> {
                topGroup.mSubTitle?.setTextSize(TvUtils.getDimensionPixelSize(Dimens.subtitle_text_size))
                topGroup.mSubTitle?.setNewStyleData(ea.labels)
                bindDesc(ea)
                bindSubscribe(ea)
                topGroup.bindTopGroup(ea, category)
                topGroup.bindSearchClick(category)
                topGroup.bindBackHomeClick(category)
            }

            is BangumiUniformSeason -> {
                topGroup.mSubTitle?.setTextSize(TvUtils.getDimensionPixelSize(Dimens.subtitle_text_size))
                topGroup.mSubTitle?.setData(topGroup.getAssistant().getSeasonTags(ea))
            }
        }
    }

    override fun onDetach() {
        val ea = topGroup.mPlayerContainer?.videoPlayDirectorService?.currentVideo?.extra
        val it = ea as? AutoPlayCard?
        val title = AutoPlayUtils.getVideoMainTitleWithoutSplit(it, 0)
        topGroup.mVideoTitle?.text = title
    }

    /**
     * 应用收藏状态
     *
     * [favorite] 是否已收藏
     */
    override fun applyFavorite(favorite: Boolean) {
        val ea = topGroup.mPlayerContainer?.videoPlayDirectorService?.currentVideo?.extra
        // Without an AutoPlayCard the method returns before touching any view, so the button keeps
        // its previous selection.
        val card = ea as? AutoPlayCard ?: return
        // When favorited, the icon is hidden and fixed text is shown. Otherwise the icon returns
        // and the text becomes the favorites count, which is null when serialExt or playingUgcExt
        // is missing.
        if (favorite) {
            topGroup.ivFavorite?.visibility = View.GONE
            topGroup.tvFavorite?.text = "已收藏"
        } else {
            topGroup.ivFavorite?.visibility = View.VISIBLE
            topGroup.tvFavorite?.text = card.serialExt?.playingUgcExt?.favorites
        }
        topGroup.btnFavorite?.isSelected = favorite
    }

    /**
     * 应用点赞状态
     *
     * [liked] 是否已点赞
     */
    override fun applyLike(liked: Boolean) {
        val ea = topGroup.mPlayerContainer?.videoPlayDirectorService?.currentVideo?.extra
        // Returns early without an AutoPlayCard, as applyFavorite does.
        val card = ea as? AutoPlayCard ?: return
        if (liked) {
            topGroup.ivLike?.visibility = View.GONE
            topGroup.tvLike?.text = "已点赞"
        } else {
            topGroup.ivLike?.visibility = View.VISIBLE
            topGroup.tvLike?.text = card.serialExt?.playingUgcExt?.likes
        }
        topGroup.btnLike?.isSelected = liked
    }

    /**
     * 应用订阅状态
     *
     * [subscribed] 是否已订阅
     */
    override fun applySubscribe(subscribed: Boolean) {
        if (subscribed) {
            topGroup.btnSubscribeText?.text = "已订阅"
        } else {
            topGroup.btnSubscribeText?.text = "订阅合集"
        }
        topGroup.btnSubscribe?.isSelected = subscribed
    }

    private fun bindSerialRights(card: AutoPlayCard) {
        // Each button appears only when its right equals exactly 1. Null rights show neither
        // button.
        val rights = card.serialExt?.rights ?: return
        if (rights.allowLike == 1) {
            showLike(topGroup, 3, card.cardId.toString())
        }
        if (rights.allowFollow == 1) {
            showFavorite(topGroup, 3)
        }
    }

    private fun bindDesc(card: AutoPlayCard) {
        // A blank description leaves tvDesc's visibility and text as they were.
        if (card.desc.isNotBlank()) {
            topGroup.tvDesc?.run {
                visibility = View.VISIBLE
                text = card.desc
                setOnClickListener(::onDescClick)
            }
        }
    }

    private fun onDescClick(view: View) {
        topGroup.showVideoInfoDialog()
        topGroup.reportEvent("ott-platform.play-control.brief-introduction.0.click")
    }

    private fun bindSubscribe(card: AutoPlayCard) {
        // Serial rights are bound only outside the new video detail mode. The back-home setup
        // below runs in both modes.
        if (!TvUtils.isNewVideoDetail) {
            bindSerialRights(card)
        }
        if (card.serialExt?.showSubscribe == true) {
            // A null serialExt or flag counts as not shown, and subscribed is true only when the
            // flag is 1.
            val subscribed = card.serialExt?.playingUgcExt?.subscribeFlag == 1
            showSubscribe(topGroup, subscribed)
        }
        topGroup.setupBackHome(card, 3, this::reportEvent)
    }
}

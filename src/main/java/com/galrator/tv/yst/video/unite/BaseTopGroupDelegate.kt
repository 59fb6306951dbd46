/*
 * Gives top group delegates shared handling for the favorite, like and subscribe buttons, plus
 * click reporting and a factory that picks a delegate by video category. Each show call sets its
 * enabled flag, makes its button visible with a click handler, applies the current interaction
 * value from the activity's PlayerViewModel, then registers one shared observer. Later interaction
 * updates reach the open apply hooks only for the buttons whose flags are set, so subclasses
 * override those hooks to redraw state.
 */
package com.galrator.tv.yst.video.unite

import android.app.Activity
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.api.interactiondb.InteractionDolby
import com.galrator.tv.yst.player.facade.viewmodel.PlayerViewModel
import com.galrator.tv.yst.report.NeuronReportHelper
import com.galrator.tv.yst.support.TvToastHelper
import com.galrator.tv.yst.video.ui.unite.TopGroupWidgetV2
import com.galrator.tv.yst.video.ui.unite.VideoCategory

/**
 * des: a delegate use to bind this data to top group
 *
 */

abstract class BaseTopGroupDelegate : TopGroupDelegate {
    private var favoriteEnabled = false
    private var subscribeEnabled = false
    private var likeEnabled = false
    /**
     * Set by a like click and cleared by the next interaction update while like is enabled; if
     * that update reports no like, a cancel toast is shown. Example: on a liked video the click
     * sets this, the update brings has_like false, so the toast shows and the flag resets.
     */
    private var likeClicked = false
    /**
     * Non-null once observation has started, which stops a second observer from being registered
     * when several show methods run.
     */
    private var interactionObserver: Observer<InteractionDolby>? = null

    open fun bindCard(videoDetail: AutoPlayCard) {}

    // Hooks that reflect the current interaction state
    open fun applyFavorite(isFav: Boolean) {}

    open fun applyLike(hasLike: Boolean) {}

    open fun applySubscribe(isSubscribed: Boolean) {}

    companion object {
        fun createDelegate(category: VideoCategory, topGroup: TopGroupWidgetV2): TopGroupDelegate? {
            return when(category) {
                VideoCategory.CLASS -> PlayerTopGroupBinder(category, topGroup)
                VideoCategory.PGC_OGV -> TopGroupBinder(category, topGroup)
                VideoCategory.UGC -> UniteTopGroupPresenter(category, topGroup)
                VideoCategory.LIVE -> UniteTopGroupAuthorBinder(category, topGroup)
                VideoCategory.SERIAL -> TopGroupDelegateV2(category, topGroup)
            }
        }
    }

    /**
     * Returns without reporting when the widget has no playable params; a null season id becomes
     * an empty string, and the collection id and type keys are added only when non-empty.
     */
    protected fun reportEvent(eventId:String, topGroup: TopGroupWidgetV2, videoType: Int, collectionId:String?, type: String?) {
        val params = topGroup.mTvPlayableParams ?: return
        val map = hashMapOf<String, String>()
        map.put("avid", "${params.avid}")
        map.put("cid", "${params.cid}")
        map.put("seasonid", "${params.seasonId ?: ""}")
        map.put("epid", "${params.epId}")
        map.put("vider_type", "$videoType")
        map.put("from_spmid", topGroup.fromSpmid ?: "")
        map.put("spmid", topGroup.spmid ?: "")
        if (!collectionId.isNullOrEmpty()) {
            map.put("collection_id", collectionId)
        }
        if (!type.isNullOrEmpty()) {
            map.put("type", type)
        }
        NeuronReportHelper.reportClick(eventId, map)
    }

    private fun observeInteraction(aty: FragmentActivity) {
        if (interactionObserver != null) {
            return
        }
        interactionObserver = Observer<InteractionDolby> {
            if (it == null) return@Observer
            applyInteraction(aty, it)

        }.apply {
            // Bound to the activity lifecycle, so LiveData drops it when the activity is
            // destroyed; LiveData also delivers the latest value to a new observer once active,
            // which re-applies the state the show call just set.
            PlayerViewModel.get(aty).interactiveLiveData.observe(aty, this)
        }
    }

    private fun applyInteraction(aty: Activity, interaction: InteractionDolby) {
        if (likeEnabled) {
            applyLike(interaction.isHas_like)
            if (!interaction.isHas_like && likeClicked) {
                TvToastHelper.showToastShort(aty, "已取消点赞~")
            }
            likeClicked = false
        }
        if (favoriteEnabled) {
            applyFavorite(interaction.isHas_favorite)
        }
        if (subscribeEnabled) {
            applySubscribe(interaction.has_subscribe)
        }
    }

    public fun showFavorite(topGroup: TopGroupWidgetV2, mode: Int) {
        favoriteEnabled = true
        topGroup.btnFavorite?.run {
            visibility = View.VISIBLE
            setOnClickListener {
                // Modes 1 and 3 always pass true; any other mode passes the inverse of the
                // button's selected state, so a selected button passes false.
                topGroup.playerControlWidget?.doFavorite(mode == 1 || mode == 3 || !this.isSelected)
                topGroup.reportEvent("ott-platform.ott-detail.favorites.0.click")
            }
        }
        // Without a FragmentActivity context the click handler is still set, but no state is
        // applied or observed; the same holds in showLike and showSubscribe.
        val aty = topGroup.context as? FragmentActivity ?: return
        val interaction = PlayerViewModel.get(aty).interactiveLiveData.value
        applyFavorite(interaction?.isHas_favorite ?: false)
        observeInteraction(aty)
    }

    public fun showLike(topGroup: TopGroupWidgetV2, videoType: Int, collectionId: String? = null) {
        likeEnabled = true
        topGroup.btnLike?.run {
            visibility = View.VISIBLE
            setOnClickListener {
                likeClicked = true
                topGroup.playerControlWidget?.doLike()
                // The type is read at click time, before any update arrives: "0" when the button
                // was selected, else "1".
                reportEvent("ott-platform.play-control.zan.0.click", topGroup, videoType, collectionId, if (this.isSelected) "0" else "1")
            }
        }
        val aty = topGroup.context as? FragmentActivity ?: return
        val interaction = PlayerViewModel.get(aty).interactiveLiveData.value
        applyLike(interaction?.isHas_like ?: false)
        observeInteraction(aty)
    }

    public fun showSubscribe(topGroup: TopGroupWidgetV2, isSubscribe: Boolean) {
        subscribeEnabled = true
        topGroup.btnSubscribe?.run {
            visibility = View.VISIBLE
            setOnClickListener {
                topGroup.playerControlWidget?.doSubscribe()
                topGroup.reportEvent("ott-platform.play-control.subscription-collection.0.click")
            }
        }
        val aty = topGroup.context as? FragmentActivity ?: return
        val interaction = PlayerViewModel.get(aty).interactiveLiveData.value
        applySubscribe(interaction?.has_subscribe ?: false)
        observeInteraction(aty)
    }
}

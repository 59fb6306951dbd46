/*
 * Draws the player's top title bar: a title line, category tags, a projection icon and, for some
 * esports cards, a home/away scoreboard inflated on demand from a ViewStub. createContentView
 * inflates the layout and caches its views, and bindPlayerContainer stores the container, binds
 * the control dispatcher service and looks up an overlay view in the host Activity. Each
 * onWidgetShow reads the current video's extra object, builds the title and tags for its card
 * type, sets visibilities and then registers for top-position changes. onWidgetDismiss unregisters
 * that listener and onRelease unbinds the service. The container must be bound before the widget
 * is shown, because every parameter lookup goes through it.
 */
package com.galrator.tv.yst.video.unite

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import app.core.PlayerInfoFormatter

import com.bilibili.lib.image.TvImageLoader
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.api.Team
import com.galrator.tv.yst.api.bangumi.uniform.BangumiUniformSeason
import com.galrator.tv.yst.api.video.PageListShowingListener
import com.galrator.tv.yst.api.video.UpEvent
import com.galrator.tv.yst.player.datasource.CommonPlayerDataSource
import com.galrator.tv.yst.player.datasource.TvPlayableParams
import com.galrator.tv.yst.player.facade.data.BusinessType
import com.galrator.tv.yst.support.ImageUrlHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.util.AutoPlayUtils
import com.galrator.tv.yst.video.DimenRes
import com.galrator.tv.yst.video.DrawableIds
import com.galrator.tv.yst.video.LayoutIds
import com.galrator.tv.yst.video.ViewIds
import com.galrator.tv.yst.video.unite.decoupling.PlayerControlServiceDispatcher
import com.galrator.tv.yst.widget.CircleImageView
import com.galrator.tv.yst.widget.unite.UniteCategoryLayout
import com.vallevan.lib.Dimens

import tv.danmaku.biliplayerv2.PlayerContainer
import tv.danmaku.biliplayerv2.service.FunctionWidgetConfig
import tv.danmaku.biliplayerv2.service.PlayerServiceManager
import tv.danmaku.biliplayerv2.service.Video
import tv.danmaku.biliplayerv2.widget.AbsFunctionWidget
import tv.danmaku.videoplayer.core.api.log.PlayerLog

/**
 * Implements PageListShowingListener so the widget can register itself on the params' UpEvent and
 * receive isInTopChange callbacks.
 */
class PlayerUniteTopFunctionWidget(context: Context) : AbsFunctionWidget(context), PageListShowingListener {

    /**
     * Set only in bindPlayerContainer; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var playerContainer: PlayerContainer
    /**
     * Set in createContentView; setRootHidden toggles it between INVISIBLE and VISIBLE.
     */
    private lateinit var rootView: View

    private var titleView: TextView? = null
    private var tagContainer: LinearLayout? = null
    /**
     * Stays null until bindEsportCard inflates teamStub, so visibility changes on it before then
     * do nothing.
     */
    private var teamContainer: View? = null
    private var categoryLayout: UniteCategoryLayout? = null
    private var projectionIcon: ImageView? = null
    private var teamStub: ViewStub? = null
    /**
     * Found in the host Activity; while it is shown, applyCardLayout hides the title, team and
     * category views.
     */
    private var activityRoot: View? = null

    /**
     * The instance registered on, kept so removal targets that same object even if the current
     * params change later.
     */
    private var upEvent: UpEvent? = null
    /**
     * Guards against registering the observer twice across repeated shows; it is reset only by
     * detachTopListener.
     */
    private var attached = false
    /**
     * Used as both width and height when requesting team logo images.
     */
    private val logoSize: Int = TvUtils.getDimensionPixelSize(Dimens.team_logo_size)

    // 标题与标签的格式化
    private var titleBuilder = PlayerInfoFormatter()

    /**
     * Built once per widget and returned unchanged by getFunctionWidgetConfig.
     */
    private val widgetConfig: FunctionWidgetConfig = FunctionWidgetConfig.Builder()
        .persistent(true)
        .launchType(2)
        .build()

    /**
     * Filled in by bindService in bindPlayerContainer; its service may still be null, so callers
     * use ?.
     */
    private val serviceClient =
        PlayerServiceManager.Client<PlayerControlServiceDispatcher>()

    /**
     * The superclass check depends only on the TvPlayableParams class, not on the current value,
     * so it throws IllegalArgumentException on every call or on none. The as? cast returns null
     * when the current params are some other PlayableParams type.
     */
    private fun getCurrentPlayableParams(): TvPlayableParams? {
        val service = playerContainer.videoPlayDirectorService
        val clazz = TvPlayableParams::class.java
        if (clazz.superclass != Video.PlayableParams::class.java) {
            PlayerLog.e(
                "BiliPlayerV2",
                "error playable params ," + "clazz:" + clazz.toString()
            )
            throw IllegalArgumentException("current param is not Video.PlayableParams")
        }
        return service.getCurrentPlayableParamsV2() as? TvPlayableParams
    }

    /**
     * A null team leaves the home views untouched; a null score is shown as "0". Views are looked
     * up under teamContainer, so nothing is bound before the stub is inflated.
     */
    private fun bindHomeTeam(team: Team?) {
        if (team == null) return
        val logo = teamContainer?.findViewById<CircleImageView>(ViewIds.home_team_logo)
        val name = teamContainer?.findViewById<TextView>(ViewIds.home_team_name)
        val score = teamContainer?.findViewById<TextView>(ViewIds.home_team_score)
        TvImageLoader.get().displayImage(ImageUrlHelper.forCustom(team.logo ?: "", logoSize, logoSize), logo)
        name?.text = team.title
        score?.text = (team.score ?: 0).toString()
    }

    /**
     * Mirrors bindHomeTeam using the away-team view ids.
     */
    private fun bindAwayTeam(team: Team?) {
        if (team == null) return
        val logo = teamContainer?.findViewById<CircleImageView>(ViewIds.away_team_logo)
        val name = teamContainer?.findViewById<TextView>(ViewIds.away_team_name)
        val score = teamContainer?.findViewById<TextView>(ViewIds.away_team_score)
        TvImageLoader.get().displayImage(ImageUrlHelper.forCustom(team.logo ?: "", logoSize, logoSize), logo)
        name?.text = team.title
        score?.text = (team.score ?: 0).toString()
    }

    /**
     * Example: card type 15 with both team scores set and no overlay showing, so the title, team
     * container and category all become visible, then the final check hides the category again. If
     * either score is missing, the team container keeps its current visibility.
     */
    private fun applyCardLayout(card: AutoPlayCard?) {
        // isShown is true only when the view and all its ancestors are visible and attached to a
        // window.
        val hideByActivityRoot = activityRoot != null && activityRoot!!.isShown
        if (hideByActivityRoot) {
            titleView?.visibility = View.GONE
            teamContainer?.visibility = View.GONE
            categoryLayout?.visibility = View.GONE
            tagContainer?.background = null
        } else {
            titleView?.visibility = View.VISIBLE
            // esport: card_type=15 且双方都有比分
            if (card?.cardType == 15 &&
                card.esportExt?.awayTeam?.score != null &&
                card.esportExt?.homeTeam?.score != null
            ) {
                teamContainer?.visibility = View.VISIBLE
            }
            categoryLayout?.visibility = View.VISIBLE
            tagContainer?.background = ContextCompat.getDrawable(mContext, DrawableIds.title_tag_background)
        }
        // Runs whether or not the overlay is shown, so type-15 cards never show the category
        // layout after this call.
        if (card?.cardType == 15) {
            categoryLayout?.visibility = View.GONE
        }
    }

    /**
     * Returns false when the current params are not TvPlayableParams; onWidgetShow uses the result
     * to choose between title formatter methods.
     */
    fun isFromPage16(): Boolean {
        val param = getTvPlayableParams()
        return if (param == null) {
            false
        } else {
            param.fromPage == 16
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the bar's layout space while it is hidden.
     */
    private fun setRootHidden(hidden: Boolean) {
        if (hidden) {
            rootView.visibility = View.INVISIBLE
        } else {
            rootView.visibility = View.VISIBLE
        }
    }

    /**
     * Registers only on the first call after a detach, but applies the current isPlayerNotInTop
     * flag on every call so the root matches the state at show time. Null params or a null flag
     * leave the root visible.
     */
    private fun attachTopListener() {
        val param = getCurrentPlayableParams()?.extraInfoParam
        if (!attached) {
            upEvent = param?.playerInTopListener
            upEvent?.addObserver(this)
            attached = true
        }
        setRootHidden(param?.isPlayerNotInTop == true)
    }

    /**
     * Clears attached so the next attachTopListener call registers again.
     */
    private fun detachTopListener() {
        if (attached) {
            upEvent?.removeObserver(this)
            attached = false
        }
    }

    /**
     * Called through the registered UpEvent; hides the whole bar while the player is not at the
     * top.
     */
    override fun isInTopChange(isPlayerNotInTop: Boolean) {
        super<AbsFunctionWidget>.isInTopChange(isPlayerNotInTop)
        setRootHidden(isPlayerNotInTop)
    }

    /**
     * The dispatcher is handed this widget only if binding produced a service. activityRoot is
     * looked up only when the container's context is an Activity, so it stays null for other
     * contexts.
     */
    override fun bindPlayerContainer(playerContainer: PlayerContainer) {
        this.playerContainer = playerContainer
        playerContainer.playerServiceManager?.bindService(
            PlayerServiceManager.ServiceDescriptor.obtain(
                PlayerControlServiceDispatcher::class.java
            ),
            serviceClient
        )
        serviceClient.service?.setPlayerParams(this)
        val context = playerContainer.context
        if (context is Activity) {
            activityRoot = context.findViewById<View>(ViewIds.activity_overlay)
        }
    }

    /**
     * Unbinds using a new descriptor for the same service class; the top listener is removed
     * separately in onWidgetDismiss.
     */
    override fun onRelease() {
        playerContainer.playerServiceManager?.unbindService(
            PlayerServiceManager.ServiceDescriptor.obtain(
                PlayerControlServiceDispatcher::class.java
            ),
            serviceClient
        )
    }

    override fun onWidgetDismiss() {
        super.onWidgetDismiss()
        detachTopListener()
    }

    /**
     * Same lookup as getCurrentPlayableParams but without the class check; returns null for
     * non-TvPlayableParams values.
     */
    fun getTvPlayableParams(): TvPlayableParams? {
        val tvPlayableParams =
            playerContainer.videoPlayDirectorService.getCurrentPlayableParamsV2()
        if (tvPlayableParams is TvPlayableParams)
            return tvPlayableParams
        return null
    }


    /**
     * Rebuilds all content on each show, because the current video may have changed since the last
     * one.
     */
    override fun onWidgetShow() {
        super.onWidgetShow()
        val service = playerContainer.videoPlayDirectorService
        val video = service?.currentVideo
        val ext = video?.extra
        if (ext is AutoPlayCard) {

            val card = ext
            // 当前播放分集在合集中的位置，找不到时为 0
            val serialIndex = if (AutoPlayUtils.isSerial(card.cardType)) {
                val serialPlay = card.playList?.firstOrNull { it.isSerialType() }
                val index = serialPlay?.listCards?.indexOfFirst { listCard ->
                    card.autoPlay?.cidList?.get(0)?.playurlArgs?.objectId == listCard.cardId
                } ?: 0
                if (index < 0) 0 else index
            } else 0

            var title: String?
            if (AutoPlayUtils.isSerial(card.cardType)) {
                // Combines the card title, a space, a 1-based episode label and the first cid's
                // title.
                title = card.title + " " + "第${serialIndex + 1}集 ${card.autoPlay?.cidList?.get(0)?.title}"

            } else if(AutoPlayUtils.isUGC(card.cardType)){
                // UGC titles use the current page from the params, or 0 when the params are
                // missing.
                title = if(isFromPage16()){
                    titleBuilder.getUgcTitle(card, getCurrentPlayableParams()?.page ?: 0)
                }else{
                    titleBuilder.getVideoMainTitleWithoutSplit(card, getCurrentPlayableParams()?.page ?: 0)
                }
            }else{
                // For other card types, page-16 sources and projections get the full title;
                // everything else gets the variant without the split.
                title = if(isFromPage16()){
                    titleBuilder.getTitle(getCurrentPlayableParams())
                }else{
                    if(getCurrentPlayableParams()?.isProjection == true){
                        titleBuilder.getTitle(getCurrentPlayableParams())
                    }else{
                        titleBuilder.getTitleWhitoutSplit(getCurrentPlayableParams())
                        }
                    }

                }

            // Stores the computed title on the current params' extraInfoParam before any later
            // override of the displayed text.
            getTvPlayableParams()?.extraInfoParam?.realTitle = title
            titleView?.text = title

            // UGC and OGV cards get different category text sizes; other card types keep the size
            // they had.
            if(AutoPlayUtils.isUGC(card.cardType)){
                if (categoryLayout != null) {
                    categoryLayout?.setTextSize(TvUtils.getDimensionPixelSize(Dimens.category_text_size))
                }
            }else if (AutoPlayUtils.isOGV(card.cardType)) {
                if (categoryLayout != null) {
                    categoryLayout?.setTextSize(TvUtils.getDimensionPixelSize(Dimens.ogv_category_text_size))
                }
            }
            // Decoupling mode uses different margins and the new-style label data. For serial
            // cards it replaces the displayed title with the main title for page 0, while
            // realTitle keeps the episode title.
            if(playerContainer.playerParams.config.isDecouplingPlayer() == true){
                (titleView?.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                    it.topMargin = TvUtils.getDimensionPixelSize(DimenRes.title_top_margin)
                    titleView?.layoutParams = it
                }
                (categoryLayout?.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                    it.topMargin = TvUtils.getDimensionPixelSize(DimenRes.category_top_margin_decoupling)
                    categoryLayout?.layoutParams = it
                }
                categoryLayout?.setTextSize(
                    TvUtils.getDimensionPixelSize(Dimens.category_text_size)
                )
                categoryLayout?.setNewStyleData(
                    card.labels, AutoPlayUtils.isOGV(card.cardType)
                )
                if(AutoPlayUtils.isSerial(card.cardType)){
                    titleView?.text = titleBuilder.getVideoMainTitleWithoutSplit(card, 0)
                }
            }else{
                (titleView?.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                    it.topMargin = TvUtils.getDimensionPixelSize(DimenRes.title_top_margin)
                    titleView?.layoutParams = it
                }

                (categoryLayout?.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                    it.topMargin = TvUtils.getDimensionPixelSize(DimenRes.category_top_margin)
                    categoryLayout?.layoutParams = it
                }

                // Classic mode fills tags, UGC subtitles and uploader, plus an OGV flag.
                categoryLayout?.setData(titleBuilder.getCardTags(card), card.ugcExt?.subTitles, true, card.uploader, AutoPlayUtils.isOGV(card.cardType))
            }

            // Runs last for cards so it can hide the category layout that was just filled.
            bindEsportCard(card)

        } else if (ext is BangumiUniformSeason) {
            // Season extras set only the tags; the title text is left as it was.
            categoryLayout?.setData(titleBuilder.getSeasonTags(ext))
        } else {
            // Content type 3 clears the title, which the length check below then hides.
            if(getCurrentPlayableParams()?.mProjectionContentType ==3){
                titleView?.text = ""
            } else {
                titleView?.text = getCurrentPlayableParams()?.pageTitle
            }

        }

        // An empty or null title is hidden, but applyCardLayout, which runs next, can make it
        // visible again or hide it.
        if((titleView?.text?.length ?: 0) > 0){
            titleView?.visibility = View.VISIBLE
        }else{
            titleView?.visibility = View.GONE
        }

        val source = playerContainer.playerParams?.playerDataSource

        // Only CommonPlayerDataSource sources update the icon; any other source leaves its
        // previous visibility.
        if (source is CommonPlayerDataSource) {
            val contentType = source.contentType
            if (contentType == BusinessType.TYPE_PROJECTION_UGC || contentType == BusinessType.TYPE_PROJECTION_PGC || contentType == BusinessType.TYPE_PROJECTION_PUGV || contentType == BusinessType.TYPE_PROJECTION_URL || contentType == BusinessType.TYPE_PROJECTION_LIST || contentType == BusinessType.TYPE_PROJECTION_LIVE) {
                projectionIcon?.visibility = View.VISIBLE
            } else {
                projectionIcon?.visibility = View.GONE
            }
        }

        if (ext is AutoPlayCard) {
            // Cards with cardFrom 4 or 6 skip applyCardLayout, so the visibilities set above
            // stand. Non-card extras pass null, which applies only the overlay rule.
            if (ext.cardFrom != 4 && ext.cardFrom != 6) {
                applyCardLayout(ext)
            }
        } else {
            applyCardLayout(null)
        }

        // Runs last so the root visibility reflects the top state after all content updates.
        attachTopListener()

    }

    /**
     * Only type-15 cards with gameType 0 show the scoreboard. While the stub still has a parent it
     * has not been inflated; inflate() replaces it and returns the new view, and later calls only
     * make that view visible again.
     */
    fun bindEsportCard(card: AutoPlayCard?) {
        if (card?.cardType == 15 && card.esportExt?.gameType == 0) {
            categoryLayout?.visibility = View.GONE
            // 确保容器可见
            if (teamStub?.parent != null) {
                teamContainer = teamStub?.inflate()
            } else {
                teamContainer?.visibility = View.VISIBLE
            }
            bindHomeTeam(card.esportExt?.homeTeam)
            bindAwayTeam(card.esportExt?.awayTeam)
        } else {
            teamContainer?.visibility = View.GONE
        }
    }

    /**
     * Inflated without a parent; teamStub is kept until bindEsportCard needs it.
     */
    override fun createContentView(context: Context): View {
        val view = LayoutInflater.from(context).inflate(LayoutIds.player_unite_title_layout, null)
        rootView = view
        titleView = view.findViewById(ViewIds.title)
        tagContainer = view.findViewById(ViewIds.tag_container)
        categoryLayout = view.findViewById(ViewIds.category_layout)
        projectionIcon = view.findViewById(ViewIds.projection_icon)
        teamStub = view.findViewById(ViewIds.team_stub)
        return view
    }

    override fun getFunctionWidgetConfig(): FunctionWidgetConfig = widgetConfig

    /**
     * A fixed name, identical for every instance.
     */
    override val tag: String get() = "PlayerUniteTopFunctionWidget"
}

/*
 * Builds and drives the top overlay bar of a TV player. It inflates its layout and caches the
 * child views at construction. Once setData supplies a PlayerContainer, it sorts the current video
 * into a VideoCategory, binds an optional esports score panel, and hands the category to a
 * TopGroupDelegate. Most params and flags are read live from the container on every access, so
 * they give null or false until setData runs. The back-home and search clicks route through
 * BLRouter and send click reports whose fields depend on the category.
 */
package com.galrator.tv.yst.video.ui.unite

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.core.PlayerInfoFormatter
import app.core.PlayerReportHelper
import app.core.ViewClickListener
import com.bilibili.api.BiliConfig
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.blrouter.RouteRequest
import com.bilibili.lib.image.TvImageLoader
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.api.Team
import com.galrator.tv.yst.player.datasource.CommonPlayerDataSource
import com.galrator.tv.yst.player.datasource.TvPlayableParams
import com.galrator.tv.yst.player.facade.viewmodel.PlayerDataRepository
import com.galrator.tv.yst.player.facade.viewmodel.PlayerViewModel
import com.galrator.tv.yst.report.NeuronReportHelper
import com.galrator.tv.yst.support.ImageUrlHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.util.AutoPlayUtils
import com.galrator.tv.yst.util.visibleOrGone
import com.galrator.tv.yst.video.DimenRes
import com.galrator.tv.yst.video.LayoutIds
import com.galrator.tv.yst.video.StringRes
import com.galrator.tv.yst.video.ViewIds
import com.galrator.tv.yst.video.unite.TopGroupDelegate
import com.galrator.tv.yst.video.unite.v2.PlaybackFlags
import com.galrator.tv.yst.widget.CircleImageView
import com.galrator.tv.yst.widget.unite.UniteCategoryLayout
import com.vallevan.lib.Dimens
import com.vallevan.lib.route.schemeUri
import com.vallevan.lib.util.setLeftMargin
import tv.danmaku.biliplayerv2.PlayerContainer
import tv.danmaku.biliplayerv2.service.PlayerDataSource
import tv.danmaku.biliplayerv2.service.Video
import tv.danmaku.videoplayer.core.api.log.PlayerLog

/**
 * The init block inflates and calls the open findViews and getLayoutResource, so a subclass
 * override of these runs before that subclass's own property initializers have executed.
 */
open class TopGroupWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    var mActionCallback: ViewClickListener? = null
    var mBackMain: LinearLayout? = null
    /**
     * Pixel edge used for both the width and the height of team logo requests; it is set in init
     * before the layout is inflated.
     */
    private val logoSize: Int
    var mPlayerContainer: PlayerContainer? = null
    var mScoreContainer: View? = null
    var searchLayout: LinearLayout? = null
    var searchText: TextView? = null
    /**
     * Replaced on every updateCategory call by createStrategy.
     */
    protected var mStrategy: TopGroupDelegate? = null
    var mSubTitle: UniteCategoryLayout? = null
    protected var mTopGroupLayout: View? = null
    var tvBackHome: TextView? = null
    var mVideoTitle: TextView? = null
    var mUgcStub: UniteUpperLayout? = null
    /**
     * The ViewStub is inflated at most once; mScoreContainer then holds the inflated view for
     * later visibility toggles.
     */
    var mVsScore: ViewStub? = null

    // The following properties are derived from the player; assignments are ignored.
    var mDataSource: PlayerDataSource?
        get() {
            return mPlayerContainer?.videoPlayDirectorService?.playerDataSource
        }
        set(value) {}

    var mTvPlayableParams: TvPlayableParams?
        get() {
            val container = mPlayerContainer
            if (container != null) {
                val videoPlayDirectorService = container.videoPlayDirectorService
                if (videoPlayDirectorService != null) {
                    // This compares the class hierarchy, not the current value, so for a given
                    // build it either always passes or always throws; the as? cast still yields
                    // null when the current params are another subtype.
                    if (TvPlayableParams::class.java.superclass != Video.PlayableParams::class.java) {
                        PlayerLog.e("BiliPlayerV2", "error playable params ,clazz:" + TvPlayableParams::class.java)
                        throw IllegalArgumentException("current param is not Video.PlayableParams")
                    }
                    return videoPlayDirectorService.currentPlayableParamsV2 as? TvPlayableParams
                }
            }
            return null
        }
        set(value) {}

    var mShowBackBtn: Boolean
        get() {
            return mTvPlayableParams?.home ?: false
        }
        set(value) {}

    var viewModel: PlayerDataRepository?
        get() {
            // Requires the container's context to be a FragmentActivity; the cast fails at runtime
            // otherwise.
            return PlayerViewModel.get(mPlayerContainer?.context as FragmentActivity).playerDataRepository
        }
        set(value) {}

    val isClassCard: Boolean
        get() {
            return AutoPlayUtils.isClass(mTvPlayableParams?.cardType)
        }

    var isSerial: Boolean
        get() {
            val cardType = mTvPlayableParams?.cardType ?: 0
            // For example, cardType 17 or 18 gives true, while missing params default to 0 and
            // give false.
            if (cardType != 17 && cardType != 18) {
                return false
            }
            return true
        }
        set(value) {}

    var isUgc: Boolean
        get() {
            return mTvPlayableParams?.isUgc ?: false
        }
        set(value) {}

    var isPgc: Boolean
        get() {
            val gv = mTvPlayableParams?.isBangumi ?: false
            // Class cards are excluded here, so a bangumi card that is also a class card counts as
            // CLASS, while isPgcOrClass accepts both.
            if (gv && !isClassCard) {
                return true
            } else {
                return false
            }
        }
        set(value) {}

    var isPgcOrClass: Boolean
        get() {
            return mTvPlayableParams?.isBangumi ?: false
        }
        set(value) {}

    var isLive: Boolean
        get() {
            val params = mTvPlayableParams
            return params?.isLive ?: false
        }
        set(value) {}

    init {

        logoSize = TvUtils.getDimensionPixelSize(Dimens.teamLogoSize)
        inflateLayout()
    }

    /**
     * Evaluated once on first access, so views replaced later are not reflected, and ids of views
     * the layout lacks stay null.
     */
    open val topViewIdList: List<Int?> by lazy {
        listOf(tvBackHome?.id, searchText?.id)
    }

    /**
     * Each lookup yields null when the layout lacks that id; the field then stays null and later
     * ?. calls on it do nothing.
     */
    open fun findViews() {
        mTopGroupLayout?.let {
                it.findViewById<TextView>(ViewIds.videoTitle).also { mVideoTitle = it }
                it.findViewById<LinearLayout>(ViewIds.backMain).also { mBackMain = it }
                it.findViewById<TextView>(ViewIds.tvBackHome).also { tvBackHome = it }
                it.findViewById<LinearLayout>(ViewIds.searchLayout).also { searchLayout = it }
                it.findViewById<TextView>(ViewIds.searchText).also { searchText = it }
                it.findViewById<UniteUpperLayout>(ViewIds.ugcStub).also { mUgcStub = it }
                it.findViewById<UniteCategoryLayout>(ViewIds.subTitle).also { mSubTitle = it }
                it.findViewById<ViewStub>(ViewIds.vsScore).also { mVsScore = it }
        }
    }

    private fun inflateLayout() {
        // With a root given and no attach flag, inflate attaches to this and returns the root, so
        // mTopGroupLayout is this widget itself.
        mTopGroupLayout = LayoutInflater.from(context).inflate(getLayoutResource(), this)
        findViews()
    }

    open fun getLayoutResource(): Int {
        return LayoutIds.topGroupWidget
    }

    /**
     * Must run before any category-dependent method, since the derived properties all read
     * mPlayerContainer.
     */
    open fun setData(playerContainer: PlayerContainer, callback: ViewClickListener? = null) {
        this.mPlayerContainer = playerContainer
        this.mActionCallback = callback
        updateCategory()
    }

    private fun updateCategory() {
        if (mPlayerContainer == null) {
            throw IllegalArgumentException("mContext must not be null!")
        } else {
            val card: AutoPlayCard? = mPlayerContainer?.videoPlayDirectorService?.currentVideo?.extra as? AutoPlayCard
            var mCategory: VideoCategory
            if (mPlayerContainer?.playerParams?.config?.isDecouplingPlayer == true) {
                mSubTitle?.setTextSize(TvUtils.getDimensionPixelSize(DimenRes.subtitleTextSizeDecoupled))
            }
            // The order of checks decides ties: bangumi params with cardType 17 become SERIAL
            // because isSerial is tested before isPgc, and missing params fail every test and fall
            // back to UGC.
            mCategory = if (isClassCard) {
                VideoCategory.CLASS
            } else if (isSerial) {
                VideoCategory.SERIAL
            } else if (isUgc) {
                VideoCategory.UGC
            } else if (isPgc) {
                VideoCategory.PGC_OGV
            } else if (isLive) {
                VideoCategory.LIVE
            } else {
                VideoCategory.UGC
            }
            // The score panel is bound before the delegate is created and attached.
            bindEsportScore(card)
            createStrategy(mCategory)
            // createStrategy has already replaced mStrategy, so this detach and attach pair runs
            // on the newly created delegate.
            refreshStrategy()
        }
    }

    fun updateBackMain(card: AutoPlayCard?) {
        // During projection the back button is hidden; otherwise its left margin depends on
        // whether the search entry is also shown.
        if (mTvPlayableParams?.isProjection != true) {
            mBackMain?.setVisibility(View.VISIBLE)
            val showSearch = shouldShowSearch(card)
            mBackMain?.let {
                setLeftMargin(it, if (showSearch) (TvUtils.getDimensionPixelSize(DimenRes.backMainMarginWithSearch)) else (TvUtils.getDimensionPixelSize(DimenRes.backMainMargin)))
            }
        } else {
            mBackMain?.setVisibility(View.GONE)
        }
    }

    fun updateSearch(card: AutoPlayCard?) {
        val showSearch = shouldShowSearch(card)
        searchLayout?.let {
                it.visibleOrGone(showSearch) }
        // Falls back to the search hint resource when the card has no search name.
        searchText?.text = getSearchName(card) ?: this.getResources().getText(StringRes.searchHint)
    }

    private fun shouldShowSearch(card: AutoPlayCard?): Boolean {
        // A null card or missing searchExt counts as switch off, and teenager mode or projection
        // also hides search.
        val searchSwitch = card?.searchExt?.switch ?: false
        return searchSwitch && !BiliConfig.isTeenagerMode() && mTvPlayableParams?.isProjection != true
    }

    private fun getSearchName(card: AutoPlayCard?): String? {
        return card?.searchExt?.name
    }

    fun bindEsportScore(card: AutoPlayCard?) {
        // Only cardType 15 with gameType 0 shows the panel; any other card, including null, hides
        // an already inflated panel.
        if (card?.cardType == 15 && card.esportExt?.gameType == 0) {
            // A ViewStub loses its parent once inflated, so a null parent means the panel exists
            // and only needs to be made visible.
            if (mVsScore?.parent == null) {
                mScoreContainer?.setVisibility(View.VISIBLE)
            } else {
                mScoreContainer = mVsScore?.inflate()
            }
            bindHomeTeam(card.esportExt?.homeTeam)
            bindAwayTeam(card.esportExt?.awayTeam)
        } else {
            mScoreContainer?.setVisibility(View.GONE)
        }
    }

    private fun bindHomeTeam(team: Team?) {
        if (team == null) {
            return
        }
        val homeLogoView: CircleImageView? = mScoreContainer?.findViewById(ViewIds.homeTeamLogo)!!
        val homeTitleView: TextView? = mScoreContainer?.findViewById(ViewIds.homeTeamTitle)
        val homeScoreView: TextView? = mScoreContainer?.findViewById(ViewIds.homeTeamScore)
        // A missing logo becomes an empty string, and the image is requested as a logoSize square.
        val imageUrl: String? = ImageUrlHelper.forCustom(team.logo ?: "", logoSize, logoSize)
        homeLogoView?.let {
                TvImageLoader.get().displayImage(imageUrl, it)
        }
        homeTitleView?.text = team.title
        // A missing score is shown as "0".
        homeScoreView?.text = (team.score ?: 0).toString()
    }

    private fun bindAwayTeam(team: Team?) {
        if (team == null) {
            return
        }
        val awayLogoView: CircleImageView? = mScoreContainer?.findViewById(ViewIds.awayTeamLogo)!!
        val awayTitleView: TextView? = mScoreContainer?.findViewById(ViewIds.awayTeamTitle)
        val awayScoreView: TextView? = mScoreContainer?.findViewById(ViewIds.awayTeamScore)
        val imageUrl: String? = ImageUrlHelper.forCustom(team.logo ?: "", logoSize, logoSize)
        awayLogoView?.let {
                TvImageLoader.get().displayImage(imageUrl, it)
        }
        awayTitleView?.text = team.title
        awayScoreView?.text = (team.score ?: 0).toString()
    }

    open fun createStrategy(category: VideoCategory) {
        this.mStrategy = TopGroupDelegate.createDelegate(category, this)
    }

    open fun refreshStrategy() {
        mStrategy?.onDetach()
        mStrategy?.onAttach()
    }

    fun bindBackHomeClick(type: VideoCategory) {
        // A click routes home, then sends the return-homepage click report and a play-control
        // report with code "11".
        tvBackHome?.setOnClickListener {
            returnHome()
            reportPlayClick("ott-platform.play-control.return-homepage.0.click", type)
            PlayerReportHelper.reportPlayControlClick("11", mPlayerContainer)
        }
    }

    fun bindSearchClick(type: VideoCategory) {
        searchText?.setOnClickListener {
            openSearch()
            // The flag is set before the search click is reported.
            PlaybackFlags.setEnabledFlag(true)
            reportPlayClick("ott-platform.play-control.search.0.click", type)
        }
    }

    fun returnHome() {
        // Routes to the main scheme with backHome and zoneId extras, then finishes the host only
        // when the context is an Activity.
        val builder = RouteRequest.Builder(schemeUri("/main"))
                .extras {
                    put("backHome", "true")
                    put("zoneId", "0")
                }
        BLRouter.routeTo(builder.build())
        (context as? Activity)?.finish()
    }

    fun openSearch() {
        BLRouter.routeTo(RouteRequest.Builder(schemeUri("/search")).build(), context)
    }

    /**
     * PGC_OGV maps to "2", UGC to "1" and CLASS to "4"; every other category, such as SERIAL or
     * LIVE, maps to "3".
     */
    fun getVideoCategoryCode(videoCategoryEnum: VideoCategory): String {
        return when (videoCategoryEnum) {
            VideoCategory.PGC_OGV -> {
                "2"
            }
            VideoCategory.UGC -> {
                "1"
            }
            VideoCategory.CLASS -> {
                "4"
            } else -> {
                "3"
            }
        }
    }

    private fun reportPlayClick(eventId: String, videoCategoryEnum: VideoCategory) {
        // Nothing is reported while no TvPlayableParams are available.
        val videoParams = mTvPlayableParams ?: return
        val params = hashMapOf(
            "avid" to videoParams.avid.toString(),
            "cid" to videoParams.cid.toString(),
            "vider_type" to getVideoCategoryCode(videoCategoryEnum),
            "from_spmid" to (fromSpmid ?: ""),
            "spmid" to (spmid ?: "")
        )
        // Extra fields depend on the category: PGC adds seasonId and epId, CLASS puts cardId under
        // seasonid, UGC adds nothing, and the rest add epid plus cardId as collection_id.
        when (videoCategoryEnum) {
            VideoCategory.PGC_OGV -> {
                params["seasonid"] = videoParams.seasonId ?: ""
                params["epid"] = videoParams.epId.toString()
            }
            VideoCategory.UGC -> {}
            VideoCategory.CLASS -> {
                params["seasonid"] = videoParams.cardId.toString()
                params["epid"] = videoParams.epId.toString()
            } else -> {
                params["epid"] = videoParams.epId.toString()
                params["collection_id"] = videoParams.cardId.toString()
            }
        }
        NeuronReportHelper.reportClick(eventId, params)
    }

    val spmid: String?
        get() {
            // Null unless the player's data source is a CommonPlayerDataSource carrying report
            // data; reportPlayClick then sends an empty string.
            return (mPlayerContainer?.playerParams?.playerDataSource as? CommonPlayerDataSource)?.reportData?.spmid
        }

    val fromSpmid: String?
        get() {
            return (mPlayerContainer?.playerParams?.playerDataSource as? CommonPlayerDataSource)?.reportData?.fromSpmid
        }

    fun getAssistant(): PlayerInfoFormatter {
        // Each call returns a new formatter instance.
        return PlayerInfoFormatter()
    }
}

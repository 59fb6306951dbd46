/*
 * Shows a video cover with a title and subtitle block over it, and hides the whole layout after a
 * countdown once the cover is gone. A render call resets the layout to visible, loads the cover
 * unless the page style suppresses it, fills the titles and optionally an inflated VS score panel.
 * The same call restarts a delayed runnable on handler thread 0. The boolean mCountDownOver is
 * shared by the visibility methods: while the countdown runs, hiding the cover or the outer view
 * does not hide the title. Callers are expected to call renderLayout before the toggle methods,
 * since mAutoCard, mNeedShowTitle and the countdown flag are set there.
 */
package com.galrator.tv.yst.widget.unite

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bilibili.api.BiliConfig
import com.bilibili.droid.thread.HandlerThreads
import com.bilibili.lib.blconfig.ConfigManager
import com.bilibili.lib.image.TvImageLoader
import com.bilibili.lib.image2.bean.ScaleType
import com.bilibili.lib.image2.view.BiliImageView
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.api.Team
import com.galrator.tv.yst.cts.IPrimaryCts
import com.galrator.tv.yst.player.PlaySource
import com.galrator.tv.yst.support.ImageUrlHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.util.AutoPlayUtils
import com.galrator.tv.yst.widget.CircleImageView
import com.vallevan.lib.Dimens
import com.vallevan.lib.LayoutIds
import com.vallevan.lib.LibViewIds
import tv.danmaku.android.log.BLog

/**
 * 封面与视频标题布局
 */
open class UniteTitleCoverLayout @JvmOverloads constructor(
    mContext: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(mContext, attrs, defStyleAttr) {

    private val px80 = TvUtils.getDimensionPixelSize(Dimens.px_80)

    private var mSubTitle: UniteCategoryLayout? = null
    private var mCover: BiliImageView? = null

    //标题
    private var mTitle: TextView? = null
    private lateinit var mRootView: View

    /**
     * False while a countdown is pending; commonInit sets it false and the delayed runnable sets
     * it back to true.
     */
    private var mCountDownOver = true

    //标题背景
    private var mTitleBg: View? = null
    private var mTitleLayout: LinearLayout? = null
    private var mScoreContainer: View? = null
    private var mVsScore: ViewStub? = null

    //倒计时结束后，封面不可见时隐藏自己
    private val mCountDownRunnable = Runnable {
        // The layout hides itself only if the cover is already hidden; either way the flag is
        // cleared so that later cover or outer-view hides also drop the title.
        if (mCover?.visibility != View.VISIBLE) {
                this.visibility = View.GONE
                titleListener?.onChange(View.GONE)
            tvVipPrompt?.visibility = View.GONE
        }
        mCountDownOver = true
    }

    private var tvVipPrompt: TextView? = null

    init {
        initLayout()
        initWidgets()
    }

    /**
     * Picks the layout from the full-screen style flag and the detail tag. For example, new style
     * on a detail page without the search experiment gives the detail layout, and the old style
     * always gives the plain layout.
     */
    protected open val layoutRes: Int
        get() {
            return if (BiliConfig.isNewFullScreenStyle) {
                if (isDetail() && !isSearchAB()) {
                    LayoutIds.layout_unite_title_cover_detail
                } else {
                    LayoutIds.layout_unite_title_cover_full_screen
                }
            } else {
                LayoutIds.layout_unite_title_cover
            }
        }

    private fun buildTags(autoPlayCard: AutoPlayCard?): MutableList<String>? {
        // Keeps subtitle-type labels and labels of type 3, mapping a null text to an empty string.
        // It returns null when the card or its label list is null.
        return autoPlayCard?.labels?.filter { it.isSubTitleType() || it.labelType == 3 }
            ?.map { it.text ?: "" }?.toMutableList()
    }

    private fun commonInit(outerView: View?) {
        if (mCover == null) {
            BLog.e(TAG, "renderCover error,mCover is null")
            return
        }
        // The flag is cleared before the cover is shown so the countdown state is "running" for
        // every visibility call that follows.
        mCountDownOver = false
        this.visibility = View.VISIBLE
        mCover?.clearAnimation()
        toggleCoverVisible(View.VISIBLE)
        // The title stays hidden when an outer view is already showing or when the caller asked
        // for no title.
        val needHideTitleLayout = outerView?.visibility == View.VISIBLE || !mNeedShowTitle
        val visible = if (needHideTitleLayout) View.GONE else View.VISIBLE
        // This only ever turns the VIP prompt on; renderLayout has already decided the off case.
        if (mAutoCard?.isFromMainRecommend == true && mAutoCard?.cornermark?.text == "会员专享" && TvUtils.isTvVip()
        ) {
            tvVipPrompt?.visibility = View.VISIBLE
        }
        handleTitleVisible(visible)
        countDownHideTitleLayout()
    }

    private fun countDownHideTitleLayout() {
        // Removing first means repeated renders restart the timer instead of queuing several
        // hides.
        HandlerThreads.remove(0, mCountDownRunnable)
        HandlerThreads.postDelayed(
            0,
            mCountDownRunnable,
            HIDE_INTERVAL
        )
    }

    private fun dealCardTitles(autoPlayCard: AutoPlayCard?, epIndex: Int) {
        setMainTitle(autoPlayCard, epIndex)
        mSubTitle?.visibility = View.VISIBLE
        mSubTitle?.setTextSize(TvUtils.getDimensionPixelSize(Dimens.sub_title_text_size))

        val isIndividuation = PlaySource.isIndividuation(autoPlayCard?.fromPage)
        // The primary-style subtitle is used unless the source is individuation, or the layout is
        // tagged detail without the search experiment.
        val hasPrimary = !isIndividuation && (!isDetail() || isSearchAB())
        val isNewFullScreenStyle = BiliConfig.isNewFullScreenStyle
        // Example: new full-screen style on a detail page that is not the search experiment gives
        // hasPrimary false, so only labels of type 2 or 3 are shown.
        if (isNewFullScreenStyle && !hasPrimary) {//全屏详情页样式
            mSubTitle?.setNewStyleData(
                autoPlayCard?.labels?.filter { label -> label.labelType == 2 || label.labelType == 3 },
                AutoPlayUtils.isOGV(autoPlayCard?.cardType)
            )
        } else {//旧样式  带/分隔符的
            mSubTitle?.setData(
                buildTags(autoPlayCard),
                autoPlayCard?.ugcExt?.subTitles,
                showUpInfo = true,
                autoPlayCard?.uploader,
                AutoPlayUtils.isOGV(autoPlayCard?.cardType),
                AutoPlayUtils.findLabelType3(autoPlayCard)
            )
        }
    }

    private var mAutoCard: AutoPlayCard? = null
    fun renderLayout(
        autoPlayCard: AutoPlayCard?,
        outerView: View? = null,
        epIndex: Int = 0,
        needShowTitle: Boolean? = true
    ) {
        // A null needShowTitle counts as false.
        mNeedShowTitle = needShowTitle == true
        this.mAutoCard = autoPlayCard
        // This check reads the layout's own visibility before commonInit forces it to VISIBLE, so
        // a hidden layout starts with the prompt off.
        tvVipPrompt?.visibility =
            if (autoPlayCard?.isFromMainRecommend == true && autoPlayCard?.cornermark?.text == "会员专享" &&
                TvUtils.isTvVip() && visibility == View.VISIBLE
            ) View.VISIBLE else View.GONE
        commonInit(outerView)
        // Uses the same page checks as toggleCoverVisible, so these pages neither load nor show
        // the cover.
        if (isDetailOGvOrSerial(mAutoCard, isFirstPlay) ||
            isNewStylePage(mAutoCard, isDetail(), isFirstPlay)
        ) {
            //这些页面不渲染封面
        } else {
            AutoPlayUtils.dealVideoCover(mCover, autoPlayCard,epIndex)
        }

        if (needShowTitle == true) {
            dealCardTitles(autoPlayCard, epIndex)
        }
        // Runs after the titles, so a score card can override the subtitle visibility that
        // dealCardTitles just set.
        dealCardScore(autoPlayCard)
    }

    private fun inflateHomeTeam(homeTeam: Team?) {
        // A null team leaves the score views unchanged. A null score is shown as 0, and the logo
        // is requested as an 80-pixel square.
        homeTeam?.also {
            val mHomeLogo: CircleImageView? =
                mScoreContainer?.findViewById(LibViewIds.home_team_logo)
            val mHomeTitle: TextView? =
                mScoreContainer?.findViewById(LibViewIds.home_team_title)
            val mHomeScore: TextView? =
                mScoreContainer?.findViewById(LibViewIds.home_team_score)
            TvImageLoader.get()
                .displayImage(ImageUrlHelper.forCustom(it.logo ?: "", px80, px80), mHomeLogo)
            mHomeTitle?.text = it.title
            mHomeScore?.text = "${it.score ?: 0}"
        }
    }

    private fun inflateAwayTeam(awayTeam: Team?) {
        awayTeam?.also {
            val mAwayLogo: CircleImageView? =
                mScoreContainer?.findViewById(LibViewIds.away_team_logo)
            val mAwayTitle: TextView? =
                mScoreContainer?.findViewById(LibViewIds.away_team_title)
            val mAwayScore: TextView? =
                mScoreContainer?.findViewById(LibViewIds.away_team_score)
            TvImageLoader.get()
                .displayImage(ImageUrlHelper.forCustom(it.logo ?: "", px80, px80), mAwayLogo)
            mAwayTitle?.text = it.title
            mAwayScore?.text = "${it.score ?: 0}"
        }
    }

    private fun initLayout() {
        // Inflates without a parent and then adds the root view by hand, replacing any existing
        // children.
        mRootView = inflate(context, layoutRes, null)
        removeAllViews()
        addView(mRootView)
    }

    private fun initWidgets() {
        mTitle = mRootView.findViewById(LibViewIds.title)
        mSubTitle = mRootView.findViewById(LibViewIds.sub_title)
        mTitleLayout = mRootView.findViewById(LibViewIds.title_layout)
        mCover = mRootView.findViewById(LibViewIds.cover)
        mVsScore = mRootView.findViewById(LibViewIds.vs_score)
        mTitleBg = mRootView.findViewById(LibViewIds.title_bg)
        tvVipPrompt = mRootView.findViewById(LibViewIds.tv_vip_prompt)
        tvVipPrompt?.visibility = View.GONE
    }

    //详情页通过tag标记
    private fun isDetail(): Boolean {
        // A page marks this layout as detail by setting its view tag to the string "detail".
        return this.tag == "detail"
    }

    private fun isSearchAB(): Boolean {
        return TvUtils.isSearchVideoDetail && IPrimaryCts.getInstance()
            .hasPrimary()
    }

    /**
     * 切换封面的scaleType
     */
    fun changeCoverScaleType(type: ScaleType) {
        mCover?.getGenericProperties()?.setActualImageScaleType(type)
    }

    /**
     * 展示VS的比分
     */
    fun dealCardScore(playCard: AutoPlayCard?) {
        playCard ?: return
        // Only card type 15 with esports game type 0 gets the score panel.
        if (playCard.cardType == 15 && playCard.esportExt?.gameType == 0) {
            //隐藏描述信息，展示比分布局
            mSubTitle?.visibility = View.GONE
            // A ViewStub loses its parent once inflated. So the first match inflates it, and later
            // matches only make the existing container visible again.
            if (mVsScore?.parent == null) {
                mScoreContainer?.visibility = View.VISIBLE
            } else {
                mScoreContainer = mVsScore?.inflate()
            }
            inflateHomeTeam(playCard.esportExt?.homeTeam)
            inflateAwayTeam(playCard.esportExt?.awayTeam)
        } else {
            mScoreContainer?.visibility = View.GONE
        }
    }

    override fun detachAllViewsFromParent() {
        super.detachAllViewsFromParent()
        Log.i("Rye", "detachAllViewsFromParent")
        // Cancels a pending countdown so the runnable does not act on a detached layout.
        HandlerThreads.remove(0, mCountDownRunnable)
    }

    /**
     * 封面渐隐
     */
    fun fadeOutCover() {
        // Returns without changes if the cover is already not visible, so the title is not hidden
        // twice.
        if (mCover?.visibility != View.VISIBLE) {
            return
        }
        toggleCoverVisible(View.GONE)
        BLog.i(TAG, "fadeOutCover end")
    }

    fun getCover(): ImageView? {
        return mCover
    }

    fun handleTitleVisible(visibility: Int) {
        mTitleLayout?.visibility = visibility
        mTitleBg?.visibility = visibility
    }

    /**
     * 隐藏自己
     */
    fun hideAndReset() {
        // Acts only on a visible layout. It does not touch mCountDownOver, so a cancelled
        // countdown leaves the flag false until the next render.
        if (visibility == View.VISIBLE) {
            visibility = View.GONE
            mCover?.clearAnimation()
            HandlerThreads.remove(0, mCountDownRunnable)
        }
    }

    fun isTitleVisible(): Boolean {
        // isShown also requires every ancestor to be visible, not just the title layout.
        return mTitleLayout?.isShown == true
    }

    fun notifyOuterViewVisible(listVisibility: Int) {
        // When the outer view is hidden, the title shows while the countdown runs or while the
        // cover is visible. Every other case, including a visible outer view, hides it.
        if (intArrayOf(View.GONE, View.INVISIBLE).contains(listVisibility)) {
            if (!mCountDownOver){
                toggleTitleLayoutVisible(View.VISIBLE)
                return
            }else if(mCover?.visibility == View.VISIBLE){
                toggleTitleLayoutVisible(View.VISIBLE)
                return
            }
        }
        toggleTitleLayoutVisible(View.GONE)
    }

    private fun setMainTitle(autoPlayCard: AutoPlayCard?, epIndex: Int) {
        mTitle?.text = AutoPlayUtils.getVideoMainTitleWithoutSplit(autoPlayCard, epIndex)
    }

    private fun toggleTitleLayoutVisible(visibility: Int) {
        // Values other than the three View visibility constants are logged and ignored.
        if (!intArrayOf(View.VISIBLE, View.INVISIBLE, View.GONE).contains(visibility)) {
            BLog.i(TAG, "illegal argument,visible:$visibility")
            return
        }
        // Does nothing when the current render asked for no title. Hiding the title also hides the
        // VIP prompt.
        if (mNeedShowTitle) {
            handleTitleVisible(visibility)
            if (visibility == View.GONE) tvVipPrompt?.visibility = View.GONE
        }
    }

    fun toggleCoverVisible(visible: Int) {
        if (!intArrayOf(View.VISIBLE, View.INVISIBLE, View.GONE).contains(visible)) {
            BLog.i(TAG, "illegal argument,visible:$visible")
            return
        }
        // Cover-less pages force the cover to GONE whatever value is requested.
        if (isDetailOGvOrSerial(mAutoCard, isFirstPlay) ||
            isNewStylePage(mAutoCard, isDetail(), isFirstPlay)) {
            mCover?.visibility = View.GONE
        } else {
            mCover?.visibility = visible
        }
        // The title is dropped and the listener told only after the countdown has ended; during
        // the countdown, hiding the cover leaves the title up.
        if (mCountDownOver && intArrayOf(View.GONE, View.INVISIBLE).contains(visible)) {
            toggleTitleLayoutVisible(View.GONE)
            titleListener?.onChange(View.GONE)
        }
    }

    /**
     * Receives GONE from the countdown runnable and from cover hides after the countdown.
     */
    private var titleListener: TitleVisibleListener? = null
    fun setTitleVisibleListener(titleListener: TitleVisibleListener) {
        this.titleListener = titleListener
    }


    interface TitleVisibleListener {
        fun onChange(visibility: Int)
    }

    private var mNeedShowTitle = true
    /**
     * Feeds both page checks; setting it false makes both return false, so the cover is loaded and
     * shown normally.
     */
    var isFirstPlay = true

    companion object {
        private const val TAG = "UniteTitleCoverLayout"
        /**
         * The config value is in seconds and defaults to "5", giving 5000 ms. A non-numeric value
         * makes toInt throw when the companion is initialised.
         */
        private val HIDE_INTERVAL =
            (ConfigManager.config().get("yst.play_title_hide_time") ?:
            "5").toInt() * 1000L

        /**
         * 是否是详情页承载的番剧或ogv
         */
        fun isDetailOGvOrSerial(autoPlayCard: AutoPlayCard?, isFirstPlay: Boolean = true): Boolean {
            // True only when the card is non-null, fromPage equals 16, this is the first play and
            // the card is serial or OGV.
            return autoPlayCard != null && autoPlayCard.fromPage == 16 && (isFirstPlay)
                    && (AutoPlayUtils.isSerial(autoPlayCard.cardType) || AutoPlayUtils.isOGV(autoPlayCard.cardType))
        }

        /**
         * 是否是新样式页面
         */
        fun isNewStylePage(videoDetail: AutoPlayCard?, isDetail: Boolean, isFirstPlay: Boolean): Boolean {
            // Requires the new full-screen style, a detail page and first play. After that it
            // matches UGC and class cards, and serial cards only when the new video detail flag is
            // on.
            if (!BiliConfig.isNewFullScreenStyle || !isDetail || !isFirstPlay) return false
            return AutoPlayUtils.isUGC(videoDetail?.cardType)
                    || AutoPlayUtils.isClass(videoDetail?.cardType) ||
                    (TvUtils.isNewVideoDetail && AutoPlayUtils.isSerial(videoDetail?.cardType))
        }

    }

}

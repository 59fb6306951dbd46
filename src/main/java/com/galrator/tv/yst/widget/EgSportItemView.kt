/*
 * Shows one esports schedule entry and restyles it when focus changes. The constructor inflates a
 * layout chosen by a styleable attribute, caches its child views and, for the recommend variant,
 * resizes them. bindData fills either the special-game block or the home-versus-away block,
 * depending on whether gameType is 1. It then chains into handleState for the centre title and
 * into handleGameState for the status label and item title. The host calls switchFocusState on
 * focus changes, which recolours the texts and starts or cancels a delayed marquee on the item
 * title.
 */
package com.galrator.tv.yst.widget

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.bilibili.droid.thread.HandlerThreads
import com.bilibili.lib.image.TvImageLoader
import com.galrator.tv.yst.api.eg.EgDetail
import com.galrator.tv.yst.support.ImageUrlHelper
import com.galrator.tv.yst.support.TvUtils
import com.vallevan.lib.Dimens
import com.vallevan.lib.LayoutIds
import com.vallevan.lib.LibColorIds
import com.vallevan.lib.LibStyleable
import com.vallevan.lib.LibViewIds
import com.vallevan.lib.StringIds
import tv.danmaku.android.log.BLog

/**
 * 电竞赛程item视图
 */
class EgSportItemView  @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = -1
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Each view reference is looked up once in init and stays null when the chosen layout lacks
     * that id. Every later use goes through ?., so a missing view is silently skipped.
     */
    private var mImgHome: ImageView? = null
    private var mTxHome: TextView? = null
    private var mLayoutVisit: View? = null
    private var mImgVisit: ImageView? = null
    private var mTxVisit: TextView? = null
    private var mGameState: TextView? = null
    private var mScoreTitle: TextView? = null
    private var mItemTitle:TextView? = null
    @LayoutRes
    private var mLayoutRes: Int? = null

    /**
     * These serve the special-game block, which bindData shows instead of the no-special layout
     * when gameType is 1.
     */
    private var mSpecialGameState:TextView? = null
    private var mSpecialGameLayout:LinearLayout? = null
    private var mNoSpecialGameLayout:LinearLayout? = null
    private var mNameGameWinner:TextView? = null
    private var mImgGameWinner:ImageView? = null
    private var mGameWinTv:TextView? = null

    /**
     * Kotlin runs this block before delayMarquee below is assigned, so init must not reference it.
     */
    init {
        init(context, attrs)
    }



    /**
     * Posted one second after focus is gained; switching ellipsize to MARQUEE lets the selected
     * title scroll. switchFocusState removes it again when focus is lost.
     */
    val delayMarquee = Runnable {
        mItemTitle?.ellipsize = TextUtils.TruncateAt.MARQUEE
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, LibStyleable.EgSportItemView)
        // Falls back to item_eg_sport when the attribute is absent; isAppRecommend defaults to
        // false.
        mLayoutRes = typedArray.getResourceId(LibStyleable.EgSportItemView_layoutRes, LayoutIds.item_eg_sport)
        val isAppRecommend = typedArray.getBoolean(LibStyleable.EgSportItemView_isAppRecommend, false)
        typedArray?.recycle()
        val inflater = LayoutInflater.from(context)
        // Inflating with this as parent attaches the layout, so root is this view itself and the
        // findViewById calls below search the new children.
        val root = inflater.inflate(mLayoutRes!!,this)
        mImgHome = findViewById(LibViewIds.img_home)
        mTxHome = findViewById(LibViewIds.tx_home)
        mLayoutVisit = findViewById(LibViewIds.layout_visit)
        mImgVisit = findViewById(LibViewIds.img_visit)
        mTxVisit = findViewById(LibViewIds.tx_visit)
        mGameState = findViewById(LibViewIds.game_state)
        mScoreTitle = findViewById(LibViewIds.score_title)
        mItemTitle = findViewById(LibViewIds.item_title)

        mSpecialGameState = findViewById(LibViewIds.special_game_state)
        mSpecialGameLayout = findViewById(LibViewIds.special_game_layout)
        mNoSpecialGameLayout = findViewById(LibViewIds.no_special_game_layout)
        mNameGameWinner = findViewById(LibViewIds.name_game_winner)
        mImgGameWinner = findViewById(LibViewIds.img_game_winner)
        mGameWinTv= findViewById(LibViewIds.game_win_tv)

        // Recommend variant: sets the team block width and the item height from dimens; the height
        // is applied only if layout params already exist at this point.
        if (isAppRecommend){
            //调整主客队布局宽度
            var layoutLtWeb:View?
                layoutLtWeb = findViewById(LibViewIds.layout_teams)
                layoutLtWeb?.layoutParams?.width = TvUtils.getDimensionPixelSize(Dimens.eg_recommend_teams_width)
            root?.layoutParams?.height = TvUtils.getDimensionPixelSize(Dimens.eg_recommend_item_height)

        }
    }

    //绑定数据
    fun bindData(detail: EgDetail?, hasDetail:Boolean = false, shareTitle:String? = null) {
        // A null detail returns before touching any view, so the item keeps whatever the previous
        // bind showed.
        detail ?: let {
            return
        }
        // gameType 1 marks a special game with a single winner instead of two teams; exactly one
        // of the two layouts is visible afterwards.
        val isSpecialGame = detail.gameType == 1
        mSpecialGameLayout?.visibility = if(isSpecialGame) View.VISIBLE else View.GONE
        mNoSpecialGameLayout?.visibility = if(isSpecialGame) View.GONE else View.VISIBLE
        if(isSpecialGame){
            // Visibility by contestStatus: 1 shows only the image, 2 shows only the name, and 3
            // shows image, name and win label. Any other status shows image and name but matches
            // no branch below, so their content stays from the last bind.
            mImgGameWinner?.visibility = if (detail.contestStatus == 2) View.GONE else View.VISIBLE
            mNameGameWinner?.visibility = if (detail.contestStatus == 1) View.GONE else View.VISIBLE
            mGameWinTv?.visibility = if (detail.contestStatus == 3) View.VISIBLE else View.GONE
            when(detail.contestStatus){
                //未开始
                1 -> {
                    // Before the match, the winner slot shows the season logo.
                    TvImageLoader.get().displayImage(
                        ImageUrlHelper.forEgSportItem(detail.seasonLogo),
                        mImgGameWinner
                    )
                }
                //进行中
                2 -> {
                    // While running, the name slot shows the start time; stime is multiplied by
                    // 1000 and passed as a string to TvUtils.stampToDate.
                    mNameGameWinner?.text = "已开始 ${TvUtils.stampToDate((detail.stime * 1000).toString())}"
                }
                //结束
                3 -> {
                    // After the match, the slot shows the winning team's title and logo; a missing
                    // successTeam leaves the title null.
                    mNameGameWinner?.text = detail?.successTeam?.title
                    TvImageLoader.get().displayImage(
                        ImageUrlHelper.forEgSportItem(detail?.successTeam?.logo),
                        mImgGameWinner
                    )
                }
            }
        }else{
            // The away block is forced visible on every normal bind. Logos load even for a missing
            // team, with a null logo passed to ImageUrlHelper.
            mLayoutVisit?.visibility = View.VISIBLE
            TvImageLoader.get().displayImage(
                ImageUrlHelper.forEgSportItem(detail.homeTeam?.logo),
                mImgHome
            )
            mTxHome?.visibility = View.VISIBLE
            //是否是待定，没有数据
            val isHomeNonTbd = detail.homeTeam == null || detail.homeTeam?.tid == 0
            if(isHomeNonTbd) {
                mTxHome?.text = "待定"
            }else{
                mTxHome?.text = detail?.homeTeam?.title
            }
            TvImageLoader.get().displayImage(
                ImageUrlHelper.forEgSportItem(detail.awayTeam?.logo),
                mImgVisit
            )
            //是否是待定，没有数据
            val isVisitNonTbd = detail.awayTeam == null || detail.awayTeam?.tid == 0
            if(isVisitNonTbd) {
                mTxVisit?.text = "待定"
            }else{
                mTxVisit?.text = detail?.awayTeam?.title
            }
        }

        // Runs for both game types to set the centre title and the status label.
        handleState(detail)
    }

    private fun handleState(detail: EgDetail) {
        // Without resources, no text or size is set and handleGameState is skipped too.
        val res = this.resources ?: return
        if(detail.gameType != 1){
            // Only an explicit isStarted == false counts as not started; a null modConStat or null
            // isStarted shows the score. Missing scores print as 0: for example, a home score of 2
            // with no awayTeam formats the score string from 2 and 0.
            if(detail.modConStat?.isStarted != false){
                mScoreTitle?.text = String.format(res.getString(StringIds.egtab_score, detail.homeTeam?.score
                    ?: 0, detail.awayTeam?.score ?: 0))
            }else{
                mScoreTitle?.text = res.getString(StringIds.egtab_not_started)
            }
            // Both branches set the text size in pixels, so a reused view switching between game
            // types never keeps the other type's size.
            mScoreTitle?.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(Dimens.eg_score_text_size))

        }else{
            // Special games show gameTitle in the centre in place of a score.
            mScoreTitle?.text = detail.gameTitle
            mScoreTitle?.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(Dimens.eg_special_title_text_size))

        }
        handleGameState(detail)
    }

    private fun handleGameState(detail: EgDetail){
        // Status codes: 1 means not started, 2 in progress and 3 ended. Any other value gets the
        // same 回放 text as 3.
        val state = detail.contestStatus
        val isSpecialGame = detail != null && detail.gameType == 1
        // 比赛状态 1：未开始 2：进行中 3：结束
        if(isSpecialGame){
            mSpecialGameState?.text = when(state){
                //未开始
                1 -> {
                    "${TvUtils.stampToDate((detail.stime * 1000).toString())} 开始"
                }
                //进行中
                2 -> {
                    "进行中"
                }
                //结束
                3 -> {
                    "回放"
                }
                else->{
                    "回放"
                }
            }
            // Only status 3 gets the ended colour; an unknown status reads 回放 but keeps the active
            // colour.
            mSpecialGameState?.setTextColor(
                resources.getColor(
                    if (state == 3) {
                        LibColorIds.eg_state_ended
                    } else {
                        LibColorIds.eg_state_active
                    }
                )
            )
            BLog.e("EgSportItemView","mSpecialGameState=${mSpecialGameState?.text}")
        }else{
            // Same text and colour mapping as the special branch, written to mGameState instead.
            mGameState?.text = when(state){
                //未开始
                1 -> {
                    "${TvUtils.stampToDate((detail.stime * 1000).toString())} 开始"
                }
                //进行中
                2 -> {
                    "进行中"
                }
                //结束
                3 -> {
                    "回放"
                }
                else->{
                    "回放"
                }
            }
            mGameState?.setTextColor(
                resources.getColor(
                    if (state == 3) {
                        LibColorIds.eg_state_ended
                    } else {
                        LibColorIds.eg_state_active
                    }
                )
            )
        }

        // The three parts are joined with single spaces; a null part appears as the text null in
        // the title.
        mItemTitle?.text = "${detail.gameTitle} ${detail.seasonTitle} ${detail.gameStage}"
    }

    /**
     * Always sets bold whatever the focus; only the colour depends on isFocus.
     */
    private fun switchTvState(tv: TextView?, isFocus: Boolean) {
        tv?.typeface = Typeface.DEFAULT_BOLD
        tv?.setTextColor(resources.getColor(if (isFocus) LibColorIds.text_focused else LibColorIds.text_normal))
    }

    fun switchFocusState(hasFocus: Boolean) {
        if (hasFocus) {
            // The marquee starts one second after focus arrives, posted through HandlerThreads
            // with id 0. remove must use the same id to cancel it.
            HandlerThreads.postDelayed(0,delayMarquee, 1 * 1000L)
        } else {
            // Cancelling first keeps a pending runnable from turning the marquee back on after
            // focus has left; END then truncates the title again.
            HandlerThreads.remove(0, delayMarquee)
            mItemTitle?.ellipsize = TextUtils.TruncateAt.END
        }
        // A TextView marquee scrolls only while the view is selected or focused, so selection
        // follows focus here.
        mItemTitle?.isSelected = hasFocus
        switchTvState(mItemTitle, hasFocus)
        switchTvState(mTxHome, hasFocus)
        switchTvState(mScoreTitle, hasFocus)
        switchTvState(mTxVisit, hasFocus)

        switchTvState(mGameWinTv, hasFocus)
        switchTvState(mNameGameWinner, hasFocus)

        // The state labels only get bold here; their colours stay as handleGameState set them from
        // contestStatus.
        mSpecialGameState?.typeface = Typeface.DEFAULT_BOLD
        mGameState?.typeface = Typeface.DEFAULT_BOLD

    }


}

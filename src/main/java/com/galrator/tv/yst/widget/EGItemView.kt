/*
 * Binds one match record to a row view. The constructors inflate a layout into the view and cache
 * its children. A replay flag can widen the game area and fix the row height. bindData then fills
 * the team area, the optional share title and the optional date/time block from an EgDetail. It
 * hands off to handleState for the score or title line, and that in turn calls handleGameState for
 * the coloured status label, so the status is always set after the score.
 */
package com.galrator.tv.yst.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.bilibili.lib.image.TvImageLoader
import com.galrator.tv.yst.api.eg.EgDetail
import com.galrator.tv.yst.support.ImageUrlHelper
import com.galrator.tv.yst.support.TimeUtils
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.ui.egLive.EgUtils
import com.vallevan.lib.Dimens
import com.vallevan.lib.LayoutIds
import com.vallevan.lib.LibColorIds
import com.vallevan.lib.LibViewIds
import com.vallevan.lib.SmartChannelView
import com.vallevan.lib.StringIds

class EGItemView : FrameLayout {
    /**
     * Filled once in init from the layoutRes attribute, falling back to LayoutIds.eg_item_view; it
     * is only read for the inflate call.
     */
    @LayoutRes
    private var mLayoutRes: Int? = null
    /**
     * Each of these child references is null when the chosen layout lacks that id, and every use
     * goes through ?. so such a layout simply skips that part.
     */
    private var mImgHome: ScalableImageView? = null
    private var mTxHome: TextView? = null
    private var mLayoutVisit: View? = null
    private var mImgVisit: ScalableImageView? = null
    private var mTxVisit: TextView? = null
    private var mGameState: TextView? = null
    private var mGameDetail: View? = null
    private var mGameDate: TextView? = null
    private var mGameTime: TextView? = null
    var mGameTitle: TextView? = null
    private var mScoreTitle: TextView? = null
    private var mShareTitle: TextView? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, -1)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context, attrs)
    }

    /**
     * When modConStat is present, its statMsg is shown and jumpTo picks the colour. For jumpTo 1
     * the colour depends on whether the text equals the same literal compared below. jumpTo 3 is
     * highlighted, and any other value is normal. Without modConStat, the text is derived by
     * EgUtils from the start time, end time and live/collection/replay fields, and the colour rule
     * uses only the literal comparison.
     */
    private fun handleGameState(detail: EgDetail) {
        val modConStat: EgDetail.ModConStat? = detail.modConStat
        if (modConStat != null) {
            mGameState?.text = modConStat.statMsg
            when (modConStat.jumpTo) {
                1 -> {
                    if (mGameState?.text == "直播中") {
                        mGameState?.setTextColor(TvUtils.getColor(LibColorIds.game_state_live))
                    } else {
                        mGameState?.setTextColor(TvUtils.getColor(LibColorIds.game_state_normal))
                    }
                }
                3 -> {
                    mGameState?.setTextColor(TvUtils.getColor(LibColorIds.game_state_highlight))
                }
                else -> {
                    mGameState?.setTextColor(TvUtils.getColor(LibColorIds.game_state_normal))
                }
            }
        } else {
            mGameState?.text = EgUtils.getGameStateStr(
                detail.roomStartTime,
                detail.etime,
                detail.liveRoom,
                detail.collection,
                detail.replay
            )
            if (mGameState?.text == "直播中") {
                mGameState?.setTextColor(TvUtils.getColor(LibColorIds.game_state_live))
            } else {
                mGameState?.setTextColor(TvUtils.getColor(LibColorIds.game_state_normal))
            }
        }
    }


    // Shows the game title for gameType 1, otherwise the score or the not-started text
    private fun handleState(detail: EgDetail) {
        // Returns before touching any view if resources is unavailable, which also skips the
        // status update below.
        val res = resources ?: return

        if (detail.gameType == 1) {
            mScoreTitle?.text = detail.gameTitle
            mScoreTitle?.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(Dimens.egtab_title_text_size))
        } else {
            // A null modConStat gives null, not false, so records without it fall through to the
            // score branch rather than the not-started text.
            if (detail.modConStat?.isStarted() == false) {
                mScoreTitle?.text = res.getString(
                    StringIds.egtab_not_started
                )
            } else {
                // A missing team or score is shown as 0, e.g. a null awayTeam with a home score of
                // 2 is formatted with 2 and 0.
                mScoreTitle?.text = String.format(
                    res.getString(
                        StringIds.egtab_score,
                        detail.homeTeam?.score ?: 0,
                        detail.awayTeam?.score ?: 0
                    )
                )
            }
            // Sizes are applied in pixels because getDimension has already converted the dimension
            // resource.
            mScoreTitle?.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(Dimens.egtab_score_text_size))
        }
        handleGameState(detail)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        // The typed array is recycled before inflation, so both attributes are read into locals
        // first.
        val typedArray = context.obtainStyledAttributes(attrs, SmartChannelView.EGItemView)
        mLayoutRes =
            typedArray.getResourceId(SmartChannelView.EGItemView_layoutRes, LayoutIds.eg_item_view)
        val isReplay = typedArray.getBoolean(SmartChannelView.EGItemView_isReplay, false)
        typedArray?.recycle()
        // Inflating with this as the root attaches the layout to this view and returns this view,
        // so inflatedView below refers to the EGItemView itself.
        val inflatedView = LayoutInflater.from(context).inflate(mLayoutRes!!, this)
        mImgHome = findViewById(LibViewIds.img_home) //主队logo
        mTxHome = findViewById(LibViewIds.tx_home) //主队名称
        mLayoutVisit = findViewById(LibViewIds.layout_visit)
        mImgVisit = findViewById(LibViewIds.img_visit) //客队logo
        mTxVisit = findViewById(LibViewIds.tx_visit) //客队名称
        mGameState = findViewById(LibViewIds.game_state) //比赛状态
        mGameDetail = findViewById(LibViewIds.game_detail) //比赛详情
        mGameDate = findViewById(LibViewIds.game_date) //比赛时间
        mGameTime = findViewById(LibViewIds.game_time) //比赛时间
        mGameTitle = findViewById(LibViewIds.game_title) //比赛标题
        mScoreTitle = findViewById(LibViewIds.score_title) //比赛赛分
        mShareTitle = findViewById(LibViewIds.share_title)

        if (isReplay) {
            // Only the width field is changed in place; it takes effect on the next layout pass.
            findViewById<View>(LibViewIds.game_layout)?.layoutParams?.width =
                TvUtils.getDimensionPixelSize(Dimens.replay_game_layout_width)
            // Deferred because this view's own layout params are normally assigned by its parent
            // after construction; if they are still null when the runnable runs, the height is
            // left as is. Reassigning the params makes the new height apply.
            inflatedView?.post {
                inflatedView.layoutParams?.let {
                    it.height = TvUtils.getDimensionPixelSize(Dimens.replay_item_height)
                    inflatedView.layoutParams = it
                }
            }
        }
    }

    /**
     * A null detail returns immediately and leaves whatever an earlier bind showed. Every branch
     * below sets visibility explicitly, so a recycled view does not keep state from a previous
     * record.
     */
    fun bindData(detail: EgDetail?, hasDetail: Boolean = false, shareTitle: String? = null) {
        if (detail == null) {
            return
        }
        // gameType 1 shows the season logo and the winning team
        if (detail.gameType == 1) {
            TvImageLoader.get().displayImage(ImageUrlHelper.forEgItem(detail.seasonLogo), mImgHome)
            mTxHome?.visibility = View.GONE
            if (detail.successTeam != null) {
                mLayoutVisit?.visibility = View.VISIBLE
                TvImageLoader.get().displayImage(ImageUrlHelper.forEgItem(detail.successTeam?.logo), mImgVisit)
                if (detail.successTeam?.title.isNullOrBlank()) {
                    mTxVisit?.visibility = View.GONE
                } else {
                    mTxVisit?.visibility = View.VISIBLE
                    mTxVisit?.text = detail.successTeam?.title
                }
            } else {
                // INVISIBLE rather than GONE keeps the visiting-team slot's space when no winner
                // is known.
                mLayoutVisit?.visibility = View.INVISIBLE
            }
        } else {
            mLayoutVisit?.visibility = View.VISIBLE
            TvImageLoader.get().displayImage(ImageUrlHelper.forEgItem(detail.homeTeam?.logo), mImgHome)
            mTxHome?.visibility = View.VISIBLE
            // A null team or a tid of 0 both show the fixed placeholder text instead of a title.
            // With a null team the tid check is null != 0, which is true, so the null check is
            // what sends it to the placeholder.
            if (detail.homeTeam?.tid != 0 && detail.homeTeam != null) {
                mTxHome?.text = detail.homeTeam?.title
            } else {
                mTxHome?.text = "待定"
            }
            TvImageLoader.get().displayImage(ImageUrlHelper.forEgItem(detail.awayTeam?.logo), mImgVisit)
            mTxVisit?.visibility = View.VISIBLE
            if (detail.awayTeam?.tid != 0 && detail.awayTeam != null) {
                mTxVisit?.text = detail.awayTeam?.title
            } else {
                mTxVisit?.text = "待定"
            }
        }
        // Any non-null value, even an empty string, makes the share title visible.
        if (shareTitle != null) {
            mShareTitle?.visibility = View.VISIBLE
            mShareTitle?.text = shareTitle
        } else {
            mShareTitle?.visibility = View.GONE
        }
        handleState(detail)
        if (hasDetail) {
            mGameDetail?.visibility = View.VISIBLE
            // A start time of 0 hides the date and shows the placeholder text in the time field.
            if (detail.roomStartTime == 0L) {
                mGameDate?.visibility = View.GONE
                mGameTime?.text = "待定"
            } else {
                mGameDate?.visibility = View.VISIBLE
                // roomStartTime is multiplied by 1000 as a Long before formatting, e.g. 1500
                // becomes 1500000.
                mGameDate?.text = TimeUtils.formatDateOnlyDay(detail.roomStartTime * 1000)
                mGameTime?.text = TimeUtils.formatDateOnlyTime(detail.roomStartTime * 1000)
            }
            mGameTitle?.text = detail.fullTitle
        } else {
            mGameDetail?.visibility = View.GONE
        }
    }
}

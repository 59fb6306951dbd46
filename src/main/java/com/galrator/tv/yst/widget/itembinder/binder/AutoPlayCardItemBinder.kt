/*
 * Binds auto-play cards in a RecyclerView through a multitype ItemViewBinder, drawing each card
 * either in a playing state (animated play icon, bold title, secondary info mostly hidden) or an
 * idle state (source, label, subtitle or avatar chosen by showType). The binder keeps state shared
 * by all its holders: currentPlayPosition marks the playing row and focusPosition the row whose
 * hover text is shown. refreshPlayStates, removePlayStates and resetPlayStates change that state
 * and ask the adapter to rebind the affected rows, which then pass through onBindViewHolder again.
 * onCreateViewHolder stores the parent RecyclerView so that safeNotify can defer notifications
 * while a layout is being computed. Covers or the OGV V3 puzzle are set on a delayed post, and
 * clicks, focus changes and long clicks on each holder go to the weakly held AdapterListener.
 */
package com.galrator.tv.yst.widget.itembinder.binder

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.LeadingMarginSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.bilibili.droid.thread.HandlerThreads
import com.bilibili.lib.config.AppRemoteConfigV2
import com.bilibili.lib.image2.bean.RoundingParams
import com.bilibili.lib.image2.view.BiliImageView
import com.drakeet.multitype.ItemViewBinder
import com.facebook.drawee.view.SimpleDraweeView
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.api.LabelType3
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.support.ViewDebugHelper
import com.galrator.tv.yst.ui.gray.ThemeConfigHelper
import com.galrator.tv.yst.util.AutoPlayUtils
import com.galrator.tv.yst.util.visibleOrHide
import com.galrator.tv.yst.widget.CircleImageView
import com.galrator.tv.yst.widget.OGVV3Puzzle
import com.galrator.tv.yst.widget.itembinder.AdapterListener
import com.galrator.tv.yst.widget.itembinder.bean.ICardInfo
import com.galrator.tv.yst.widget.itembinder.utils.loadUrlWithWrapContent
import com.galrator.tv.yst.widget.itembinder.utils.setHolderImageUrl
import com.galrator.tv.yst.widget.itembinder.utils.setHolderText
import com.vallevan.lib.Dimens
import com.vallevan.lib.LayoutIds
import com.vallevan.lib.LibColorIds
import com.vallevan.lib.LibDrawableIds
import com.vallevan.lib.LibViewIds
import com.vallevan.lib.util.setLeftMargin
import java.lang.ref.WeakReference

/**
 * 支持功能: <br></br>
 * 1、播放状态相关，未播放、播放中等 <br></br>
 * 2、屏蔽ItemView焦点移动走向特定方向（View.FOCUS_LEFT、FOCUS_UP、FOCUS_RIGHT、FOCUS_DOWN） <br></br>
 * 3、支持OGV V3拼图封面 <br></br>
 * 4、支持Type3Label <br></br>
 * 5、可选择是否支持 cardExtra 中的 "extra_key_card_from" 字段
 */
open class AutoPlayCardItemBinder(
    defaultPlay: Int = 0,
    open val listener: WeakReference<AdapterListener>? = null,
    open val forbidFocusDirections: List<Int>? = null,
    open val showType: Int = SHOW_SOURCE,
    val specialCategory: Boolean = false
) : ItemViewBinder<ICardInfo, AutoPlayCardItemBinder.PlayCardHolder>() {
    private val coverWidth: Int = TvUtils.getDimensionPixelSize(Dimens.auto_play_cover_width)
    private val coverHeight: Int = TvUtils.getDimensionPixelSize(Dimens.auto_play_cover_height)
    /**
     * Read once when the binder is built, and used as both the width and the height of the avatar
     * image in the SHOW_SOURCE branch.
     */
    private val px30: Int = TvUtils.getDimensionPixelSize(Dimens.px_30)

    /**
     * Set by onCreateViewHolder only when the parent is a RecyclerView; while it is null,
     * safeNotify runs every runnable inline.
     */
    private var recyclerView: RecyclerView? = null
    /**
     * Adapter position of the card drawn as playing, or null for none; it starts at defaultPlay (0
     * unless given), so row 0 binds as playing before any refresh call.
     */
    private var currentPlayPosition: Int? = defaultPlay
    /**
     * -1 means no focused row; isItemFocusByPosition counts a row as focused only when this equals
     * currentPlayPosition.
     */
    private var focusPosition: Int = -1
    /**
     * Both Type3 fields are written by getSpecialCategoryText and read by
     * handleSpecialCategoryText, so within one bind the getter must run first;
     * handleSpecialCategoryText clears the flag once it has applied the label styling.
     */
    private var hasType3Label: Boolean = false
    private var type3Label: LabelType3? = null

    /**
     * Setting a direction's next-focus id to the item view's own id keeps a focus search in that
     * direction on the same view; values other than the four View.FOCUS_* constants are ignored.
     */
    private fun forbidFocusDirection(viewHolder: PlayCardHolder) {
        forbidFocusDirections?.let { directions ->
            for (direction in directions) {
                when (direction) {
                    View.FOCUS_LEFT -> viewHolder.itemView.setNextFocusLeftId(viewHolder.itemView.id)
                    View.FOCUS_UP -> viewHolder.itemView.setNextFocusUpId(viewHolder.itemView.id)
                    View.FOCUS_RIGHT -> viewHolder.itemView.setNextFocusRightId(viewHolder.itemView.id)
                    View.FOCUS_DOWN -> viewHolder.itemView.setNextFocusDownId(viewHolder.itemView.id)
                }
            }
        }
    }

    /**
     * Only a 7-character string starting with '#', such as "#E9653A", is parsed; null, "", "#FFF"
     * or "red" all fall back to defaultColor.
     */
    private fun getColor(color: String?, defaultColor: String): Int {
        return when {
            TextUtils.isEmpty(color) -> {
                Color.parseColor(defaultColor)
            }

            TextUtils.isEmpty(color) || color == null || color.length != 7 || !color.startsWith("#") -> {
                Color.parseColor(defaultColor)
            }

            else -> {
                Color.parseColor(color)
            }
        }
    }

    /**
     * Builds the (label, source) pair from the integer in cardExtra "extra_key_card_from", e.g. 6
     * with extra_key_label "E3" gives ("继续观看", "E3"); 7 and 9 depend on the follow switch, and any
     * other number gives null. A missing or non-numeric key returns null at once, which also skips
     * the follow-up fallback below.
     */
    private fun getSpecialCategoryText(cardInfo: ICardInfo): Pair<String, String>? {
        // Refreshed before the early return, so the Type3 fields always describe the item
        // currently being bound.
        type3Label = cardInfo.type3Label
        hasType3Label = type3Label != null
        val fromCategory = cardInfo.cardExtra?.get("extra_key_card_from")?.toIntOrNull() ?: return null
        val label = cardInfo.cardExtra?.get("extra_key_label")
        val source = cardInfo.cardExtra?.get("extra_key_source")
        val epIndex = cardInfo.cardExtra?.get("extra_key_ep_index")

        var text = when (fromCategory) {
            5 -> {
                if (hasType3Label) {
                    // With a Type3 label, its text takes the place of "你正在追" and the episode index
                    // becomes the source text.
                    Pair(type3Label?.text!!, epIndex ?: "")
                } else {
                    Pair("你正在追", epIndex ?: "")
                }
            }

            6 -> {
                Pair("继续观看", label ?: "")
            }

            7 -> {
                if (ThemeConfigHelper.getFollowSwitch()) {
                    Pair("已关注", source ?: "")
                } else {
                    null
                }
            }

            8 -> {
                Pair("你的预约", label ?: "")
            }

            9 -> {
                if (ThemeConfigHelper.getFollowSwitch()) {
                    Pair("稍后再看", source ?: "")
                } else {
                    Pair("稍后再看", "")
                }
            }

            else -> {
                null
            }
        }

        // Applies only when no category produced a pair (an unknown number, or 7 with the follow
        // switch off), and needs extra_key_is_follow_up to be exactly "true".
        if (text == null && cardInfo.cardExtra?.get("extra_key_is_follow_up") == "true" && ThemeConfigHelper.getFollowSwitch()) {
            text = Pair("已关注", source ?: "")
        }

        return text
    }

    /**
     * Used for idle cards in SHOW_SUBTITLE_AND_FOCUS_SHOW_TEXT mode: it writes the Type3 label's
     * text and draws a rounded, stroked rectangle whose text and stroke colors come from the
     * label, falling back to #E9653A. The returned flag lets the caller choose the subtitle's
     * start margin.
     */
    private fun handleOGVV3SpecialCategoryText(item: ICardInfo?, holder: PlayCardHolder): Boolean {
        val type3Label = item?.type3Label
        if (type3Label != null) {
            holder.tvLabel.setHolderText(type3Label.text)
            holder.tvLabel.setTextColor(getColor(type3Label.textColor, "#E9653A"))
            val drawable = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                cornerRadius = TvUtils.getDimensionPixelSize(Dimens.label_corner_radius).toFloat()
                val strokeWidth = TvUtils.getDimensionPixelSize(Dimens.label_stroke_width)
                setStroke(strokeWidth, getColor(type3Label.borderColor, "#E9653A"))
            }
            holder.tvLabel.background = drawable
            return true
        }
        return false
    }

    /**
     * The margin is the one ConstraintLayout uses when tvSource's start target is gone: 0 with no
     * special pair, label_end_margin otherwise. A true result means a pair was shown, and the idle
     * bind then returns early.
     */
    private fun handleSpecialCategory(item: ICardInfo, holder: PlayCardHolder): Boolean {
        val specialCategoryText = getSpecialCategoryText(item)
        val lp = holder.tvSource.layoutParams
        if (lp is ConstraintLayout.LayoutParams) {
            lp.goneStartMargin = if (specialCategoryText == null) 0 else TvUtils.getDimensionPixelSize(Dimens.label_end_margin)
            holder.tvSource.layoutParams = lp
        }
        if (specialCategoryText != null) {
            handleSpecialCategoryText(specialCategoryText, holder)
            holder.tvTitle.maxLines = 2
            return true
        }
        return false
    }

    /**
     * Hides the avatar stub and writes the pair. Type3 colors are used when getSpecialCategoryText
     * just found a Type3 label; otherwise the fixed special_label color and background are
     * applied.
     */
    private fun handleSpecialCategoryText(pair: Pair<String, String>, holder: PlayCardHolder) {
        holder.ivPortraitVs.visibility = View.GONE
        holder.tvLabel.setHolderText(pair.first)
        holder.tvSource.setHolderText(pair.second)

        if (hasType3Label) {
            holder.tvLabel.setTextColor(getColor(type3Label?.textColor, "#E9653A"))
            val drawable = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                cornerRadius = TvUtils.getDimensionPixelSize(Dimens.label_corner_radius).toFloat()
                val strokeWidth = TvUtils.getDimensionPixelSize(Dimens.label_stroke_width)
                setStroke(strokeWidth, getColor(type3Label?.borderColor, "#E9653A"))
            }
            holder.tvLabel.background = drawable
            hasType3Label = false
        } else {
            holder.tvLabel.setTextColor(ContextCompat.getColor(holder.tvLabel.context, LibColorIds.special_label_text))
            holder.tvLabel.setBackgroundResource(LibDrawableIds.special_label_background)
        }
    }

    /**
     * For example, playing 3 and focus 3 gives true; after removePlayStates sets focus to -1 it
     * gives false while row 3 keeps playing.
     */
    private fun isItemFocusByPosition(): Boolean {
        return currentPlayPosition != null && currentPlayPosition == focusPosition
    }

    /**
     * Compares the holder's current bindingAdapterPosition, not a stored position, with the
     * playing position.
     */
    private fun isPlaying(holder: PlayCardHolder): Boolean {
        val position = holder.bindingAdapterPosition
        return currentPlayPosition != null && position == currentPlayPosition
    }

    /**
     * RecyclerView throws if notifyItemChanged is called while it is computing layout, so in that
     * case the runnable is posted to the RecyclerView; otherwise it runs at once.
     */
    private fun safeNotify(runnable: Runnable) {
        if (recyclerView?.isComputingLayout == true) {
            recyclerView?.post {
                runnable.run()
            }
        } else {
            runnable.run()
        }
    }

    private fun setHolderPuzzle(holder: PlayCardHolder, item: ICardInfo) {
        // The cast throws ClassCastException for any ICardInfo that is not an AutoPlayCard.
        val ogvauto = item as AutoPlayCard
        val images = ogvauto.ogvCollection?.covers
        // Cover counts 4, 8 and 12 map to their puzzle types; any other count, or null covers,
        // gives Unknown.
        val type = when (images?.size) {
            4 -> {
                OGVV3Puzzle.PuzzleType.Four
            }

            8 -> {
                OGVV3Puzzle.PuzzleType.Eight
            }

            12 -> {
                OGVV3Puzzle.PuzzleType.Twelve
            }

            else -> {
                OGVV3Puzzle.PuzzleType.Unknown
            }
        }

        // This runs from inside the post made in onBindViewHolder, so the puzzle is filled only
        // after a second delayed post.
        HandlerThreads.postDelayed(0, {
            holder.ogvV3Puzzle
                .setPuzzleUrl(images)
                .setDisplaySize(TvUtils.getDimensionPixelSize(Dimens.puzzle_display_width), TvUtils.getDimensionPixelSize(Dimens.puzzle_display_height))
                .refreshView(type, 2.0f)
        }, 50L)
    }

    /**
     * Passes opposite flags to the cover and the puzzle so that only one of them is shown.
     */
    private fun showPuzzleCover(holder: PlayCardHolder, isShowPuzzle: Boolean) {
        holder.cover.visibleOrHide(!isShowPuzzle)
        holder.ogvV3Puzzle.visibleOrHide(isShowPuzzle)
    }

    /**
     * Calling it with the current playing position does something only in
     * SHOW_SUBTITLE_AND_FOCUS_SHOW_TEXT mode. For example, with row 3 playing and focus cleared,
     * refreshPlayStates(3) sets focus to 3 and rebinds row 3 with hover text. A different position
     * rebinds the old row (if it is non-negative) and the new row (if it is inside 0 until
     * itemCount), then stores it in both fields; null clears playing and sets focus to -1.
     */
    fun refreshPlayStates(position: Int?) {
        if (position == currentPlayPosition) {
            if (showType != SHOW_SUBTITLE_AND_FOCUS_SHOW_TEXT) {
                return
            }

            val oldPosition = focusPosition

            // 焦点已在播放位置时不处理
            if (currentPlayPosition != null && oldPosition == currentPlayPosition) {
                return
            }

            // 记录新的位置
            focusPosition = position ?: -1
            currentPlayPosition?.let { adapter.notifyItemChanged(it) }
            return
        }

        // 隐藏之前的状态
        if (currentPlayPosition != null && (currentPlayPosition ?: -1) >= 0) {
            safeNotify { adapter.notifyItemChanged(currentPlayPosition!!) }
        }

        // 显示新的状态
        if (position != null && ((0 until adapter.itemCount).contains(position))) {
            safeNotify { adapter.notifyItemChanged(position) }
        }

        // 记录新的状态
        currentPlayPosition = position
        focusPosition = position ?: -1
    }

    /**
     * Clears focus only and leaves currentPlayPosition alone, so the previously focused row
     * rebinds still playing but with its normal title instead of hover text. The old value is read
     * first so the notification goes to that row.
     */
    fun removePlayStates() {
        val oldPosition = focusPosition

        // 重置记录的位置
        focusPosition = -1
        // 隐藏之前的状态
        if (oldPosition >= 0) {
            safeNotify { adapter.notifyItemChanged(oldPosition) }
        }
    }

    /**
     * Changes neither field, so the playing row is rebound in the same state it already had.
     */
    fun resetPlayStates() {
        // 隐藏之前的状态
        if (currentPlayPosition != null && (currentPlayPosition ?: -1) >= 0) {
            safeNotify { adapter.notifyItemChanged(currentPlayPosition!!) }
        }
    }

    /**
     * Sets all four secondary views together; the playing branch hides them all and may then show
     * tvLabel again for an ad badge.
     */
    protected fun setSecondLevelInfoVisibility(visibility: Int, holder: PlayCardHolder) {
        holder.ivPortraitVs.visibility = visibility
        holder.tvLabel.visibility = visibility
        holder.tvSource.visibility = visibility
        holder.tvSubtitle.visibility = visibility
    }

    override fun onBindViewHolder(holder: PlayCardHolder, item: ICardInfo) {
        forbidFocusDirection(holder)
        // Keeps the item and its bind position on the view itself, so code that holds only the
        // view can read them.
        holder.itemView.setTag(LibViewIds.tag_card_info, item)
        holder.itemView.setTag(LibViewIds.tag_position, holder.bindingAdapterPosition)
        holder.showLiveBadge(item)
        loadUrlWithWrapContent(holder.ivMarker, item.cornerMarkUrl, TvUtils.getDimensionPixelSize(Dimens.marker_height))
        // Holders are reused, so the default label style is restored on every bind before special
        // or Type3 styling from an earlier item can carry over; later branches may override it.
        holder.tvLabel.setTextColor(ContextCompat.getColor(holder.tvLabel.context, LibColorIds.label_text))
        holder.tvLabel.setBackgroundResource(LibDrawableIds.label_background)

        // 显示OGV V3拼图
        val ogvauto = item as AutoPlayCard
        // The cover-or-puzzle choice is made on a 50 ms delayed post, so it takes effect after the
        // rest of this bind has finished.
        if (ogvauto.ogvCollection?.covers.isNullOrEmpty()) {
            // 无ogv拼图
            HandlerThreads.postDelayed(0, {
                showPuzzleCover(holder, false)
                holder.cover.setHolderImageUrl(item.cardCover)
            }, 50L)
        } else {
            // 有ogv拼图
            HandlerThreads.postDelayed(0, {
                showPuzzleCover(holder, true)
                // 清除拼图的背景
                holder.ogvV3Puzzle.background = null
                setHolderPuzzle(holder, item)
            }, 50L)
        }

        // Playing state: the item view is selected and the Lottie play icon is shown.
        if (isPlaying(holder)) {
            // 显示播放状态
            holder.itemView.isSelected = true
            holder.lvPlay.visibility = View.VISIBLE

            // When remote config "disable_animation" is true, the icon stays visible but paused;
            // otherwise playback starts on a post to the view.
            if (AppRemoteConfigV2.getBoolean("disable_animation", false)) {
                holder.lvPlay.pauseAnimation()
            } else {
                holder.lvPlay.post { holder.lvPlay.playAnimation() }
            }

            // 显示顶部的广告标记或者特殊分类
            if (item.cardTitle != null && item.cardTitle!!.isNotEmpty()) {
                val title = SpannableStringBuilder(item.cardTitle)
                val px30 = TvUtils.getDimensionPixelSize(Dimens.px_30)
                val span = LeadingMarginSpan.Standard(px30, 0)
                title.setSpan(span, 0, item.cardTitle?.length ?: 0, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                holder.tvTitle.maxLines = 3
                holder.tvTitle.typeface = Typeface.DEFAULT_BOLD
                holder.tvTitle.text = title
                setSecondLevelInfoVisibility(View.GONE, holder)
                val adCards = item.cardExtra?.get("extra_key_card_type")?.toIntOrNull()
                // The ad label is shown only when AutoPlayUtils.isAd accepts the card type and
                // extra_key_show_ad_badge is exactly "true"; the title then drops to 2 plain
                // lines.
                if (AutoPlayUtils.isAd(adCards) && item.cardExtra?.get("extra_key_show_ad_badge") == "true") {
                    // 显示角标，角标是广告
                    holder.tvLabel.setHolderText(item.cardExtra?.get("extra_key_label"))
                    holder.tvLabel.visibility = View.VISIBLE
                    holder.tvTitle.maxLines = 2
                    holder.tvTitle.typeface = Typeface.DEFAULT
                } else if (specialCategory) {
                    // 是否有特殊的Label显示
                    handleSpecialCategory(item, holder)
                }
            }

            // In this mode the playing card always gets 2 title lines. It shows the hover title
            // and subtitle from cardExtra while focus sits on the playing row, and the
            // AutoPlayCard title and subtitle otherwise; missing hover extras give empty text.
            if (showType == SHOW_SUBTITLE_AND_FOCUS_SHOW_TEXT) {
                holder.tvTitle.maxLines = 2

                if (isItemFocusByPosition()) {
                    val hoverTitle = SpannableStringBuilder(item.cardExtra?.get("extra_key_hover_title") ?: "")
                    val px30 = TvUtils.getDimensionPixelSize(Dimens.px_30)
                    hoverTitle.setSpan(LeadingMarginSpan.Standard(px30, 0), 0, hoverTitle.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    holder.tvTitle.text = hoverTitle
                    holder.tvSource.setHolderText(item.cardExtra?.get("extra_key_hover_subtitle") ?: "")
                } else {
                    val title = SpannableStringBuilder(ogvauto.title)
                    val px30 = TvUtils.getDimensionPixelSize(Dimens.px_30)
                    title.setSpan(LeadingMarginSpan.Standard(px30, 0), 0, title.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    holder.tvTitle.text = title
                    holder.tvSource.setHolderText(ogvauto.subtitle)
                }
            }
        } else {
            // Idle state: deselects the item, hides and pauses the icon, and shows the plain title
            // with no indent span.
            holder.itemView.isSelected = false
            holder.lvPlay.visibility = View.GONE
            holder.lvPlay.pauseAnimation()
            holder.tvTitle.typeface = Typeface.DEFAULT
            holder.tvTitle.text = item.cardTitle ?: ""

            // 是否有特殊的Label显示
            if (specialCategory) {
                // A shown special pair ends the bind here, skipping the showType branch and the
                // line-count rule; handleSpecialCategory has already set 2 lines.
                if (handleSpecialCategory(item, holder)) {
                    return
                }
            }

            when (showType) {
                SHOW_SOURCE -> {
                    // UGC, live and OGV types show an avatar and a source with the label hidden;
                    // other types show label and source text and no avatar.
                    val type = item.cardExtra?.get("extra_key_card_type")?.toIntOrNull()
                    if (AutoPlayUtils.isUGC(type) || AutoPlayUtils.isLive(type) || AutoPlayUtils.isOGV(type)) {
                        // UGC、直播与OGV展示头像
                        val avatar = item.cardExtra?.get("extra_key_icon")
                        if (avatar != null && avatar.isNotEmpty()) {
                            // A ViewStub can be inflated once, so the first bind with an avatar
                            // inflates it and keeps the CircleImageView. Later binds toggle the
                            // stub, which ViewStub forwards to the inflated view.
                            if (holder.ivPortrait == null) {
                                holder.ivPortrait = (holder.ivPortraitVs.inflate().findViewById<CircleImageView>(LibViewIds.iv_portrait))
                            } else {
                                holder.ivPortraitVs.visibility = View.VISIBLE
                            }
                            holder.ivPortrait?.let { it.setHolderImageUrl(avatar, px30, px30, false) }
                        } else {
                            holder.ivPortraitVs.visibility = View.GONE
                        }

                        // 来源
                        holder.tvSource.setHolderText(item.cardExtra?.get("extra_key_source"))

                        // 不显示角标
                        holder.tvLabel.visibility = View.GONE
                    } else {
                        holder.ivPortraitVs.visibility = View.GONE

                        // 文本标签
                        holder.tvLabel.setHolderText(item.cardExtra?.get("extra_key_label"))

                        // 文本来源
                        holder.tvSource.setHolderText(item.cardExtra?.get("extra_key_source"))
                    }
                }

                // Only the subtitle is filled; the other secondary views keep whatever state this
                // holder had before.
                SHOW_UPLOAD -> {
                    // 显示副标题
                    holder.tvSubtitle.setHolderText(item.cardSubTitle)
                }

                SHOW_SUBTITLE_AND_FOCUS_SHOW_TEXT -> {
                    // The source is cleared, and the subtitle is kept to one line that ends in an
                    // ellipsis when it is too long.
                    val hasSpecialText = handleOGVV3SpecialCategoryText(item, holder)

                    holder.tvSource.setHolderText("")
                    holder.tvSubtitle.setHolderText(item.cardSubTitle)
                    holder.tvSubtitle.setSingleLine(true)
                    holder.tvSubtitle.setEllipsize(TextUtils.TruncateAt.END)
                    holder.tvSubtitle.marqueeRepeatLimit = -1

                    // The label_end_margin gap applies only when a Type3 label is drawn; otherwise
                    // the margin saved at inflation is restored, so a recycled holder does not
                    // keep an earlier card's gap.
                    if (hasSpecialText) {
                        holder.tvSubtitle.setLeftMargin(TvUtils.getDimensionPixelSize(Dimens.label_end_margin))
                    } else {
                        holder.tvSubtitle.setLeftMargin(holder.subtitleStartMargin)
                    }
                }
            }

            // 没有二级信息时标题显示3行, 否则2行
            holder.tvTitle.maxLines =
                if (holder.ivPortraitVs.visibility != View.GONE
                    || holder.tvSource.visibility != View.GONE
                    || holder.tvLabel.visibility != View.GONE
                    || holder.tvSubtitle.visibility != View.GONE
                ) {
                    2
                } else {
                    3
                }
        }
    }

    /**
     * The inflater passed in is not used: the view is inflated from the parent's context without
     * attaching to it, because RecyclerView adds item views itself.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): PlayCardHolder {
        this.recyclerView = parent as? RecyclerView

        val itemView = LayoutInflater.from(parent.context).inflate(LayoutIds.item_auto_play_card, parent, false)
        ViewDebugHelper.debugVH(itemView, "AutoPlayCardVH")
        return PlayCardHolder(itemView)
    }

    override fun onViewAttachedToWindow(holder: PlayCardHolder) {
        // Reports the holder's position each time its view is attached; once the weakly held
        // listener has been collected, nothing is called.
        listener?.get()?.onItemShow(holder.bindingAdapterPosition, holder.itemView)
    }

    /**
     * Every view except the avatar and the live-badge views is looked up with !!, so the item
     * layout must contain them; the live-badge views may be absent, and showLiveBadge then does
     * nothing to them.
     */
    open inner class PlayCardHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener, View.OnFocusChangeListener, View.OnLongClickListener {
        var ivPortrait: CircleImageView? = null
        val tvTitle: TextView = itemView.findViewById(LibViewIds.tv_title)!!
        val cover: BiliImageView = itemView.findViewById(LibViewIds.cover)!!
        val ivMarker: SimpleDraweeView = itemView.findViewById(LibViewIds.iv_marker)!!
        val tvLabel: TextView = itemView.findViewById(LibViewIds.tv_label)!!
        val tvSource: TextView = itemView.findViewById(LibViewIds.tv_source)!!
        val lvPlay: LottieAnimationView = itemView.findViewById(LibViewIds.lv_play)!!
        val ivPortraitVs: ViewStub = itemView.findViewById(LibViewIds.iv_portrait_vs)!!
        val tvSubtitle: TextView = itemView.findViewById(LibViewIds.tv_subtitle)!!
        // The subtitle's start margin as inflated, put back on cards that show no Type3 label.
        val subtitleStartMargin = (tvSubtitle.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart ?: 0
        var liveBadge: View? = itemView.findViewById(LibViewIds.live_badge)
        var tvLiveText: TextView? = itemView.findViewById(LibViewIds.tv_live_text)
        val ogvV3Puzzle: OGVV3Puzzle = itemView.findViewById(LibViewIds.auto_play_card_ogvv3Puzzle)!!

        init {
            // Only two of the cover's four corners get cover_corner_radius; the other two stay
            // square.
            val cornerRadius = TvUtils.getDimensionPixelSize(Dimens.cover_corner_radius).toFloat()
            val p = RoundingParams.fromCornersRadii(cornerRadius, 0f, 0f, cornerRadius)
            cover.getGenericProperties().roundingParams = p

            // Makes the card focusable in touch mode too, so focus changes reach onFocusChange.
            // Disabling duplicate parent state keeps the card from copying its parent's pressed or
            // selected state, which leaves isSelected to the bind.
            itemView.isFocusableInTouchMode = true
            itemView.isFocusable = true
            itemView.isDuplicateParentStateEnabled = false
            itemView.setOnClickListener(this)
            itemView.onFocusChangeListener = this
            itemView.setOnLongClickListener(this)
        }

        override fun onClick(v: View?) {
            listener?.get()?.onItemClick(
                bindingAdapterPosition,
                v
            )
        }

        override fun onFocusChange(v: View?, hasFocus: Boolean) {
            listener?.get()?.onFocusChange(
                bindingAdapterPosition,
                v,
                hasFocus
            )
        }

        override fun onLongClick(v: View?): Boolean {
            // The long click counts as consumed only when a live listener returns true; with no
            // listener it returns false.
            return listener?.get()?.onItemLongClick(bindingAdapterPosition, v) == true
        }

        fun showLiveBadge(item: ICardInfo) {
            // toBoolean is true only for "true" in any letter case, and a missing key counts as
            // false; the badge text falls back to "直播中" when cornerText is null or empty.
            val isLiveBadge = item.cardExtra?.get("extra_key_live_badge")?.toBoolean() ?: false
            if (isLiveBadge) {
                liveBadge?.visibility = View.VISIBLE
                val cornerText: CharSequence = item.badge?.cornerText ?: ""
                val text = if (cornerText.isNotEmpty()) cornerText else "直播中"
                tvLiveText?.text = text
            } else {
                liveBadge?.visibility = View.GONE
            }
        }
    }

    /**
     * Values for the showType constructor argument, which decides how idle cards fill their
     * secondary info.
     */
    companion object {
        const val SHOW_SOURCE: Int = 1 // 显示来源
        const val SHOW_UPLOAD: Int = 2 // 显示副标题
        const val SHOW_SUBTITLE_AND_FOCUS_SHOW_TEXT: Int = 3 // 显示副标题, 聚焦时显示悬停文案
    }
}

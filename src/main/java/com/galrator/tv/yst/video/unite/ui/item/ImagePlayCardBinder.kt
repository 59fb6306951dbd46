/*
 * Binds auto-play cards into a list of cover tiles and handles their focus, click and countdown
 * behaviour. onBindViewHolder compares each item with the binder's own card to decide selection,
 * then fills the title, cover, corner mark, subtitle and live flag, and drives the holder's bind
 * helpers. bindSelection stores the card and scene type as view tags; onClick reads them back when
 * it reports to the CardClickListener. A per-holder Timer counts down on a background thread and
 * posts each tick to the main thread; losing focus on a recommended card cancels it.
 */
package com.galrator.tv.yst.video.unite.ui.item

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.LeadingMarginSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.bilibili.base.MainThread
import com.bilibili.lib.config.AppRemoteConfigV2
import com.bilibili.lib.foundation.FoundationAlias
import com.bilibili.lib.image.TvImageLoader
import com.drakeet.multitype.ItemViewBinder
import com.facebook.drawee.view.SimpleDraweeView
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.api.Cornermark
import com.galrator.tv.yst.perf.BusinessPerfParams
import com.galrator.tv.yst.support.ImageUrlHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.support.ViewDebugHelper
import com.galrator.tv.yst.util.AutoPlayUtils
import com.galrator.tv.yst.video.DimenRes
import com.galrator.tv.yst.video.LayoutIds
import com.galrator.tv.yst.video.ViewIds
import com.galrator.tv.yst.video.unite.ui.BottomListAdapter
import com.galrator.tv.yst.video.unite.ui.TabModuleView
import com.galrator.tv.yst.widget.itembinder.utils.loadUrlWithWrapContent
import java.util.Timer
import java.util.TimerTask

class ImagePlayCardBinder(
    private val card: AutoPlayCard?,
    private val clickListener: CardClickListener,
    private val sceneType: Int?,
    private val tabCallback: TabModuleView.TabInfoProvider?,
    index: Int = 0,
    private val playSceneModule: String = "",
    private val episodeMode: Boolean = false
) : ItemViewBinder<AutoPlayCard, ImagePlayCardBinder.ImagePlayHolder>(), IndexHolder {

    override var index: Int = index

    /**
     * Read once per binder from app resources; the cover URL is requested at this size so the
     * image loader fetches a scaled image.
     */
    val imageWidth: Int =
        FoundationAlias.getFapp().resources.getDimensionPixelOffset(DimenRes.cover_width)
    val imageHeight: Int =
        FoundationAlias.getFapp().resources.getDimensionPixelOffset(DimenRes.cover_height)

    /**
     * Shared by every holder this binder creates, so only the first bind after it is true can
     * start a countdown, even if that item does not qualify for one.
     */
    var isPendingCountdown: Boolean = true

    override fun onBindViewHolder(holder: ImagePlayHolder, item: AutoPlayCard) {
        // `==` uses equals; a null card never matches, so nothing is selected.
        val isSelected = this.card == item
        val title = resolveTitle(item)
        if (!title.isNullOrEmpty() && isSelected) {
            val indentedTitle = SpannableStringBuilder(title).apply {
                // LeadingMarginSpan.Standard(first, 0) indents only the first line by
                // title_indent; wrapped lines start at 0.
                setSpan(LeadingMarginSpan.Standard(TvUtils.getDimensionPixelSize(DimenRes.title_indent), 0), 0, title.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            holder.tvTitle.text = indentedTitle
        } else {
            holder.tvTitle.text = title
        }
        TvImageLoader.get().displayImage(
            ImageUrlHelper.forCustom(resolveUrl(item).orEmpty(), imageWidth, imageHeight),
            holder.coverView,
        )
        // A null or empty link shows the text badge; otherwise the image marker loads
        // cornerMarkUrl and the badge is hidden.
        if (item.cornermark?.link.isNullOrEmpty()) {
            holder.ivMarker.visibility = View.INVISIBLE
            holder.badgeView.visibility = View.VISIBLE
            holder.bindCornermark(item.cornermark, isSelected)
        } else {
            holder.ivMarker.visibility = View.VISIBLE
            holder.badgeView.visibility = View.INVISIBLE
            holder.ivMarker.loadUrlWithWrapContent(item.cornerMarkUrl)
        }
        if (this.episodeMode) {
            holder.timeView.visibility = View.VISIBLE
            // Episode mode replaces any indented title with the plain one.
            holder.tvTitle.text = title
            holder.timeView.text = item.episodeSubtitle
        } else {
            // Outside episode mode, only scene type 11 shows this view, with the UGC list subtitle
            // or "" when absent.
            holder.timeView.visibility = if (this.sceneType != 11) View.GONE else {
                holder.timeView.text = item.ugcExt?.listSubtitle?.text ?: ""
                View.VISIBLE
            }
        }
        holder.subtitleView.visibility = when (this.sceneType) {
            11 -> {
                holder.subtitleView.text = item.ugcExt?.listSubtitle?.text ?: ""
                View.VISIBLE
            }

            4 -> {
                if (TvUtils.isNewVideoDetail) {
                    holder.subtitleView.text = item.ugcExt?.listSubtitle?.text ?: ""
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }

            2 -> {
                // Scene 2 shows item.subtitle for UGC cards, or for serial cards when the new
                // video detail is on.
                if ((TvUtils.isNewVideoDetail && AutoPlayUtils.isSerial(item.cardType)) || AutoPlayUtils.isUGC(item.cardType)) {
                    holder.subtitleView.text = item.subtitle
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }

            // Other scenes keep what the time block set: the episode subtitle in episode mode.
            else -> holder.timeView.visibility
        }
        // These run after the text binding; bindLive comes after the corner-mark block so a live
        // card hides the badge shown there.
        holder.bindAnimation(isSelected, this.episodeMode)
        holder.bindTitleStyle(isSelected)
        holder.bindSelection(item, isSelected, sceneType)
        holder.bindLive(AutoPlayUtils.isLive(item.cardType))
        // Clearing the flag first keeps later binds from creating more timers.
        if (isPendingCountdown) {
            isPendingCountdown = false
            holder.startCountdown(this.episodeMode, item.isRecommend)
        }
    }

    private fun resolveUrl(item: AutoPlayCard): String? {
        return when (this.sceneType) {
            in listOf(7, 9) -> {
                item.autoPlay?.cidList?.firstOrNull()?.horizontalUrl ?: ""
            }

            else -> item.horizontalUrl
        }
    }

    private fun resolveTitle(item: AutoPlayCard): CharSequence? {
        return when (this.sceneType) {
            in listOf(7, 9) -> {
                val cid = item.autoPlay?.cidList?.firstOrNull()
                // Example: title "A" and longTitle "B" give "A B"; a blank longTitle gives just
                // "A", and a missing cid gives null.
                if (cid?.longTitle.isNullOrBlank()) {
                    cid?.title
                } else {
                    (cid?.title ?: "") + " " + (cid?.longTitle ?: "")
                }
            }

            else -> item.title
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ImagePlayHolder {
        // Inflates from the parent's context with attachToRoot false, as RecyclerView adds the
        // view itself; the inflater argument is not used.
        val view = LayoutInflater.from(parent.context).inflate(LayoutIds.image_play_card_item, parent, false)
        ViewDebugHelper.debugVH(view, "ImagePlayCardBinder")
        return ImagePlayHolder(view, this.clickListener, this.tabCallback, playSceneModule)
    }

    class ImagePlayHolder(
        itemView: View,
        private val clickListener: CardClickListener,
        private val tabCallback: TabModuleView.TabInfoProvider?,
        private val playSceneModule: String
    ) : RecyclerView.ViewHolder(itemView), View.OnFocusChangeListener, View.OnClickListener {

        /**
         * Required views use `!!`, so a layout lacking any of them throws at holder creation;
         * liveView alone is optional.
         */
        private val animationView: LottieAnimationView = itemView.findViewById(ViewIds.video_lav)!!
        val coverView: SimpleDraweeView = itemView.findViewById(ViewIds.video_sv_cover)!!
        val ivMarker: SimpleDraweeView = itemView.findViewById(ViewIds.iv_marker)!!
        val badgeView: ItemBadgeView = itemView.findViewById(ViewIds.video_bv)!!
        val tvTitle: TextView = itemView.findViewById(ViewIds.video_tv_title)!!
        private val liveView: View? = itemView.findViewById(ViewIds.video_live)
        /**
         * subtitleView and timeView look up the same id, so they are one TextView. The subtitle
         * block in onBindViewHolder runs after the time block and, for scene types 2, 4 and 11,
         * decides the final text and visibility.
         */
        val subtitleView: TextView = itemView.findViewById(ViewIds.video_tv_time)!!
        val timeView: TextView = itemView.findViewById(ViewIds.video_tv_time)!!
        val countdownView: TextView = itemView.findViewById(ViewIds.second)!!
        private val countdownBgView: View = itemView.findViewById(ViewIds.second_bg)!!
        /**
         * Starts at 10 000 ms and belongs to the holder, so one countdown runs per holder.
         */
        var countdownMillis: Long = 1000 * 10L
        private var countdownTimer: Timer? = null
        private var countdownTask: TimerTask? = null

        /**
         * The holder itself handles focus and click for the whole tile.
         */
        init {
            itemView.onFocusChangeListener = this
            itemView.setOnClickListener(this)
        }

        /**
         * Only a recommended card losing focus stops the countdown; both the task and its Timer
         * are cancelled and the number and its background are hidden. The view's tag must already
         * hold an AutoPlayCard from bindSelection.
         */
        fun resetCountdown(view: View?, hasFocus: Boolean) {
            val card = view?.tag as AutoPlayCard
            if (card.isRecommend && !hasFocus) {
                countdownTask?.cancel()
                countdownTimer?.cancel()
                countdownView.visibility = View.GONE
                countdownBgView.visibility = View.GONE
            }
        }

        fun bindCornermark(cornermark: Cornermark?, selected: Boolean) {
            if (selected) {
                val text = cornermark?.text
                if (text != null && (text.contains("出品") || text.contains("独家"))) {
                    badgeView.setBadge(cornermark)
                } else {
                    badgeView.setBadge(cornermark)
                }
            } else {
                badgeView.setBadge(cornermark)
            }
        }

        /**
         * Live cards show liveView and hide the badge; non-live cards leave the badge visibility
         * set by onBindViewHolder.
         */
        fun bindLive(isLive: Boolean) {
            liveView?.visibility = if (isLive) View.VISIBLE else View.GONE
            if (isLive) {
                badgeView.visibility = View.GONE
            }
        }

        /**
         * Episode mode always hides and pauses the animation; otherwise only the selected card
         * shows it, and it plays unless the remote config flag disable_animation is true.
         */
        fun bindAnimation(selected: Boolean, episodeMode: Boolean) {
            if (episodeMode) {
                animationView.visibility = View.GONE
                animationView.pauseAnimation()
            } else if (selected) {
                animationView.visibility = View.VISIBLE
                if (!AppRemoteConfigV2.getBoolean("disable_animation", false)) animationView.playAnimation() else animationView.pauseAnimation()
            } else {
                animationView.visibility = View.GONE
                animationView.pauseAnimation()
            }
        }

        /**
         * The tags set here are what onClick and resetCountdown read back, so this must run before
         * the tile can be clicked or lose focus.
         */
        fun bindSelection(card: AutoPlayCard, selected: Boolean, sceneType: Int?) {
            itemView.isSelected = selected
            itemView.tag = card
            itemView.setTag(ViewIds.scene_type_tag, sceneType)
        }

        fun bindTitleStyle(bold: Boolean) {
            if (bold) {
                tvTitle.typeface = Typeface.DEFAULT_BOLD
            } else {
                tvTitle.typeface = Typeface.DEFAULT
            }
        }

        override fun onClick(v: View?) {
            // The perf node's start and end bracket the listener call, and the params ride on the
            // card so the listener can reach them.
            val perfParams = BusinessPerfParams()
            perfParams.keyEventNode.start()
            val card = itemView.tag as AutoPlayCard
            card.perfParams = perfParams
            // The scene type and episode type fall back to -1 when the tag or the tab callback is
            // missing.
            clickListener.onCardClick(
                card,
                adapterPosition,
                itemView.isSelected,
                itemView.getTag(ViewIds.scene_type_tag) as? Int ?: -1,
                tabCallback?.getEpType() ?: -1,
                BottomListAdapter.isEnabled(),
                playSceneModule
            )
            perfParams.keyEventNode.end()
        }

        override fun onFocusChange(v: View?, hasFocus: Boolean) {
            this.resetCountdown(v, hasFocus)
            // The title stays bold while the tile is focused or selected.
            bindTitleStyle(hasFocus || itemView.isSelected)
        }

        /**
         * Does nothing unless in episode mode and the card is recommended.
         */
        fun startCountdown(episodeMode: Boolean, card: Boolean) {
            if (episodeMode && card) {
                val timer = Timer()
                val task = CountdownTask()
                countdownTimer = timer
                countdownTask = task
                countdownView.visibility = View.VISIBLE
                countdownBgView.visibility = View.VISIBLE
                // Delay 0 and period 1000 ms: the first tick shows "10s" at once, then one step
                // per second down to "0s", eleven ticks in all.
                timer.scheduleAtFixedRate(task, 0L, 1000L)
            }
        }

        inner class CountdownTask : TimerTask() {
            override fun run() {
                // The Timer runs on its own thread, so view updates are posted to the main thread.
                MainThread.runOnMainThread {
                    // After 0s is shown the value drops to -1000. The next tick then cancels
                    // the task and its timer.
                    if (countdownMillis >= 0) {
                        countdownView.text = "${countdownMillis / 1000}s"
                        countdownMillis -= 1000L
                    } else {
                        cancel()
                        countdownTimer?.cancel()
                    }
                }
            }
        }
    }
}

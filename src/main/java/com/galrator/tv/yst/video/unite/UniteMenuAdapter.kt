/*
 * Drives a RecyclerView of player menu entries, where each PanelConfig's text field holds a
 * numeric type code that picks its label, icon and selected state. setData installs the list and
 * listener and sets the display mode. It seeds the like, coin and favorite flags and labels from
 * the activity's PlayerViewModel interaction data, then subscribes to danmaku-visibility and
 * interaction LiveData so later changes rebind single rows. onBindViewHolder treats each item's
 * visible flag as its selected state and builds the title through resolveLabel, which reads
 * current speed, quality and line names from the player container. The hasLike, hasCoin and
 * hasFavorite fields are shared by setData and InteractiveDataObserver, so the observer only
 * rebinds rows whose flag actually changed.
 */
package com.galrator.tv.yst.video.unite

import android.graphics.Typeface
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.core.PanelConfig
import app.core.SecondaryWidget
import com.bilibili.lib.blconfig.ConfigManager
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.api.interactiondb.InteractionDolby
import com.galrator.tv.yst.player.facade.viewmodel.PlayerViewModel
import com.galrator.tv.yst.player.utils.ConsumedObserver
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.util.AutoPlayUtils
import com.galrator.tv.yst.video.DrawableIds
import com.galrator.tv.yst.video.ui.menudata.LiveLineMenuData
import com.galrator.tv.yst.video.ui.menudata.QualityMenuData
import com.galrator.tv.yst.video.ui.menudata.SpeedMenuData
import tv.danmaku.android.log.BLog
import tv.danmaku.biliplayerv2.PlayerContainer
import java.lang.ref.WeakReference

/**
 * Both constructor values may be null; without an activity, setData neither seeds interaction
 * state nor registers any observer.
 */
class UniteMenuAdapter(
    private val activity: FragmentActivity?,
    private val playerContainer: PlayerContainer?,
) : RecyclerView.Adapter<MenuViewHolder>() {
    /**
     * Assigned only by setData.
     */
    var listener: SecondaryWidget<PanelConfig>? = null
        private set
    /**
     * setData stores the caller's list itself, not a copy, so addBackToLive, removeBackToLive and
     * clearItems also change that list.
     */
    var items: MutableList<PanelConfig> = ArrayList()
        private set
    /**
     * Starts at 1, the mode in which labels stay hidden, until setMode or setData changes it.
     */
    private var currentMode: Int = 1
    var showLabels: Boolean = false
        private set

    /**
     * Last interaction flags seen; InteractiveDataObserver compares new values against these to
     * decide whether a row needs rebinding.
     */
    private var hasLike: Boolean = false
    private var hasCoin: Boolean = false
    private var hasFavorite: Boolean = false

    // Created once, so repeated setData calls register the same instances with the activity.
    private val danmakuObserver = ConsumedObserver { value: Boolean? ->
        items.withIndex()
            .firstOrNull { TextUtils.equals(it.value.text, "35") }
            ?.let {
                // A null emission leaves the flag unchanged but still rebinds the row.
                if (value != null) {
                    it.value.visible = value
                }
                notifyItemChanged(it.index)
            }
    }
    /**
     * Holds the adapter only weakly, so once the adapter is collected its updates are ignored.
     */
    private val interactiveObserver = InteractiveDataObserver(WeakReference(this))

    fun getMode(): Int = currentMode

    override fun getItemCount(): Int {
        return if (items.isNotEmpty()) items.size else 0
    }

    override fun onBindViewHolder(holder: MenuViewHolder, position: Int) {
        val item = items[position]
        BLog.i("UniteMenuAdapter", "${item.title}:${item.visible}")
        // Selection flags and both icon images are assigned only when the item has an icon
        // resource.
        item.iconRes?.let { res ->
            holder.getItemIcon().setImageResource(res)
            holder.getItemRoot().isSelected = item.visible
            holder.getItemIcon().isSelected = item.visible
            holder.getItemIconDanmaku().setImageResource(res)
            holder.getItemIconDanmaku().isSelected = item.visible
        }
        // Example: in mode 3, a selected item (visible = true) hides its normal icon; an item with
        // no iconRes hides it in every mode.
        holder.getItemIcon().visibility =
            if (item.iconRes == null || (currentMode == 3 && item.visible)) View.GONE else View.VISIBLE
        holder.getItemTitle().text = item.resolveLabel()
        // type 35 is the danmaku switch, which shows its own icon
        val type = item.text
        // Runs after the visibility set above, so for type 35 the danmaku icon replaces the normal
        // one whatever the mode.
        if (type != null && type.toInt() == 35) {
            holder.getItemIcon().visibility = View.GONE
            holder.getItemIconDanmaku().visibility = View.VISIBLE
        } else {
            holder.getItemIconDanmaku().visibility = View.GONE
        }
        // The bound item is kept on the root view as its tag.
        holder.getItemRoot().tag = item
        // In mode 1 the title's visibility and typeface are not touched here; otherwise the title
        // is bold when the row has focus at bind time.
        if (showLabels) {
            holder.getItemTitle().visibility = View.VISIBLE
            holder.getItemTitle().typeface =
                if (holder.itemView.hasFocus()) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuViewHolder {
        return MenuViewHolder.create(parent, this)
    }

    fun setData(
        dataSource: MutableList<PanelConfig>,
        listener: SecondaryWidget<PanelConfig>,
        mode: Int,
        playerContainer: PlayerContainer,
    ) {
        // Mode is set before the final notifyDataSetChanged, so the rebind uses the new mode.
        setMode(mode)
        this.items = dataSource
        this.listener = listener
        activity?.let { fragmentActivity ->
            val dolby = PlayerViewModel.get(fragmentActivity).interactionData
            if (dolby != null) {
                hasLike = dolby.isHas_like()
                hasFavorite = dolby.isHas_favorite()
                hasCoin = dolby.isHas_coin()
                // Example: type 26 gets its already-done link text when hasLike is true, otherwise
                // its own title.
                for (indexed in items.withIndex()) {
                    when (indexed.value.text) {
                        "1" -> indexed.applySelectLabel()
                        "26" -> indexed.value.link =
                            if (hasLike) "已点赞" else indexed.value.title
                        "28" -> {
                            // The visible flag is set before applyIcon, which reads it to choose
                            // between an icon and none.
                            indexed.applyFollowLabel()
                            indexed.value.visible = hasFavorite
                            indexed.applyIcon()
                        }
                        "37" -> indexed.applyNextLabel()
                    }
                }
            }
            // This pass overwrites visible for every item; any type other than 26, 27, 28 or 35
            // ends up unselected.
            if (dolby != null) {
                for (item in items) {
                    // selected state: like, coin, favorite and danmaku switch
                    item.visible = when (item.text) {
                        "26" -> dolby.isHas_like()
                        "27" -> dolby.isHas_coin()
                        "28" -> dolby.isHas_favorite()
                        "35" -> {
                            // Uses the playerContainer passed to setData, not the one given to the
                            // constructor, which resolveLabel and the apply helpers use.
                            if (playerContainer.useLiteDanmaku()) {
                                playerContainer.getLiteDanmakuService().isDanmakuShow()
                            } else {
                                playerContainer.getDanmakuService().isShown
                            }
                        }
                        else -> false
                    }
                    // Registers the danmaku observer once per item of type 35 found in the list.
                    if ("35" == item.text) {
                        PlayerViewModel.get(fragmentActivity).danmakuShown.observe(
                            fragmentActivity,
                            danmakuObserver,
                        )
                    }
                }
            }
            // Tied to the activity's lifecycle, so updates stop when the activity is destroyed.
            PlayerViewModel.get(fragmentActivity).interactiveLiveData
                .observe(fragmentActivity, interactiveObserver)
        }
        notifyDataSetChanged()
    }

    fun setMode(mode: Int) {
        // Any mode other than 1 shows labels.
        showLabels = mode != 1
        this.currentMode = mode
    }

    /**
     * Does nothing if a type 38 entry is already first, so repeated calls add at most one.
     */
    fun addBackToLive() {
        val firstOrNull = items.firstOrNull()
        if (firstOrNull?.text == "38") {
            return
        }
        items.add(
            0,
            PanelConfig().apply {
                text = "38"
                // The label comes from remote config with a built-in fallback; link repeats it so
                // the text is the same whether or not the entry is selected.
                title = ConfigManager.config().get("playerbusiness.live_back_text", "回直播") as String
                link = title
            },
        )
        notifyDataSetChanged()
    }

    fun removeBackToLive() {
        // Only an entry at index 0 is treated as the back-to-live entry.
        if (items.firstOrNull()?.text == "38") {
            items.removeAt(0)
            notifyDataSetChanged()
        }
    }

    fun clearItems() {
        items.clear()
        notifyDataSetChanged()
    }

    /**
     * Returns -1 when no type 29 entry exists.
     */
    fun findSpecialIndex(): Int {
        return items.indexOfFirst { it.text == "29" }
    }

    fun hasDualEntries(): Boolean {
        return items.any { it.text == "29" } &&
            items.any { it.text == "30" }
    }

    /**
     * Rebinds only the rows whose labels come from live player state; for example, speed at index
     * 2 with no bitrate or line entry rebinds just row 2.
     */
    fun notifyMenuItemsChanged() {
        val speedPosition = items.indexOfFirst { it.text == "7" }
        val bitratePosition = items.indexOfFirst { it.text == "8" }
        val linePosition = items.indexOfFirst { it.text == "14" }
        if (speedPosition != -1) notifyItemChanged(speedPosition)
        if (bitratePosition != -1) notifyItemChanged(bitratePosition)
        if (linePosition != -1) notifyItemChanged(linePosition)
    }

    /**
     * Speed, quality and line rows build their label from player state and give an empty string
     * when the container is null; other rows show link when selected and title otherwise, falling
     * back to title and then to "".
     */
    private fun PanelConfig.resolveLabel(): String {
        return when (text) {
            "7" -> {
                playerContainer?.let { "$title ${SpeedMenuData.getCurrentSpeedName(it)}" } ?: ""
            }
            "8" -> {
                playerContainer?.let { container ->
                    val info = QualityMenuData.buildMenuData(container.playerCoreService, container)
                    // Guards the index; with three qualities, currentQuality 3 or -1 gives an
                    // empty label.
                    if (info != null && info.currentQuality in 0..(info.qualityList.size - 1)) {
                        info.qualityList[info.currentQuality]
                    } else {
                        ""
                    }
                } ?: ""
            }
            "14" -> {
                LiveLineMenuData.getCurrentLineName(playerContainer)
            }
            else -> if (visible) link ?: title ?: "" else title ?: ""
        }
    }

    /**
     * Selected items get null, which onBindViewHolder turns into a hidden icon; unselected items
     * get the follow icon only for OGV cards in the new detail layout.
     */
    private fun IndexedValue<PanelConfig>.applyIcon() {
        value.iconRes = if (!value.visible) {
            val cardCurrent = playerContainer?.getVideoPlayDirectorService()?.getCurrentVideo()?.getExtra() as? AutoPlayCard
            if (TvUtils.isNewVideoDetail) {
                if (AutoPlayUtils.isOGV(cardCurrent?.cardType)) DrawableIds.iconFollow else DrawableIds.iconFavorite
            } else {
                DrawableIds.iconFavorite
            }
        } else {
            null
        }
    }

    /**
     * Outside the new detail layout the existing title and link are kept.
     */
    private fun IndexedValue<PanelConfig>.applySelectLabel() {
        val cardCurrent = playerContainer?.getVideoPlayDirectorService()?.getCurrentVideo()?.getExtra() as? AutoPlayCard
        if (TvUtils.isNewVideoDetail) {
            if (AutoPlayUtils.isUGC(cardCurrent?.cardType)) {
                value.title = "更多作品"
                value.link = value.title
            } else {
                value.title = "选集"
                value.link = value.title
            }
        }
    }

    /**
     * In the new detail layout, OGV cards with catalog id 1 or 4 get one follow wording and other
     * OGV cards another; link is the label with a prefix. Otherwise only link changes.
     */
    private fun IndexedValue<PanelConfig>.applyFollowLabel() {
        val cardCurrent = playerContainer?.getVideoPlayDirectorService()?.getCurrentVideo()?.getExtra() as? AutoPlayCard
        if (TvUtils.isNewVideoDetail) {
            val label = if (AutoPlayUtils.isOGV(cardCurrent?.cardType)) {
                val zhuiFan = cardCurrent?.catalog?.catalogId == 1 || cardCurrent?.catalog?.catalogId == 4
                if (zhuiFan) "追番" else "追剧"
            } else {
                "收藏"
            }
            value.link = "已$label"
            value.title = label
        } else {
            value.link = "已收藏"
        }
    }

    /**
     * Like applySelectLabel, picks the title by whether the card is UGC and leaves the item
     * untouched outside the new detail layout.
     */
    private fun IndexedValue<PanelConfig>.applyNextLabel() {
        val cardCurrent = playerContainer?.getVideoPlayDirectorService()?.getCurrentVideo()?.getExtra() as? AutoPlayCard
        if (TvUtils.isNewVideoDetail) {
            if (AutoPlayUtils.isUGC(cardCurrent?.cardType)) {
                value.title = "下一个"
                value.link = value.title
            } else {
                value.title = "下一集"
                value.link = value.title
            }
        }
    }

    class InteractiveDataObserver(
        private val wrMenuAdapter: WeakReference<UniteMenuAdapter>,
    ) : Observer<InteractionDolby?> {
        /**
         * Each flag is handled only when it differs from the adapter's cached value; the cache is
         * updated even when the list has no matching row.
         */
        override fun onChanged(value: InteractionDolby?) {
            value ?: return
            val adapter = wrMenuAdapter.get() ?: return
            if (adapter.hasLike != value.isHas_like()) {
                adapter.items.withIndex()
                    .firstOrNull { TextUtils.equals(it.value.text, "26") }
                    ?.let {
                        it.value.visible = value.isHas_like()
                        it.value.link = if (value.isHas_like()) "已点赞" else it.value.title
                        adapter.notifyItemChanged(it.index)
                    }
                adapter.hasLike = value.isHas_like()
            }
            if (adapter.hasFavorite != value.isHas_favorite()) {
                adapter.items.withIndex()
                    .firstOrNull { TextUtils.equals(it.value.text, "28") }
                    ?.let {
                        it.value.visible = value.isHas_favorite()
                        // with(adapter) is needed because applyIcon is a private extension
                        // declared inside the adapter and uses its playerContainer.
                        with(adapter) { it.applyIcon() }
                        adapter.notifyItemChanged(it.index)
                    }
                adapter.hasFavorite = value.isHas_favorite()
            }
            if (adapter.hasCoin != value.isHas_coin()) {
                adapter.items.withIndex()
                    .firstOrNull { TextUtils.equals(it.value.text, "27") }
                    ?.let {
                        // The coin row only changes its selected state; its label and icon are
                        // left as they are.
                        it.value.visible = value.isHas_coin()
                        adapter.notifyItemChanged(it.index)
                    }
                adapter.hasCoin = value.isHas_coin()
            }
        }
    }

    companion object
}

/*
 * Flattens a list of recommendation channels into one vertical list of titles, text tiles, image
 * tiles, horizontally scrolling text rows and spacer rows, and handles focus, clicks and click
 * reports for them. setChannels builds the flat items list and tags each item with its channel's
 * index. getItemViewType maps each item class to a view type, onCreateViewHolder picks the
 * matching holder, and onBindViewHolder stores the item as the row's view tag. Tile clicks read
 * that tag back: jumpToSmartChannel opens the entry using the tid given to setCategory, and the
 * holder then reports the click. Scroll-text rows host their own nested adapter, whose D-pad left
 * and right keys move one tile at a time and center it through centerItemAt.
 */
package com.galrator.tv.yst.ui.main.content.smartchannel

import android.content.Context
import android.graphics.Rect
import android.graphics.Typeface
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bilibili.lib.image.TvImageLoader
import com.galrator.tv.yst.api.category.CategoryMeta
import com.galrator.tv.yst.api.main.MainRecommendV3
import com.galrator.tv.yst.report.NeuronReportHelper
import com.galrator.tv.yst.support.HighlightUtils
import com.galrator.tv.yst.support.ImageUrlHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.ui.main.content.jump
import com.galrator.tv.yst.util.DisplayUtil
import com.galrator.tv.yst.util.SetupTimeManager
import com.galrator.tv.yst.widget.TvRecyclerView
import tv.danmaku.android.log.BLog

/**
 * context is only read when binding scroll-text rows, where it is handed to their
 * LinearLayoutManager.
 */
class SmartChannelTabAdapter(val context: Context?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Wraps a bare Space view; its size is set on bind from the SpaceData height resource.
     */
    class SpaceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Hosts a nested horizontal TvRecyclerView for one text channel whose flexible value is 0; the
     * outer bind gives it a new layout manager, adapter and key interceptor each time, and resets
     * its decorations.
     */
    class ScrollTextViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val recyclerView: TvRecyclerView = itemView.findViewById(com.vallevan.lib.R.id.recycler_view)!!

        /**
         * Feeds one channel's entries as tiles; pink and commonlyChannel apply to every tile, and
         * jumpFunction is passed on to each holder as its click target.
         */
        class Adapter(
            private val pink: Boolean,
            private val jumpFunction: (View) -> Unit,
            private val commonlyChannel: Boolean
        ) : RecyclerView.Adapter<TextViewHolder>() {

            private val datas: MutableList<MainRecommendV3.Data> = mutableListOf()

            /**
             * Appends without notifying; the outer bind attaches this adapter and then calls
             * notifyDataSetChanged.
             */
            fun addDatas(datas: List<MainRecommendV3.Data>) {
                this.datas.addAll(datas)
            }

            override fun onBindViewHolder(holder: TextViewHolder, position: Int) {
                val data = datas[position]
                // The focus and click handlers of TextViewHolder read this tag back: isPink
                // restores the background after focus loss, and mrData drives the jump and the
                // report. The position goes into a second keyed tag, which is sent as the position
                // for commonly used channels.
                holder.itemView.tag = ChannelItem.TextData(1, data.title, pink, data, -2, commonlyChannel)
                holder.itemView.setTag(com.vallevan.tab.R.id.widget, position)
                // 宽度，占6个元素
                holder.itemView.layoutParams?.apply {
                    // Six tiles share the screen width after both side margins and six left
                    // margins. With a 1920 px screen, a 48 px side margin and a 24 px left margin,
                    // that is (1920 - 96 - 144) / 6 = 280 px.
                    width =
                        (DisplayUtil.getDisplayMetrics().widthPixels - holder.getItemDimension(com.vallevan.tab.R.dimen.child_side_margin) * 2 - holder.getItemDimension(com.vallevan.tab.R.dimen.child_left_margin) * 6) / 6
                    // Assigns the params back so the changed width is applied.
                    holder.itemView.layoutParams = this
                }
                // 布局状态设置
                holder.itemView.isFocusable = true
                holder.itemView.setBackgroundResource(holder.getBackgroundRes(pink))
                holder.tvTitle.text = data.title
            }

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TextViewHolder {
                val view =
                    LayoutInflater.from(parent.context).inflate(com.vallevan.lib.R.layout.item_channel_text, parent, false)
                // Inner holders take commonlyChannel from this adapter, which controls which
                // click event they report.
                return TextViewHolder(view, jumpFunction, commonlyChannel)
            }

            override fun getItemCount(): Int {
                return datas.size
            }
        }
    }

    class TitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTitle: TextView = itemView.findViewById(com.vallevan.lib.R.id.tv_title)!!
    }

    /**
     * Serves both the outer list, for flexible text channels, and the nested adapter. Only the
     * nested adapter passes commonlyChannel, so tiles in the outer list always use the default
     * false.
     */
    class TextViewHolder(itemView: View, private val jumpFunction: (View) -> Unit,
                         val commonlyChannel:Boolean = false): RecyclerView.ViewHolder(itemView),
        View.OnFocusChangeListener, View.OnClickListener {
        val tvTitle: TextView = itemView.findViewById(com.vallevan.lib.R.id.tv_title)!!

        init {
            itemView.setOnFocusChangeListener(this)
            itemView.setOnClickListener(this)
        }

        /**
         * Picks the resting background, red for pink channels and plain otherwise; onFocusChange
         * uses it to undo the focus drawable.
         */
        fun getBackgroundRes(pink:Boolean):Int{
            return if (pink) com.vallevan.lib.R.drawable.bg_smart_channel_text_red else com.vallevan.lib.R.drawable.bg_smart_channel_text
        }

        /**
         * A focused tile gets the highlight, the focus drawable and bold text. The bold and normal
         * typefaces only apply when the item view itself is a TextView.
         */
        override fun onFocusChange(v: View?, hasFocus: Boolean) {
            v?.apply {
                if (hasFocus) {
                    HighlightUtils.showHighlight(v)
                    setBackgroundResource(com.vallevan.lib.R.drawable.bg_smart_channel_text_focus)
                    (v as? TextView)?.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))

                } else {
                    HighlightUtils.hideHighlight(v)
                    // The resting color is recovered from the bound tag. If the tag is not a
                    // TextData, the focus drawable stays after focus leaves.
                    val channelData = (itemView.tag as? ChannelItem.TextData)
                    channelData?.isPink?.apply {
                        setBackgroundResource(getBackgroundRes(this))
                    }
                    (v as? TextView)?.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                }
            }
        }

        /**
         * Navigates first and reports second. The report runs only when the view's tag is a
         * TextData. Commonly used channels add the tile's position and use the offen event id;
         * other channels use the diychannel one.
         */
        override fun onClick(v: View?) {
            jumpFunction(itemView)
            (v?.tag as? ChannelItem.TextData)?.mrData?.apply {
                //reportClick,参数：channelid，position，channelname
                if(commonlyChannel){
                    val args = mapOf<String, String>(
                        "channelid" to seasonId.toString(),
                        "position" to v.getTag(com.vallevan.tab.R.id.widget).toString(),
                        "channelname" to title
                    )
                    NeuronReportHelper.reportClick("ott-platform.ott-allchannel.offen.0.click",args)
                }else{
                    val args = mapOf<String, String>(
                        "channelid" to seasonId.toString(),
                        "channelname" to title
                    )
                    NeuronReportHelper.reportClick("ott-platform.ott-allchannel.diychannel.0.click",args)
                }
            }
        }
    }

    /**
     * Image tile for image-text channels; its cover is loaded on bind at a size fitted to three
     * tiles per row.
     */
    class ImageTextViewHolder(
        itemView: View,
        private val jumpFunction: (View) -> Unit
    ) : RecyclerView.ViewHolder(itemView), View.OnFocusChangeListener,View.OnClickListener{

        private val tvTitle: TextView = itemView.findViewById(com.vallevan.lib.R.id.tv_title)!!
        val coverView: ImageView = itemView.findViewById(com.vallevan.lib.R.id.iv_cover)!!

        init {
            itemView.setOnFocusChangeListener(this)
            itemView.setOnClickListener(this)
            tvTitle.nextFocusRightId
        }

        /**
         * Only toggles the highlight; unlike text tiles, it changes neither the background nor the
         * typeface.
         */
        override fun onFocusChange(v: View?, hasFocus: Boolean) {
            v?.apply {
                if (hasFocus) {
                    HighlightUtils.showHighlight(v)
                } else {
                    HighlightUtils.hideHighlight(v)
                }
            }
        }

        override fun onClick(v: View?) {
            jumpFunction(itemView)

            (v?.tag as? ChannelItem.ImageTextData)?.mrData?.apply {
                //reportClick,参数：channelid，channelname
                val channelid = if(seasonId != 0L) seasonId.toString() else pgcGoto?.category.toString()
                // When seasonId is 0, the channel id falls back to the category of pgcGoto; if
                // pgcGoto is null, toString on the null value yields the string "null".
                val args = mapOf<String, String>(
                    "channelid" to channelid,
                    "channelname" to title
                )
                NeuronReportHelper.reportClick("ott-platform.ott-allchannel.ogv.0.click",args)
            }
        }
    }
    /**
     * Flat list rebuilt by setChannels; its indexes are the adapter positions.
     */
    private val items: MutableList<ChannelItem> = mutableListOf()
    /**
     * Set through setCategory; only its tid is read, and it is passed to jump, with 0 when no
     * category is set.
     */
    private var category: CategoryMeta?  = null
    /**
     * One shared decoration for every scroll-text row; it puts a child_left_margin gap to the
     * right of each tile.
     */
    private val scrollTextItemDecoration = object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            outRect.right = view.resources.getDimensionPixelSize(com.vallevan.tab.R.dimen.child_left_margin)
        }
    }

    /**
     * Removes decorations by index from 0 up to the count read before the loop; the scroll-text
     * bind calls it before adding the shared decoration again.
     */
    private fun TvRecyclerView.removeAllItemDecorations() {
        val count = itemDecorationCount
        if (count > 0) {
            for (i in 0 until count) {
                removeItemDecorationAt(i)
            }
        }
    }

    /**
     * Shared click target for all tile holders. It takes the MainRecommendV3.Data from whichever
     * ChannelItem the view is tagged with and calls its jump. A view with no tag, an unknown tag
     * type, or no wrapper activity for its context does nothing.
     */
    private fun jumpToSmartChannel(view: View) {
        view.tag ?: return
        val data = when(view.tag){
            is ChannelItem.TextData->(view.tag as ChannelItem.TextData).mrData
            is ChannelItem.ImageTextData->(view.tag as ChannelItem.ImageTextData).mrData
            else ->null
        }
        val activity = TvUtils.getWrapperActivity(view.context) ?: return
        // The jump runs only when data resolved to non-null; the category's tid is sent along, or
        // 0 when no category is set.
        data?.seasonId?.apply{
           data.jump(activity,category?.tid?: 0,"ott-platform.ott-allchannel.0.0")
        }
    }

    /**
     * Scrolls horizontally so the item's center lines up with the list's center, then focuses the
     * item. It returns false without scrolling when the item is not laid out yet, and the key
     * interceptor then leaves the key unhandled.
     */
    private fun centerItemAt(position: Int, recyclerView: TvRecyclerView): Boolean {
        val layoutManager = recyclerView.layoutManager
        val view = layoutManager?.findViewByPosition(position) ?: return false

        val recyclerViewItemOffset = view.left
        val itemOffset = (view.parent as? View)?.left ?: 0

        // 横向
        recyclerView.smoothScrollBy(recyclerViewItemOffset + itemOffset + view.width / 2 - recyclerView.width / 2,0)
        view.requestFocus()
        return true
    }

    /**
     * Rebuilds items from scratch and does not notify the adapter. Each channel contributes an
     * optional title, its content items and a zero-height separator. Each item's groupId is the
     * channel's index in channelList.
     */
    fun setChannels(channelList: List<MainRecommendV3>) {
        items.clear()
        // Alternates across text channels only, starting with pink. For channel types text, image,
        // text, text, the three text channels get true, false, true.
        var pinkFlag: Boolean? = null
        channelList.forEachIndexed { index, channel ->
            // 添加标题
            if (!channel.title.isNullOrBlank()) {
                items.add(ChannelItem.TitleData(channel.title, index))
            }
            when (channel.type) {
                TYPE_TEXT -> {
                    // 文字
                    pinkFlag = if (pinkFlag == null) true else !pinkFlag!!
                    // A flexible value of 0 keeps the whole channel in one horizontal row. Any
                    // other value lays its entries out as separate TextData tiles whose
                    // commonlyChannel is false.
                    if (channel.flexible == 0) {
                        // 左右滚动文字
                        items.add(ChannelItem.ScrollTextData(channel.data, pinkFlag!!, index, channel.commonlyChannel))
                    } else {
                        channel.data.forEach {
                            items.add(
                                ChannelItem.TextData(
                                    it.dataType,
                                    it.title,
                                    pinkFlag!!,
                                    it,
                                    index,
                                    false
                                )
                            )
                        }
                    }
                }

                TYPE_IMAGE_TEXT -> {
                    // 图文
                    channel.data.forEach {
                        items.add(
                            ChannelItem.ImageTextData(
                                it.title,
                                it.cover,
                                it,
                                index
                            )
                        )
                    }
                }
            }
            // 每个模块分割
            items.add(ChannelItem.SpaceData("",-1))
        }

        // 添加尾部空间
        items.add(ChannelItem.SpaceData("",-1,com.vallevan.tab.R.dimen.height_180))
        // 添加头部空间，在没有标题的情况
        if (items.first() !is ChannelItem.TitleData) {
            // items cannot be empty here because the tail spacer was just added. The head spacer
            // appears only when the first channel has no title.
            items.add(0, ChannelItem.SpaceData("",-1,com.vallevan.tab.R.dimen.child_left_margin))
        }
        BLog.d(TAG, "${items}")
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * These numbers must match the branches of onCreateViewHolder; spacers use -1, which falls to
     * its else branch.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is ChannelItem.TextData -> 1
            is ChannelItem.ImageTextData -> 2
            is ChannelItem.ScrollTextData -> 3
            is ChannelItem.SpaceData -> -1
            is ChannelItem.TitleData -> 0
        }
    }

    /**
     * Only stores the category; it takes effect on later clicks, because jumpToSmartChannel reads
     * it at click time.
     */
    fun setCategory(category: CategoryMeta?) {
        this.category = category
    }

    /**
     * Each branch stores the item as the view tag that the click and focus handlers later read.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Runs on every bind of position 0, including rebinds after scrolling back to the top.
        if (position == 0) {
            //记录第一个view
            SetupTimeManager.recordMainPageCost(holder.itemView)
        }
        when (holder) {
            is TitleViewHolder -> {
                val data = items[position]
                if (data is ChannelItem.TitleData) {
                    holder.itemView.tag = data
                    // Titles are not focusable, so D-pad navigation skips over them.
                    holder.itemView.isFocusable = false
                    holder.tvTitle.text = data.title
                }
            }

            is TextViewHolder -> {
                val data = items[position]
                if (data is ChannelItem.TextData) {
                    holder.itemView.tag = data
                    holder.itemView.isFocusable = true
                    // 颜色
                    holder.itemView.setBackgroundResource(holder.getBackgroundRes(data.isPink))
                    holder.tvTitle.text = data.title
                }
            }

            is ImageTextViewHolder -> {
                val data = items[position]
                if (data is ChannelItem.ImageTextData) {
                    holder.itemView.tag = data
                    holder.itemView.isFocusable = true
                    // 图片控制封面长宽
                    val coverWidth = (DisplayUtil.getDisplayMetrics().widthPixels - holder.getItemDimension(com.vallevan.tab.R.dimen.child_side_margin) * 2 - holder.getItemDimension(
                                com.vallevan.tab.R.dimen.child_left_margin) * 3) / 3
                    val coverHeight = holder.getItemDimension(com.vallevan.tab.R.dimen.height_160)
                    // The cover width splits the screen into three after both side margins and
                    // three left margins: (1920 - 96 - 72) / 3 = 584 px with the example sizes
                    // above. The height is a fixed dimension, and both go into the custom image
                    // URL.
                    TvImageLoader.get()
                        .displayImage(ImageUrlHelper.forCustom(data.imgUrl, coverWidth, coverHeight), holder.coverView)
                }
            }

            is ScrollTextViewHolder -> {
                val data = items[position]
                if (data is ChannelItem.ScrollTextData) {
                    // The layout manager, adapter and interceptor are recreated on every bind, so
                    // a recycled row shows only the new channel's tiles.
                    holder.recyclerView.layoutManager =
                        LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                    val adapter = ScrollTextViewHolder.Adapter(
                        data.isPink,
                        ::jumpToSmartChannel,
                        data.commonlyChannel
                    )
                    adapter.addDatas(data.mrDatas)
                    holder.recyclerView.isFocusable = true
                    holder.recyclerView.adapter = adapter
                    // 优化滚动文字分割线，左右分割线
                    holder.recyclerView.removeAllItemDecorations()
                    holder.recyclerView.addItemDecoration(scrollTextItemDecoration)
                    // Takes over left and right key presses so that focus moves exactly one tile
                    // and that tile is centered. It returns 1 only after centerItemAt has scrolled
                    // and focused. It returns 2 in every other case: key-up, other keys, the ends
                    // of the row, and tiles not yet laid out.
                    holder.recyclerView.onInterceptListener = (object : TvRecyclerView.OnInterceptListener {
                        override fun onIntercept(event: KeyEvent, recyclerView: TvRecyclerView, focused: View): Int {
                            if (event.action == KeyEvent.ACTION_DOWN) {
                                when (event.keyCode) {
                                    KeyEvent.KEYCODE_DPAD_RIGHT -> {
                                        // 始终向右移一个元素
                                        val pos = recyclerView.getChildAdapterPosition(focused) + 1
                                        if (pos < adapter.itemCount && centerItemAt(pos, recyclerView)) {
                                            return 1
                                        }
                                    }

                                    KeyEvent.KEYCODE_DPAD_LEFT -> {
                                        // 始终向左移一格
                                        val pos = recyclerView.getChildAdapterPosition(focused) - 1
                                        if (pos >= 0 && centerItemAt(pos, recyclerView)) {
                                            return 1
                                        }
                                    }
                                }
                            }
                            return 2
                        }
                    })
                    adapter.notifyDataSetChanged()
                }
            }

            is SpaceViewHolder -> {
                val data = items[position]
                if (data is ChannelItem.SpaceData) {
                    // heightRes 0 marks the separator between channels, which gets zero height;
                    // the head and tail spacers carry a dimension. Every spacer spans the full
                    // display width.
                    val spaceHeight = if (data.heightRes != 0) holder.getItemDimension(data.heightRes) else 0
                    holder.itemView.layoutParams =
                        RecyclerView.LayoutParams(DisplayUtil.getDisplayMetrics().widthPixels, spaceHeight)
                }
            }
        }
    }

    /**
     * viewType comes from getItemViewType. Types 1 and 2 share jumpToSmartChannel as their click
     * target, and -1 or any other value yields a bare Space.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater: LayoutInflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            0 -> {
                val viewTitle = inflater.inflate(com.vallevan.lib.R.layout.item_channel_title, parent, false)
                TitleViewHolder(viewTitle)
            }

            1 -> {
                val view = inflater.inflate(com.vallevan.lib.R.layout.item_channel_text, parent, false)
                TextViewHolder(view, ::jumpToSmartChannel)
            }

            2 -> {
                val view = inflater.inflate(com.vallevan.lib.R.layout.item_channel_image_text, parent, false)
                ImageTextViewHolder(view, ::jumpToSmartChannel)
            }

            3 -> {
                val view = inflater.inflate(com.vallevan.lib.R.layout.layout_common_recycler_view, parent, false)
                ScrollTextViewHolder(view)
            }

            else -> {
                SpaceViewHolder(Space(parent.context))
            }
        }
    }

    /**
     * groupId is the index of the source channel in the input to setChannels; spacers use -1, and
     * tiles tagged by the nested adapter use -2.
     */
    sealed class ChannelItem(open val groupId: Int) {
        data class TextData(
            val type: Int,
            val title: String,
            val isPink: Boolean,
            val mrData: MainRecommendV3.Data,
            override val groupId: Int,
            val commonlyChannel:Boolean
        ) : ChannelItem(groupId)

        data class ImageTextData(
            val title: String,
            val imgUrl: String,
            val mrData: MainRecommendV3.Data,
            override val groupId: Int
        ) : ChannelItem(groupId)

        /**
         * Holds all of one channel's entries for a single horizontal row; isPink and
         * commonlyChannel apply to every tile in that row.
         */
        data class ScrollTextData(
            val mrDatas: List<MainRecommendV3.Data>,
            val isPink: Boolean,
            override val groupId: Int,
            val commonlyChannel:Boolean
        ) : ChannelItem(groupId)

        /**
         * heightRes is a dimension resource id, with 0 meaning no height; setChannels always
         * creates these with an empty title.
         */
        data class SpaceData(
            val title: String,
            override val groupId: Int,
            val heightRes:Int = 0
        ) : ChannelItem(groupId)

        data class TitleData(
            val title: String,
            override val groupId: Int
        ) : ChannelItem(groupId)
    }

    companion object {
        private const val TAG = "SmartChannelTabAdapter"
        /**
         * Compared with each channel's type in setChannels; channels of any other type add only
         * their title and separator.
         */
        private const val TYPE_TEXT = 22
        private const val TYPE_IMAGE_TEXT = 23
    }
}

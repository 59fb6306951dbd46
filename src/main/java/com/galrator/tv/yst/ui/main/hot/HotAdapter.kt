/*
 * Feeds a RecyclerView from a list of MainHot items and picks one of two nested holder types per
 * item. getItemViewType returns 202 for item types 0 and 2 and 0 otherwise; onCreateViewHolder
 * builds HotVH for 202 and HotRecVh for everything else. onBindViewHolder binds the holder, stores
 * the item and its position as tags on the item view and sets the adapter as click listener.
 * onClick reads both tags back to navigate and report. Each holder scales its cover container
 * while focused.
 */
package com.galrator.tv.yst.ui.main.hot

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bilibili.lib.image.ImageLoader
import com.facebook.drawee.view.SimpleDraweeView
import com.galrator.tv.yst.api.main.MainHot
import com.galrator.tv.yst.report.InfoEyesReportHelper
import com.galrator.tv.yst.report.NeuronReportHelper
import com.galrator.tv.yst.support.ImageUrlHelper
import com.galrator.tv.yst.support.ScaleUtils
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.ui.main.content.jump
import com.galrator.tv.yst.util.SetupTimeManager
import com.galrator.tv.yst.widget.BadgeView
import com.vallevan.tab.DimenRes2
import com.vallevan.tab.LayoutIds
import com.vallevan.tab.ViewIds

import org.json.JSONObject

class HotAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), View.OnClickListener {
    /**
     * The adapter owns this list; setDatas replaces its contents rather than the reference.
     */
    val datas = ArrayList<MainHot>()

    /**
     * A null list empties the adapter. In every case the whole list is rebound with
     * notifyDataSetChanged, since no per-item diff is computed.
     */
    fun setDatas(datas: List<MainHot>?) {
        this.datas.clear()
        if (datas != null) {
            this.datas.addAll(datas)
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    override fun getItemViewType(position: Int): Int {
        val data = datas[position]
        // Example: type 2 gives 202 and so a HotVH; type 1 or 3 gives 0 and so a HotRecVh, whose
        // bind fills its views only for those two types.
        return if (data.type == 0 || data.type == 2) 202 else 0
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // Only the first row's view is handed to SetupTimeManager.recordMainPageCost.
        if (position == 0) {
            SetupTimeManager.recordMainPageCost(viewHolder.itemView)
        }
        // Reads by adapterPosition rather than the position argument, and the same value is stored
        // as the position tag below.
        val data = datas[viewHolder.adapterPosition]
        if (viewHolder is HotVH) {
            viewHolder.bind(data)
        } else if (viewHolder is HotRecVh) {
            viewHolder.bind(data)
        }
        // The item and its position are tagged on the view because the single adapter-level click
        // listener has no other link back to the row.
        viewHolder.itemView.tag = data
        viewHolder.itemView.setTag(ViewIds.position_tag, viewHolder.adapterPosition)
        viewHolder.itemView.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        val activity = TvUtils.getWrapperActivity(v?.context) ?: return
        val tag = v?.tag ?: return
        // A missing or non-Int position tag is passed to jump as 0.
        var pos = (v?.getTag(ViewIds.position_tag) as? Int) ?: 0
        // Only a MainHot tag leads to navigation and reporting. The general report carries JSON
        // such as {"ugc":"123"} for aid 123.
        if (tag is MainHot) {
            NeuronReportHelper.reportClick("ott-platform.ott-hot.hot-video.all.click")
            tag.jump(activity, "ott-platform.ott-hot.0.0", pos)
            //上报信息
            val fid = JSONObject()
            fid.put("ugc", tag.aid.toString())
            InfoEyesReportHelper.reportGeneral("tv_trending_click", "2", fid.toString())
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return if (viewType == 202) {
            HotVH.create(parent)
        } else {
            HotRecVh.create(parent)
        }
    }


    class HotVH(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnFocusChangeListener {
        private val cover = itemView.findViewById<SimpleDraweeView>(ViewIds.cover)
        private val coverContainer = itemView.findViewById<FrameLayout>(ViewIds.cover_container)
        private val title = itemView.findViewById<TextView>(ViewIds.title)!!
        val hotLabel = itemView.findViewById<TextView>(ViewIds.hot_label)!!
        /**
         * Captured at construction, before any bind touches the label. A recycled holder rebound
         * to an item without its own colors can then restore the layout's text colors and
         * background.
         */
        private val defaultLabelColors = hotLabel.textColors
        private val defaultLabelBackground = hotLabel.background
        val upName = itemView.findViewById<TextView>(ViewIds.up_name)!!
        private val viewCount = itemView.findViewById<TextView>(ViewIds.view_count)!!
        private val pubDate = itemView.findViewById<TextView>(ViewIds.pub_date)!!
        private val badge = itemView.findViewById<BadgeView>(ViewIds.badge)!!

        init {
            itemView.setOnFocusChangeListener(this)
        }

        /**
         * The text views are overwritten on every bind. The hot label is shown only when hot_label
         * exists and its text is not blank.
         */
        fun bind(item: MainHot) {
            title.text = item.title
            ImageLoader.getInstance().displayImage(ImageUrlHelper.forHorizontalCover(item.cover), cover)
            hotLabel.text = item.hot_label?.text
            upName.text = item.up_name
            viewCount.text = item.archive_view
            pubDate.text = item.pub_data
            badge.setBadge(item.getBadgeContent())
            item.hot_label?.let { label ->
                if (label.text.isNullOrBlank()) {
                    hotLabel.visibility = View.GONE
                } else {
                    hotLabel.visibility = View.VISIBLE
                    // With no text color, the label uses the color from its layout.
                    if (!label.text_color.isNullOrBlank()) { // 有字体颜色才设置
                        // Color.parseColor throws on an unparseable string, and nothing here
                        // catches it.
                        hotLabel.setTextColor(Color.parseColor(label.text_color))
                    } else {
                        hotLabel.setTextColor(defaultLabelColors)
                    }
                    if (!label.bg_color.isNullOrBlank()) { // 有背景颜色才设置
                        // The lazy value is read on the next line, so the drawable is built once
                        // per bind. It is a plain fill when border_color is blank, otherwise a
                        // stroked drawable with the border color; both use hot_label_radius.
                        val bg: Drawable by lazy {
                            if (label.border_color.isNullOrBlank()) {
                                TvUtils.createFillColorDrawable(
                                    DimenRes2.hot_label_radius, Color.parseColor(
                                        label.bg_color
                                    )
                                )
                            } else {
                                TvUtils.createBorderByStrokeDrawable(
                                    DimenRes2.hot_label_radius, DimenRes2.hot_label_radius,
                                    Color.parseColor(label.bg_color),
                                    Color.parseColor(label.border_color)
                                )
                            }
                        }
                        hotLabel.background = bg
                    } else {
                        hotLabel.background = defaultLabelBackground
                    }
                }
            } ?: run {
                // Reached only when hot_label is null, because the let block otherwise yields
                // Unit.
                hotLabel.visibility = View.GONE
            }
        }

        companion object {
            fun create(parent: ViewGroup): HotVH {
                val view = LayoutInflater.from(parent.context).inflate(LayoutIds.hot_item, parent, false)
                return HotVH(view)
            }
        }

        override fun onFocusChange(p0: View?, hasFocus: Boolean) {
            // Scales the cover container to 1.05 on focus and back on blur, and fake-bolds the
            // title only while focused.
            ScaleUtils.onScaleViewWithFocus(coverContainer, 1.05F, hasFocus)
            title.paint?.isFakeBoldText = hasFocus
        }
    }


    /**
     * The constructor is private, so create is the only way to build this holder.
     */
    class HotRecVh private constructor(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnFocusChangeListener {
        private val cover = itemView.findViewById<SimpleDraweeView>(ViewIds.cover)
        private val coverContainer = itemView.findViewById<FrameLayout>(ViewIds.cover_container)
        private val title = itemView.findViewById<TextView>(ViewIds.title)!!
        private val subtitle = itemView.findViewById<TextView>(ViewIds.subtitle)!!
        private val category = itemView.findViewById<TextView>(ViewIds.category)!!
        private val badge = itemView.findViewById<BadgeView>(ViewIds.badge)!!

        init {
            itemView.setOnFocusChangeListener(this)
        }

        fun bind(item: MainHot) {
            title.text = item.title
            ImageLoader.getInstance().displayImage(ImageUrlHelper.forHorizontalCover(item.cover), cover)
            // Types other than 1 and 3 set only the title and cover, so subtitle, category
            // visibility and badge keep what a previous item bound.
            when (item.type) {
                1 -> {
                    category.visibility = View.VISIBLE
                    subtitle.text = item.updateInfo
                    category.text = item.category
                    badge.setBadge(item.getBadgeContent())
                }
                3 -> {
                    category.visibility = View.GONE
                    subtitle.text = item.up_name
                    badge.setBadge(11, null)
                }
            }
        }

        companion object {
            fun create(parent: ViewGroup): HotRecVh {
                val view =
                    LayoutInflater.from(parent.context).inflate(LayoutIds.hot_rec_item, parent, false)
                return HotRecVh(view)
            }
        }

        override fun onFocusChange(p0: View?, hasFocus: Boolean) {
            // Uses a slightly larger focus scale, 1.058, than HotVH's 1.05.
            ScaleUtils.onScaleViewWithFocus(coverContainer, 1.058F, hasFocus)
        }

    }
}

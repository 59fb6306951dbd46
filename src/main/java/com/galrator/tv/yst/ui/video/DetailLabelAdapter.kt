/*
 * Shows a list of labels as focusable cards and opens a continuous-play screen when one is
 * clicked. updateLabels stores the list together with a tag string and id, then rebinds every row;
 * onBindViewHolder copies that tag and id into each holder and stores the label as the item view's
 * tag. The holder's click listener reads the label back from the view, routes with the holder's
 * current tag values and sends two click reports. Its focus listener scales the card and changes
 * its corners and title lines.
 */
package com.galrator.tv.yst.ui.video

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.blrouter.RouteRequest
import com.bilibili.lib.image.ImageLoader
import com.galrator.tv.yst.R
import com.galrator.tv.yst.api.video.DetailLabel
import com.galrator.tv.yst.report.InfoEyesReportHelper
import com.galrator.tv.yst.report.NeuronReportHelper
import com.galrator.tv.yst.support.ImageUrlHelper
import com.galrator.tv.yst.support.ScaleUtils
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.ui.base.FocusRecyclerViewAdapter
import com.galrator.tv.yst.widget.ScalableImageView
import com.vallevan.lib.route.schemeUri

class DetailLabelAdapter : FocusRecyclerViewAdapter<DetailLabelAdapter.DetailLabelViewHolder>() {
    /**
     * Null until updateLabels is first called; until then getItemCount reports 0 and binding
     * returns early.
     */
    private var labels: List<DetailLabel.Label>? = null
    private var tag: String? = null
    private var tagId: Long = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DetailLabelViewHolder {
        // The inflated layout is attached inside a plain FrameLayout, and that FrameLayout is the
        // item view that takes focus and clicks.
        val view = FrameLayout(parent.context)
        val inflater = LayoutInflater.from(parent.context)
        inflater.inflate(R.layout.recycler_view_item_detail_label, view, true)
        val layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        view.layoutParams = layoutParams
        // Focusable in touch mode as well, so the holder's focus-change listener can run whichever
        // input mode is active.
        view.isFocusable = true
        view.isFocusableInTouchMode = true
        // Tag and tagId given here are the holder's starting values; each bind sets the
        // adapter's current ones.
        return DetailLabelViewHolder(view, this.tag, this.tagId)
    }

    override fun onBindViewHolder(holder: DetailLabelViewHolder, position: Int) {
        val label: DetailLabel.Label = labels?.get(position) ?: return
        // The click handler reads this tag back; a view whose tag is not a Label does nothing on
        // click.
        holder.itemView.setTag(label)
        // Refreshed on every bind because holders are reused after updateLabels changes the tag
        // and id.
        holder.currentTag = this.tag
        holder.currentTagId = this.tagId
        holder.titleView?.setText(label.mTitle)
        ImageLoader.getInstance().displayImage(ImageUrlHelper.forHorizontalCover(label.mCover), holder.coverView)
    }

    fun updateLabels(labels: List<DetailLabel.Label>, tag: String?, tagId: Long) {
        this.labels = labels
        this.tag = tag
        this.tagId = tagId
        // Rebinding all rows is what pushes the new tag and tagId into holders that already exist.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return if (this.labels != null) this.labels!!.size else 0
    }

    /**
     * Always 0, even when the list is empty.
     */
    override fun getFirstFocusPosition(): Int {
        return 0
    }

    class DetailLabelViewHolder(itemView: View, tag: String?, tagId: Long) : RecyclerView.ViewHolder(itemView) {
        val cornerRadius: Float = TvUtils.getDimensionPixelSize(R.dimen.px_8).toFloat()
        val coverView: ScalableImageView? = itemView.findViewById(R.id.img)
        val titleView: TextView? = itemView.findViewById(R.id.title)
        val detailLabelView: View? = itemView.findViewById(R.id.detail_label)
        var currentTag: String? = tag
        var currentTagId: Long = tagId

        init {
            itemView.setOnClickListener(object : View.OnClickListener {
                public override fun onClick(v: View) {
                    onItemClick(currentTag, currentTagId, this@DetailLabelViewHolder, v)
                }
            })
            itemView.setOnFocusChangeListener(object : View.OnFocusChangeListener {
                public override fun onFocusChange(v: View?, hasFocus: Boolean) {
                    onItemFocusChange(this@DetailLabelViewHolder, v, hasFocus)
                }
            })
        }

        private fun onItemClick(tag: String?, tagId: Long, holder: DetailLabelViewHolder, v: View?) {
            val label: Any? = v?.getTag()
            if (label is DetailLabel.Label) {
                // The extras carry the holder itself as well as the tag values.
                val extras = DetailLabelExtras(tagId, holder, tag)
                val request: RouteRequest = RouteRequest.Builder(schemeUri("/continuous")).extras(extras).build()
                BLRouter.routeTo(request, v!!.getContext())
                InfoEyesReportHelper.reportGeneral("tv_tag_click", "1", InfoEyesReportHelper.fetchAid(label.mAid.toString()))
                // Kotlin's toString on a null tag gives the text "null", so the report still gets
                // a value.
                val params: Map<String, String> = mapOf<String, String>(Pair<String, String>("tag", tag.toString()))
                NeuronReportHelper.reportClick("ott-platform.ott-tag.taglist.0.click", params)
            }
        }

        private fun onItemFocusChange(holder: DetailLabelAdapter.DetailLabelViewHolder, v: View?, hasFocus: Boolean) {
            // Hands the focus state to ScaleUtils with a factor of 1.17 for the label view.
            ScaleUtils.onScaleViewWithFocusForHorizontal(holder.detailLabelView, 1.17f, hasFocus, 0.76f)
            if (hasFocus) {
                // Focused, only the top two corners are rounded and the title may wrap to two
                // lines; unfocused, all four corners are rounded and the title keeps one line.
                holder.coverView?.setRoundRadius(holder.cornerRadius, holder.cornerRadius, 0f, 0f)
                holder.titleView?.setMaxLines(2)
            } else {
                holder.coverView?.setRoundRadius(holder.cornerRadius, holder.cornerRadius, holder.cornerRadius, holder.cornerRadius)
                holder.titleView?.setMaxLines(1)
            }
        }
    }
}

/*
 * Shows one uploader card in search results, with avatar, name, verify badge, fan count and upload
 * count. It reports shows and clicks to the activity's SearchViewModel as ActionType.Upper. bind
 * stores the data and its adapter position as view tags, which onClick reads back. Gaining focus
 * schedules a marquee one second later; losing focus cancels it and returns to end ellipsis.
 */
package com.galrator.tv.yst.ui.search.vh

import android.graphics.Typeface
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bilibili.droid.thread.HandlerThreads
import com.bilibili.lib.image.TvImageLoader
import com.galrator.tv.yst.R
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.support.ImageUrlHelper
import com.galrator.tv.yst.support.NumberFormat
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.ui.gray.ThemeConfigHelper
import app.core.ActivityResolver
import com.galrator.tv.yst.ui.search.my.repo.ActionType
import com.galrator.tv.yst.ui.search.my.repo.SearchClickData
import com.galrator.tv.yst.ui.search.my.repo.SearchShowData
import com.galrator.tv.yst.ui.search.my.repo.SearchViewModel
import com.galrator.tv.yst.widget.CircleImageView
import com.galrator.tv.yst.widget.IDrawView

class TopUpperVH(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener,
    View.OnFocusChangeListener {
    companion object {
        fun create(parent: ViewGroup): TopUpperVH {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.recycler_view_item_search_topupper, parent, false)
            // The cast relies on inflating with the parent and attachToRoot false, which gives the
            // view layout params generated by that RecyclerView parent. Every item gets the same
            // fixed height and bottom margin.
            val params = itemView.layoutParams as RecyclerView.LayoutParams
            params.height = TvUtils.getDimensionPixelSize(R.dimen.px_316)
            params.bottomMargin = TvUtils.getDimensionPixelSize(R.dimen.px_46)
            return TopUpperVH(itemView)
        }
    }

    private val img: CircleImageView = itemView.findViewById(R.id.img)!!
    val name: TextView = itemView.findViewById(R.id.name)!!
    private val upVerify: ImageView = itemView.findViewById(R.id.up_verify)!!
    val info: TextView = itemView.findViewById(R.id.trends)!!
    val archiveCount: TextView = itemView.findViewById(R.id.archive_count)!!

    /**
     * One runnable instance kept in a field, so the exact object posted on focus can be removed on
     * focus loss.
     */
    private val marqueeRunnable = Runnable { enableMarquee(this) }

    init {
        (itemView.context as? View.OnLongClickListener)?.let {
            itemView.setOnLongClickListener(it)
        }
        itemView.setOnClickListener(this)
        itemView.setOnFocusChangeListener(this)
    }

    private fun enableMarquee(holder: TopUpperVH) {
        holder.name.ellipsize = TextUtils.TruncateAt.MARQUEE
        holder.info.ellipsize = TextUtils.TruncateAt.MARQUEE
        holder.archiveCount.ellipsize = TextUtils.TruncateAt.MARQUEE
    }

    fun bind(data: Any?) {
        if (data is AutoPlayCard) {
            name.text = data.uploader?.upName
            img.setBorder(TvUtils.getColor(R.color.transparent), TvUtils.getDimensionPixelSize(R.dimen.px_1).toFloat())
            TvImageLoader.get()
                .displayImage(ImageUrlHelper.forUpCover(data.uploader?.upFace), img)
            TvUtils.setVerifyIcon(data.uploader?.officialInfo, upVerify)
            // The fan line shows only while the theme's follow switch is on. A missing uploader or
            // fan count is shown as 0.
            if (ThemeConfigHelper.getFollowSwitch()) {
                info.visibility = View.VISIBLE
                info.text =
                    NumberFormat.format(data.uploader?.fans ?: 0L) + "粉丝"
            } else {
                info.visibility = View.GONE
            }
            val num = data.uploader?.archiveCount?:0
            archiveCount.text = NumberFormat.format(num.toLong()) + "投稿"
        }
        itemView.setTag(R.id.item_data, data)
        // The position is captured at bind time, so a later click reports where the item was bound
        // rather than where it sits now.
        itemView.setTag(R.id.position, bindingAdapterPosition)
        val activity = ActivityResolver.findActivity(itemView)
        if(activity!=null){
            // The show event is posted even when data is not an AutoPlayCard, in which case the
            // card in it is null.
            SearchViewModel.obtain(activity).postShowData(
                SearchShowData(
                    bindingAdapterPosition,
                    itemView.getTag(R.id.item_data) as? AutoPlayCard,
                    ActionType.Upper
                )
            )
        }
    }

    override fun onClick(v: View) {
        val item = itemView.getTag(R.id.item_data) as? AutoPlayCard
        // Falls back to -1 when no position tag has been set, such as a click before the first
        // bind.
        val position = itemView.getTag(R.id.position) as? Int ?: -1
        val activity = ActivityResolver.findActivity(v)
        if(activity!=null){
            SearchViewModel.obtain(activity).postClickData(SearchClickData(position, item, ActionType.Upper))
        }
    }

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        (v as? IDrawView)?.setUpEnabled(hasFocus)
        if (hasFocus) {
            // Posted on HandlerThreads id 0 with a 1000 ms delay, so the marquee starts only if
            // focus stays for a second; losing focus removes the pending runnable.
            HandlerThreads.postDelayed(
                0, marqueeRunnable, 1000
            )
            name.typeface = Typeface.DEFAULT_BOLD
        } else {
            HandlerThreads.remove(0, marqueeRunnable)
            info.ellipsize = TextUtils.TruncateAt.END
            name.ellipsize = TextUtils.TruncateAt.END
            name.typeface = Typeface.DEFAULT
            archiveCount.ellipsize = TextUtils.TruncateAt.END
        }
        // A TextView marquee scrolls only while the view is selected, so all three labels have
        // their selected flag follow focus.
        info.isSelected = hasFocus
        name.isSelected = hasFocus
        archiveCount.isSelected = hasFocus

    }
}

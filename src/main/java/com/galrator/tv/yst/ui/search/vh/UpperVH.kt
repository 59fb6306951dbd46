/*
 * Shows one uploader card in a search result list (avatar, name, verification icon and, when
 * enabled, a fan count) and reports when it is shown and clicked to the search view model of the
 * hosting activity. bind stores the data and its adapter position as view tags, and onClick reads
 * them back instead of keeping fields. Focus handling makes the name bold and marks both labels
 * selected. It also starts marquee scrolling after one second of focus, and losing focus cancels
 * that and restores end ellipsis.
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

class UpperVH(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener, View.OnFocusChangeListener {
    private val avatar: CircleImageView = itemView.findViewById(R.id.img)!!
    val name: TextView = itemView.findViewById(R.id.name)!!
    private val verifyIcon: ImageView = itemView.findViewById(R.id.up_verify)!!
    val info: TextView = itemView.findViewById(R.id.trends)!!

    // Switches both labels to marquee once the item has kept focus for a while
    private val marqueeRunnable: Runnable = Runnable { enableMarquee(this) }

    init {
        // A long-click listener is set only when the context itself implements
        // OnLongClickListener; otherwise the item has none.
        itemView.context.takeIf { it is View.OnLongClickListener }?.let {
            itemView.setOnLongClickListener(it as View.OnLongClickListener)
        }
        itemView.setOnClickListener(this)
        itemView.onFocusChangeListener = this
    }

    fun bind(data: Any?) {
        // Any other data type skips the view updates, but the tags and the show report below still
        // run for it.
        if (data is AutoPlayCard) {
            name.text = data.uploader?.upName
            avatar.setBorder(TvUtils.getColor(R.color.transparent), TvUtils.getDimensionPixelSize(R.dimen.px_1).toFloat())
            TvImageLoader.get().displayImage(ImageUrlHelper.forUpCover(data.uploader?.upFace), avatar)
            TvUtils.setVerifyIcon(data.uploader?.officialInfo, verifyIcon)
            if (ThemeConfigHelper.getFollowSwitch()) {
                info.visibility = View.VISIBLE
                // A null uploader or fan count is formatted as 0 before the suffix is appended.
                info.text = "${NumberFormat.format(data.uploader?.fans ?: 0L)}粉丝"
            } else {
                info.visibility = View.GONE
            }
        }

        itemView.setTag(R.id.item_data, data)
        // This position is taken at bind time, and onClick reports it as stored here.
        itemView.setTag(R.id.position, bindingAdapterPosition)
        ActivityResolver.asActivity(itemView)?.let {
            SearchViewModel.obtain(it).postShowData(
                SearchShowData(
                    position = bindingAdapterPosition,
                    autoPlayCard = itemView.getTag(R.id.item_data) as? AutoPlayCard,
                    cardType = ActionType.User
                )
            )
        }
    }

    override fun onClick(v: View) {
        val card = itemView.getTag(R.id.item_data) as? AutoPlayCard
        // A missing or non-Int tag falls back to NO_POSITION, so a click is still reported.
        val pos = itemView.getTag(R.id.position) as? Int ?: RecyclerView.NO_POSITION
        ActivityResolver.asActivity(v)?.let {
            SearchViewModel.obtain(it).postClickData(
                SearchClickData(
                    position = pos,
                    autoPlayCard = card,
                    cardType = ActionType.User,
                )
            )
        }
    }

    /**
     * Marquee text in a TextView only scrolls while it is selected, which onFocusChange sets
     * alongside the pending runnable.
     */
    private fun enableMarquee(holder: UpperVH) {
        holder.name.ellipsize = TextUtils.TruncateAt.MARQUEE
        holder.info.ellipsize = TextUtils.TruncateAt.MARQUEE
    }

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        (v as? IDrawView)?.setUpEnabled(hasFocus)
        if (hasFocus) {
            // Token 0 is used both here and in remove, so a later loss of focus cancels exactly
            // this pending marquee switch.
            HandlerThreads.postDelayed(0, marqueeRunnable, 1000L)
            name.typeface = Typeface.DEFAULT_BOLD
        } else {
            // Without this, losing focus within the first second would still switch the labels to
            // marquee afterwards.
            HandlerThreads.remove(0, marqueeRunnable)
            info.ellipsize = TextUtils.TruncateAt.END
            name.ellipsize = TextUtils.TruncateAt.END
            name.typeface = Typeface.DEFAULT
        }
        info.isSelected = hasFocus
        name.isSelected = hasFocus
    }

    companion object {
        fun create(parent: ViewGroup): UpperVH {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.recycler_view_item_search_upper, parent, false)
            // The cast relies on inflating with the RecyclerView parent, and only the width is
            // overridden; the height comes from the layout.
            val layoutParams = view.layoutParams as RecyclerView.LayoutParams
            layoutParams.width = TvUtils.getDimensionPixelSize(R.dimen.px_260)
            return UpperVH(view)
        }
    }
}

/*
 * Adapter for a row of uploader avatars, backed by its own copy of the list; updateUps replaces
 * the whole list and redraws every row. Each bind loads the avatar, sets the name and shows the
 * avatar icon only when user_type is 0. It then refreshes the row's alpha from the shared
 * FeedAndUpList state and tags the row with its UpInfo for the holder's focus handler.
 */
package com.galrator.tv.yst.ui.continuous.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bilibili.lib.image.TvImageLoader
import com.galrator.tv.yst.api.feed.DynamicUpers
import com.galrator.tv.yst.support.ImageUrlHelper
import com.galrator.tv.yst.ui.continuous.widget.FeedAndUpList
import com.vallevan.cts.CtsLayouts

internal class FeedUperAdapter(private val listener: UpInfoListener, private val dynamicLayout: FeedAndUpList) : RecyclerView.Adapter<FeedUperVh>() {

    private val ups = arrayListOf<DynamicUpers.UpInfo>()

    fun updateUps(ups: List<DynamicUpers.UpInfo>) {
        this.ups.clear()
        this.ups.addAll(ups)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeedUperVh {
        val view = LayoutInflater.from(parent.context).inflate(CtsLayouts.cts_feed_uper_item, parent, false)
        return FeedUperVh(view, listener, dynamicLayout)
    }

    override fun onBindViewHolder(vh: FeedUperVh, position: Int) {
        val info = ups[position]
        TvImageLoader.get().displayImage(ImageUrlHelper.forBigAvatarIcon(info.face), vh.avatarView.getmCircleImageView())
        vh.nameView.text = info.name
        vh.avatarView.setHasIcon(info.user_type == 0)
        // This is needed on every bind because holders are reused and the layout state may have
        // changed since the holder was created.
        vh.updateAlpha()
        vh.itemView.tag = info
    }

    override fun getItemCount(): Int {
        return ups.size
    }
}

/*
 * Binds high-energy items into list rows for TagHorizontalView, and subclasses choose the row
 * layout and the image size used to build the icon URL. Each bound item is stored as a view tag,
 * and the holder's click and focus handlers read it back and pass it to the tag view. The tag view
 * is held only through a weak reference, so once it has been collected, clicks and focus changes
 * do nothing.
 */
package com.galrator.tv.yst.video.widget.control.progressbar

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bilibili.lib.image.TvImageLoader
import com.bilibili.lib.media.resource.IHighEnergy
import com.drakeet.multitype.ItemViewBinder
import com.galrator.tv.yst.support.ImageUrlHelper
import com.galrator.tv.yst.video.ViewIds
import java.lang.ref.WeakReference
import tv.danmaku.android.log.BLog

abstract class AbsTagItemBinder(weakRef: WeakReference<TagHorizontalView>) :
    ItemViewBinder<IHighEnergy, AbsTagItemBinder.TagViewHolder>() {
    private val tagViewRef = weakRef

    override fun onBindViewHolder(holder: TagViewHolder, item: IHighEnergy) {
        holder.itemView.setTag(ViewIds.tag_high_energy, item)
        // Clears any icon a recycled row may still show, and when imgUrl is null or empty the icon
        // stays blank.
        holder.iconView.setImageDrawable(null)
        item.imgUrl?.takeIf { it.isNotEmpty() }?.let {
            val url = ImageUrlHelper.forCustom(it, imageWidth, imageHeight)
            TvImageLoader.get().displayImage(url, holder.iconView)
        }

        holder.tvTitle?.let {
            it.text = item.text.orEmpty()
        }
    }

    abstract val imageWidth: Int
    abstract val imageHeight: Int

    abstract fun getLayoutRes(): Int

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): TagViewHolder {
        val view = inflater.inflate(getLayoutRes(), parent, false)
        return TagViewHolder(view, tagViewRef)
    }

    class TagViewHolder(itemView: View, weakRef: WeakReference<TagHorizontalView>) :
        RecyclerView.ViewHolder(itemView),
        View.OnClickListener, View.OnFocusChangeListener {

        private val tagViewRef = weakRef
        /**
         * Every subclass layout must contain the icon view, while the title view may be absent.
         */
        val iconView: ImageView = itemView.findViewById(ViewIds.iv_tag_icon)!!
        val tvTitle: TextView? = itemView.findViewById(ViewIds.tv_title)

        init {
            itemView.setOnClickListener(this)
            itemView.onFocusChangeListener = this
        }

        override fun onClick(view: View?) {
            val stage = view?.getTag(ViewIds.tag_high_energy) as? IHighEnergy
            BLog.e("TagHorizontalView", "onClick: $stage")
            // Selection is applied before exposure is reported.
            tagViewRef.get()?.let {
                it.applySelection(stage)
                it.reportExposure()
            }
        }

        override fun onFocusChange(view: View?, hasFocus: Boolean) {
            // Losing focus is ignored, so only the newly focused row reports its item.
            if (hasFocus) {
                val stage = view?.getTag(ViewIds.tag_high_energy) as? IHighEnergy
                tagViewRef.get()?.showFocus(stage)
            }

        }
    }
}

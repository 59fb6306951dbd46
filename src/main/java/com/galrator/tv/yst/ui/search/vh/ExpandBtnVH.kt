/*
 * Renders one search-result row that works either as an expand button or as a jump button, chosen
 * once by ExpandType when create inflates it. bindData shows the card title and reports the row's
 * adapter position to the owning fragment. For the jump type it also stores the card's schema in a
 * view tag. onClick then either asks the fragment to load extra items and scroll, or opens the
 * stored URL. Focus changes switch the label between bold and plain and swap the icon.
 */
package com.galrator.tv.yst.ui.search.vh

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galrator.tv.yst.R
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.ui.search.my.SearchResultChildFragment
import java.lang.ref.WeakReference

class ExpandBtnVH(
    itemView: View,
    fragmentWeakReference: WeakReference<SearchResultChildFragment>,
    private val expandType: ExpandType,
) : RecyclerView.ViewHolder(itemView),
    View.OnClickListener,
    View.OnFocusChangeListener {
    companion object {
        fun create(
            parent: ViewGroup,
            fragmentWeakReference: WeakReference<SearchResultChildFragment>,
            pgc: ExpandType,
        ): ExpandBtnVH {
            return ExpandBtnVH(
                itemView =
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.recycler_view_item_search_page_expand_btn,
                        parent,
                        false,
                    ),
                fragmentWeakReference = fragmentWeakReference,
                pgc,
            )
        }
    }

    /**
     * Fixed for the life of the holder; picks which fragment hook bindData and onClick call.
     */
    enum class ExpandType {
        PGC,
        UPPER,
        JUMP_BTN,
    }

    /**
     * Every fragment call goes through get()?, so once the fragment is collected, binds and clicks
     * skip those calls.
     */
    private val fragmentRef: WeakReference<SearchResultChildFragment> = fragmentWeakReference
    /**
     * Both paddings resolve on first bind and are reused after that.
     */
    private val startPadding by lazy { TvUtils.getDimensionPixelSize(R.dimen.px_54) }
    private val endPadding by lazy { TvUtils.getDimensionPixelSize(R.dimen.px_34) }
    private val expandText: TextView = itemView.findViewById(R.id.expand_btn)!!
    private val expandIcon: ImageView = itemView.findViewById(R.id.btn_img)!!
    private val expandContainer: View = itemView.findViewById(R.id.expand_container)!!

    init {
        itemView.setOnClickListener(this)
        itemView.onFocusChangeListener = this
    }

    fun bindData(itemData: AutoPlayCard) {
        expandText.text = itemData.title
        when (expandType) {
            // The position is recorded on each bind, so the fragment tracks where the button
            // currently sits; true marks the PGC case and false the UPPER case.
            ExpandType.PGC -> fragmentRef.get()?.setInsertIndexFor(bindingAdapterPosition, true)
            ExpandType.UPPER -> fragmentRef.get()?.setInsertIndexFor(bindingAdapterPosition, false)
            ExpandType.JUMP_BTN -> fragmentRef.get()?.ugcIndex = bindingAdapterPosition
        }
        if (expandType == ExpandType.JUMP_BTN) {
            itemView.tag = "ta_jump_tag"
            // onClick reads this URL tag, not itemData, so the jump target is whatever the last
            // bind stored.
            itemView.setTag(R.id.tag_key_url, itemData.schema)
            expandContainer.setPadding(startPadding, 0, endPadding, 0)
        } else {
            // Non-jump holders keep both tags null.
            itemView.tag = null
            itemView.setTag(R.id.tag_key_url, null)
            expandContainer.setPadding(startPadding, 0, endPadding, 0)
        }
    }

    override fun onClick(v: View?) {
        when (expandType) {
            ExpandType.PGC -> fragmentRef.get()?.loadExtraThenScroll(true, bindingAdapterPosition)
            ExpandType.UPPER -> fragmentRef.get()?.loadExtraThenScroll(false, bindingAdapterPosition)
            ExpandType.JUMP_BTN -> {
                // A missing tag or a non-String tag ends the click with no action.
                val url = itemView.getTag(R.id.tag_key_url) as? String ?: return
                if (TextUtils.isEmpty(url)) return
                fragmentRef.get()
                    ?.openUrl(url)
            }
        }
    }

    override fun onFocusChange(
        v: View?,
        hasFocus: Boolean,
    ) {
        // Bold is faked on the paint while focused and cleared on blur, so the label's font is
        // never changed.
        expandText.paint?.isFakeBoldText = hasFocus
        expandIcon.setImageResource(
            if (hasFocus) R.drawable.icon_expand_selected else R.drawable.icon_expand_unselected,
        )
    }
}

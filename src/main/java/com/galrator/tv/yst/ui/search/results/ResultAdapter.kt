/*
 * Displays search results in a RecyclerView: lists go through an AsyncListDiffer, each card's
 * searchType string is mapped to a ViewType ordinal, and that ordinal decides which holder
 * onCreateViewHolder builds and which bind call onBindViewHolder makes. Page-title and expand or
 * jump holders receive the fragment weak reference, while the other holders bind from the card
 * alone. Unmatched search types fall back to an empty holder.
 */
package com.galrator.tv.yst.ui.search.results

import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.ui.search.my.SearchResultChildFragment
import com.galrator.tv.yst.ui.search.vh.ExpandBtnVH
import com.galrator.tv.yst.ui.search.vh.PageTitleVH
import com.galrator.tv.yst.ui.search.vh.SearchCardVh
import com.galrator.tv.yst.ui.search.vh.SearchEmptyViewHolder
import com.galrator.tv.yst.ui.search.vh.TopUpperVH
import com.galrator.tv.yst.ui.search.vh.UpperVH
import java.lang.ref.WeakReference

/**
 * @desc  搜索结果adapter
 */
class ResultAdapter(private val fragmentWeakReference: WeakReference<SearchResultChildFragment>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val diffCallback = object : DiffUtil.ItemCallback<AutoPlayCard>() {
        override fun areItemsTheSame(oldItem: AutoPlayCard, newItem: AutoPlayCard): Boolean {
            // Items match only when they are the same object, so a fresh list of equal but newly
            // built cards is diffed as removals plus insertions, while contents are compared with
            // equals.
            return oldItem === newItem
        }

        override fun areContentsTheSame(oldItem: AutoPlayCard, newItem: AutoPlayCard): Boolean {
            return oldItem == newItem
        }
    }
    /**
     * Every read (getItem, getItemCount, getItems) goes through the differ's currentList, so a
     * submitted list is visible only once the differ commits it.
     */
    private val differ = AsyncListDiffer(this, diffCallback)
    fun getItem(position: Int): AutoPlayCard {
        return differ.currentList[position]
    }
    fun submitList(newModels: List<AutoPlayCard>,runnable: Runnable? = null){
        // The runnable runs after the new list is committed, which is the point where getItems
        // reflects newModels.
        differ.submitList(newModels,runnable)
    }
    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        // card type 16 is shown as a ugc card
        if(item.cardType == 16){
            // This writes to the card object itself, so the rewritten searchType stays on that
            // card for every later reader, not just this lookup.
            item.searchType = "tv_ugc"
        }

        when(item.searchType){
            "expand_btn_upper" -> return ViewType.EXPAND_UPPER.ordinal
            "tv_user" -> return ViewType.UPPER.ordinal
            "tv_top_upper" -> return ViewType.TOP_UPPER.ordinal
            "tv_top_upper_inner_ugc","tv_top_ugc","tv_pgc","tv_ugc","tv_serial" -> return ViewType.CARD.ordinal
            "expand_btn" -> return ViewType.EXPAND_PGC.ordinal
            "page_title" -> return ViewType.PAGE_TITLE.ordinal
            "search_type_ta_jump" -> return ViewType.JUMP_BTN.ordinal
        }
        // -1 matches no ordinal, so onCreateViewHolder ends up building a SearchEmptyViewHolder
        // for that position.
        return -1
    }

    fun getItems(): List<AutoPlayCard> {
        return differ.currentList
    }

    override fun onBindViewHolder(hodler: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // JUMP_BTN positions also get an ExpandBtnVH, so bindData covers them, and any holder not
        // listed here, such as the empty holder, is left unbound.
        when(hodler){
            is UpperVH-> hodler.bind(item)
            is TopUpperVH-> hodler.bind(item)
            is PageTitleVH-> hodler.bind(item)
            is ExpandBtnVH-> hodler.bindData(item)
            is SearchCardVh-> hodler.bind(item)
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, indexViewType: Int): RecyclerView.ViewHolder {
        // Both this method and getItemViewType use ordinals, so reordering ViewType keeps them
        // consistent.
        when(indexViewType){
            ViewType.UPPER.ordinal -> return UpperVH.create(parent)
            ViewType.TOP_UPPER.ordinal -> return TopUpperVH.create(parent)
            ViewType.PAGE_TITLE.ordinal -> return PageTitleVH.create(parent,fragmentWeakReference)
            ViewType.EXPAND_PGC.ordinal -> return ExpandBtnVH.create(parent,fragmentWeakReference,ExpandBtnVH.ExpandType.PGC)
            ViewType.EXPAND_UPPER.ordinal -> return ExpandBtnVH.create(parent,fragmentWeakReference,ExpandBtnVH.ExpandType.UPPER)
            ViewType.JUMP_BTN.ordinal -> return ExpandBtnVH.create(parent,fragmentWeakReference,ExpandBtnVH.ExpandType.JUMP_BTN)
            ViewType.CARD.ordinal -> return SearchCardVh.create(parent)
        }
        return  SearchEmptyViewHolder.create(parent)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>,

    ) {
        // Any non-empty payload only resets a page-title holder without rebinding it; all other
        // holders ignore payloads and get a full bind.
        if(holder is PageTitleVH && payloads.size > 0) holder.reset();
        else onBindViewHolder(holder, position)
    }
    override fun getItemId(position: Int): Long {
        // The id follows the position, so a card that moves to a new index gets a different id.
        return position.toLong()
    }
    enum class ViewType{
        CARD,UPPER,TOP_UPPER,PAGE_TITLE,EXPAND_PGC,EXPAND_UPPER,JUMP_BTN
    }
}

/*
 * Binds suggested search words into holders whose layout each subclass supplies through
 * getLayoutRes. The item's result string is parsed as HTML, so markup inside it is rendered as
 * styled text, and column margins follow the item's modulePosition.
 */
package com.galrator.tv.yst.ui.search.defaults

import android.text.Html
import android.view.LayoutInflater
import android.view.ViewGroup
import com.drakeet.multitype.ItemViewBinder
import com.galrator.tv.yst.api.search.TvSuggestResult

abstract class SearchWordBinder : ItemViewBinder<TvSuggestResult, WordVh>() {
    // 用于读取模板中item的布局id。
    abstract fun getLayoutRes(): Int

    override fun onBindViewHolder(
        holder: WordVh,
        item: TvSuggestResult
    ) {
        holder.titleView.text = Html.fromHtml(item.result)
        // Tagging the row with its item lets code that holds only the view recover the bound
        // suggestion.
        holder.itemView.tag = item
        holder.applyColumnMargins(item.modulePosition)
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): WordVh {
        return WordVh.create(parent, getLayoutRes(), false)
    }
}

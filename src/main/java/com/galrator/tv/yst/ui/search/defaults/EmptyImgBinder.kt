/*
 * Supplies a multitype binder that inflates an EmptyImgVH for each suggestion item and binds no
 * data to it, so the row shows only its layout.
 */
package com.galrator.tv.yst.ui.search.defaults

import android.view.LayoutInflater
import android.view.ViewGroup

import com.drakeet.multitype.ItemViewBinder
import com.galrator.tv.yst.api.search.TvSuggestResult

class EmptyImgBinder : ItemViewBinder<TvSuggestResult, EmptyImgVH>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): EmptyImgVH {
        return EmptyImgVH.create(parent)
    }

    override fun onBindViewHolder(holder: EmptyImgVH, item: TvSuggestResult) {

    }
}

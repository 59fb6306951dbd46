/*
 * A view holder for a home category item that binds YstuiSettingsHomeCategoryItemBinding and keeps
 * the span count supplied by its creator.
 */
package com.galrator.tv.yst.ui.setting.category.sub

import android.view.View
import com.galrator.tv.yst.databinding.YstuiSettingsHomeCategoryItemBinding
import com.galrator.tv.yst.widget.BaseViewHolder

class RegionAdjustViewHolder(itemView: View, val spanCount: Int) :
    BaseViewHolder<YstuiSettingsHomeCategoryItemBinding>(itemView, YstuiSettingsHomeCategoryItemBinding::class.java)

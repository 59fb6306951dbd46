/*
 * Renders a title row with a title and a subtitle in a multitype list. onCreateViewHolder inflates
 * the row layout and wraps it in a holder with its view binding. onBindViewHolder then writes both
 * texts, each passed through nullOr first.
 */
package com.galrator.tv.yst.ui.setting.category

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.drakeet.multitype.ItemViewDelegate
import com.galrator.tv.yst.R
import com.galrator.tv.yst.databinding.YstuiSettingsCategoryManagementTitleBinding
import com.galrator.tv.yst.widget.BaseViewHolder
import com.vallevan.lib.util.nullOr

class CategoryTitleDelegate :
    ItemViewDelegate<CategoryTitleViewData, BaseViewHolder<YstuiSettingsCategoryManagementTitleBinding>>() {

    override fun onBindViewHolder(holder: BaseViewHolder<YstuiSettingsCategoryManagementTitleBinding>, item: CategoryTitleViewData) {
        // When the holder has no binding, the row is left untouched instead of failing.
        holder.binding?.let {
            it.tvTitle.text = item.title.nullOr()
            it.tvSubtitle.text = item.subtitle.nullOr()
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): BaseViewHolder<YstuiSettingsCategoryManagementTitleBinding> {
        // Inflating with a null root drops the layout root's layout_ attributes, so the row's size
        // is left to the list's default layout params.
        val itemView = LayoutInflater.from(context).inflate(R.layout.ystui_settings_category_management_title, null)
        return BaseViewHolder(itemView, YstuiSettingsCategoryManagementTitleBinding::class.java)
    }
}

/*
 * Binds one selectable default-category row in a multitype list and reports clicks and focus
 * changes to the callbacks on the owning CategoryOperationAdapter. Each row is created at a fixed
 * size taken from two dimension resources. The focus listener records focus on the item itself.
 * The next bind reads that flag to request focus again, so a row that held focus regains it after
 * being rebound.
 */
package com.galrator.tv.yst.ui.setting.category.sub

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.drakeet.multitype.ItemViewDelegate
import com.galrator.tv.yst.R
import com.galrator.tv.yst.databinding.YstuiSettingsCategoryDefaultItemNormalBinding
import com.galrator.tv.yst.widget.BaseViewHolder
import com.vallevan.lib.util.res2Dimension

class CategoryDefaultDelegate :
    ItemViewDelegate<DefaultCategoryAdjustViewData, BaseViewHolder<YstuiSettingsCategoryDefaultItemNormalBinding>>() {

    override fun onBindViewHolder(holder: BaseViewHolder<YstuiSettingsCategoryDefaultItemNormalBinding>, item: DefaultCategoryAdjustViewData) {
        holder.binding?.apply {
            // The selected flag drives the row's selected look, and the name goes into the inner
            // TextView only if the layout contains one.
            viewSettings.isSelected = item.selected
            viewSettings.findViewById<TextView>(R.id.setting_item_text)?.text = item.categoryName
            viewSettings.setOnClickListener { itemView ->
                val adapter = adapter as? CategoryOperationAdapter ?: return@setOnClickListener
                adapter.itemClickListener?.invoke(holder.bindingAdapterPosition, item, -1, null)
            }
            viewSettings.setOnFocusChangeListener { itemView, hasFocus ->
                val adapter = adapter as? CategoryOperationAdapter
                // The adapter callback runs before focused is stored, and focused is stored even
                // when there is no adapter or callback.
                adapter?.focusChangeListener?.invoke(hasFocus, itemView, holder.bindingAdapterPosition, item, -1, null)
                item.focused = hasFocus
            }
            // This restores the focus recorded by the listener above, and a view that already
            // holds focus is left alone.
            if (item.focused && !viewSettings.hasFocus()) {
                viewSettings.requestFocus()
            }
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): BaseViewHolder<YstuiSettingsCategoryDefaultItemNormalBinding> {
        val itemView = LayoutInflater.from(context).inflate(R.layout.ystui_settings_category_default_item_normal, null)
        // A null-root inflate leaves the view without layout params, so the width and height are
        // set here from px_240 and px_80.
        itemView.layoutParams = ViewGroup.LayoutParams(
            R.dimen.px_240.res2Dimension(),
            R.dimen.px_80.res2Dimension()
        )
        return BaseViewHolder(itemView, YstuiSettingsCategoryDefaultItemNormalBinding::class.java)
    }
}

/*
 * Multi-type adapter that shows PrivacyOptionViewData through one PrivacyOptionItemViewDelegate.
 * The delegate takes the focus callback given at construction, and click listeners set later are
 * forwarded to it.
 */
package com.galrator.tv.yst.ui.setting.privacy

import android.view.View
import com.drakeet.multitype.MultiTypeAdapter

class PrivacyOptionAdapter @JvmOverloads constructor(onOptionItemFocusChangeListener: ((View?, Int, Boolean) -> Unit)? = null) : MultiTypeAdapter() {
    private val optionDelegate = PrivacyOptionItemViewDelegate(onOptionItemFocusChangeListener)

    init {
        register(PrivacyOptionViewData::class.java, optionDelegate)
    }

    fun setOnItemClickListener(listener: ((View?, Int, PrivacyOptionViewData?) -> Unit)?) {
        optionDelegate.setOnItemClickListener(listener)
    }
}

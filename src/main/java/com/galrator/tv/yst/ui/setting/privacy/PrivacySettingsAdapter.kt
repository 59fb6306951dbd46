/*
 * A MultiTypeAdapter with one registered delegate for PrivacySettingItemData rows. The optional
 * callback goes to that delegate, and setFocusChangeListener forwards a focus listener to it.
 */
package com.galrator.tv.yst.ui.setting.privacy

import android.view.View

import com.drakeet.multitype.MultiTypeAdapter

class PrivacySettingsAdapter(
    callback: ((
        item: PrivacySettingItemData?,
        viewId: Int,
        option: PrivacyOptionViewData?,
        position: Int
    ) -> Unit)? = null
) : MultiTypeAdapter() {

    private val delegate = PrivacyItemViewDelegate(callback)

    init {
        register(PrivacySettingItemData::class.java, delegate)
    }

    fun setFocusChangeListener(listener: View.OnFocusChangeListener?) {
        delegate.setFocusListener(listener)
    }

}

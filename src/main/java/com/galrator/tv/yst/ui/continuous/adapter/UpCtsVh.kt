/*
 * Changes the title layout on focus: while focused the title may wrap to two lines ending in an
 * ellipsis, and when unfocused it returns to one marquee line.
 */
package com.galrator.tv.yst.ui.continuous.adapter

import android.text.TextUtils
import android.view.View

internal class UpCtsVh(
    itemView: View,
    listener: AutoPlayDisplayListener
) : BaseCtsVh(itemView, listener) {

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        super.onFocusChange(v, hasFocus)
        if (hasFocus) {
            tvTitle.isSingleLine = false
            tvTitle.maxLines = 2
            tvTitle.ellipsize = TextUtils.TruncateAt.END
        } else {
            tvTitle.ellipsize = TextUtils.TruncateAt.MARQUEE
            tvTitle.isSingleLine = true
        }

    }
}

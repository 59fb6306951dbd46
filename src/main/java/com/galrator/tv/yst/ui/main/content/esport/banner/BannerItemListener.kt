/*
 * Receives card clicks and focus changes from BannerCardItemDelegate, with the adapter position.
 */
package com.galrator.tv.yst.ui.main.content.esport.banner

import android.view.View

interface BannerItemListener {
    fun onItemClick(v: View?, position: Int, item: Any?)
    fun onItemFocusChange(v: View?, position: Int, hasFocus: Boolean, item: Any?)
}

package com.galrator.tv.yst.widget.indicator

/**
 * Asked when left is pressed on the first title; true when it handled the key.
 */
interface MagicIndicatorLeftListner {
    fun onMagicIndicatorLeft(): Boolean
}

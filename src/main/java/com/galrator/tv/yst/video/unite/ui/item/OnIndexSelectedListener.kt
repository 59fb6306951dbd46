/*
 * Callback that receives the integer index that was selected.
 */
package com.galrator.tv.yst.video.unite.ui.item

interface OnIndexSelectedListener {

    fun onSelect(index: Int)

}

/*
 * Callback contract for reporting which index the user selected.
 */
package com.galrator.tv.yst.ui.vip

interface OnIndexSelectedListener {
    fun onIndexSelected(index: Int)


}

/*
 * Callback receiving the changed view and its new checked state; RadioTagView calls it only when
 * the state actually flips.
 */
package com.galrator.tv.yst.ui.continuous.widget

import android.view.View

interface OnCheckedChangeListener {
    fun onCheckedChanged(view: View, isChecked: Boolean)
}

/*
 * Receives selection changes as parent and child positions, and label clicks with their index.
 */
package com.galrator.tv.yst.ui.index.v2

import com.galrator.tv.yst.api.zone.Label

interface ZoneIndexCallback {

    fun onSelectionChanged(parentPosition: Int, position: Int)

    fun onLabelClicked(label: Label, index: Int)
}

/*
 * Gives each item of this multi-type list its position as its id.
 */
package com.galrator.tv.yst.ui.index.v2.adapter

import com.drakeet.multitype.MultiTypeAdapter

class ZoneChannelAdapter : MultiTypeAdapter() {

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}

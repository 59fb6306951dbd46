/*
 * Uses each item's position as its RecyclerView item id.
 */
package com.galrator.tv.yst.video.unite.v2

import com.drakeet.multitype.MultiTypeAdapter

class StableIdAdapter : MultiTypeAdapter() {
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}

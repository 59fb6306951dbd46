package com.galrator.tv.yst.cts

/**
 * The page that fills the primary play list: asked for more cards near the end of the list, and
 * for where its primary card sits.
 */
interface PrimaryLoadListener {
    fun loadMore()

    fun getPrimaryPosition(): Int
}

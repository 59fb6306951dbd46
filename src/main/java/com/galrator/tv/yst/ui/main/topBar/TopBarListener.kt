/*
 * Callback through which TopBarRequester delivers the final list of top bar items.
 */
package com.galrator.tv.yst.ui.main.topBar

import com.galrator.tv.yst.api.main.TopbarItem

interface TopBarListener {
    fun onItemsLoaded(items: List<TopbarItem>)
}

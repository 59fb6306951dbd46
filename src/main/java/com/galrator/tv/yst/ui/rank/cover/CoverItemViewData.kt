/*
 * Row model for the cover list; an itemType of 1 selects the VIP delegate.
 */
package com.galrator.tv.yst.ui.rank.cover

data class CoverItemViewData(val itemType: Int, val categoryTitle: String?, val data: Any?)

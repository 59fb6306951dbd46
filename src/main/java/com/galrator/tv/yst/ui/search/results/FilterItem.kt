/*
 * A filter option with a display title, a mutable selection flag and an order value.
 */
package com.galrator.tv.yst.ui.search.results

class FilterItem(val title: String, var isSelected: Boolean, val order: String)

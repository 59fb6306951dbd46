package com.galrator.tv.yst.ui.base.mvp

/** The view side of a presenter pair; pages implement it through their own view contracts. */
interface BaseView {

    /** Whether the item at [position] took the focus; lists that can't tell answer false. */
    fun isItemFocused(position: Int): Boolean = false
}

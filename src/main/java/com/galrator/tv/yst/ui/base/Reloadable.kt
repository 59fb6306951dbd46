package com.galrator.tv.yst.ui.base

/** @suppress */
interface Reloadable : ReloadData {
    /** @suppress */
    fun canReload(): Boolean
}

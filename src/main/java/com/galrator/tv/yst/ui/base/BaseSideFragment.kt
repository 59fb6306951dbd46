/*
 * Side-panel fragment base that carries a needReload flag. getDefaultFocusPosition returns -1
 * unless it is overridden.
 */
package com.galrator.tv.yst.ui.base

abstract class BaseSideFragment : BaseFragment(), ReloadData {
    var needReload = false
    abstract fun canReload(): Boolean

    open fun getDefaultFocusPosition(): Int {
        return -1
    }


    companion object
}

package com.galrator.tv.yst.widget.component

/**
 * What the page hears from its left side menu: an option took focus, an option was chosen.
 */
interface LeftSideCallback {
    fun onFocus(current: IOptionData?, last: IOptionData?)

    fun onSelected(current: IOptionData?, last: IOptionData?) {
    }
}

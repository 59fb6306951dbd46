package com.galrator.tv.yst.ui.base

/** A page that can load its data again and put the focus back where it belongs after a refresh. */
interface ReloadData {

    fun reload()

    fun offsetFocusByNotifyDataChange()
}

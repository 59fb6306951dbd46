/*
 * Receives View.VISIBLE or View.GONE as a FullScreenDialog starts or is destroyed.
 */
package com.galrator.tv.yst.widget.dialogfs

interface DialogVisibleObserver {

    fun dialogVisibleChange(visible: Int)
}

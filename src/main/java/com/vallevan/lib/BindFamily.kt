package com.vallevan.lib

/**
 * A single-method contract for showing the home mode dialog.
 */
interface BindFamily {
    fun showHomeModeDialog()
}

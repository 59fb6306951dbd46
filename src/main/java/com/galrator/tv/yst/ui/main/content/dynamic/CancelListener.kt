/*
 * Single-method callback that the loading dialog calls when its dialog is cancelled.
 */
package com.galrator.tv.yst.ui.main.content.dynamic

interface CancelListener {
    fun onCancel()
}

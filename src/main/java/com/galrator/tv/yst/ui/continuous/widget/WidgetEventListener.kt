/*
 * Callbacks for a widget's completion and for integer progress updates.
 */
package com.galrator.tv.yst.ui.continuous.widget

interface WidgetEventListener {
    fun onComplete()

    fun onProgress(i: Int)
}

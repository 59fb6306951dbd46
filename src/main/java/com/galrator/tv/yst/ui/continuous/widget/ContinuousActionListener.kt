/*
 * Callback interface for a single action that takes no arguments and returns nothing.
 */
package com.galrator.tv.yst.ui.continuous.widget

interface ContinuousActionListener {
    fun onAction()
}

package com.galrator.tv.yst.support

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem

/**
 * Text inputs on TV get no copy/paste menu: the callback refuses to start the selection mode.
 */
object SelectionCallbackFactory {
    @JvmStatic
    fun create(): ActionMode.Callback = object : ActionMode.Callback {
        override fun onCreateActionMode(mode: ActionMode?, menu: Menu?) = false
        override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?) = false
        override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?) = false
        override fun onDestroyActionMode(mode: ActionMode?) {}
    }
}

/*
 * Declares the source of the player's menu tab classes, keyed by integer.
 */
package com.galrator.tv.yst.player.menu

import android.util.SparseArray
import com.galrator.tv.yst.player.facade.menu.MenuTab

interface MenuClassProvider {
    fun getMenuClasses(): SparseArray<Class<out MenuTab<*>>>
}

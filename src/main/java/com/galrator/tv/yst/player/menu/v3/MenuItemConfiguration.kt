/*
 * Carries an optional menu type and name as widget configuration, and its comparison always
 * reports a difference.
 */
package com.galrator.tv.yst.player.menu.v3

import tv.danmaku.biliplayerv2.widget.AbsFunctionWidget

class MenuItemConfiguration(val type: Int? = null, val name: String? = null) :
    AbsFunctionWidget.Configuration() {
    override fun different(other: AbsFunctionWidget.Configuration): Boolean {
        return true
    }
}

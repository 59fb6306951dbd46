/*
 * Carries a display flag as a widget configuration, and different() reports every other
 * configuration as changed.
 */
package app.core

import tv.danmaku.biliplayerv2.widget.AbsFunctionWidget

class DisplayConfiguration(val display: Boolean) : AbsFunctionWidget.Configuration() {
    override fun different(other: AbsFunctionWidget.Configuration): Boolean {
        return true
    }
}

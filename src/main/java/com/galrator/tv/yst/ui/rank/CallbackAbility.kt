/*
 * Adapts NextAllowedAbility so that showOff() runs a caller-supplied callback with itself and
 * always returns true.
 */
package com.galrator.tv.yst.ui.rank

import com.vallevan.lib.ability.NextAllowedAbility

/**
 * 自带showOff()回调
 */
class CallbackAbility(private val callback: (CallbackAbility) -> Unit) : NextAllowedAbility() {
    fun showNextAllowed() {
        showOffNext()
    }

    override fun showOff(): Boolean {
        callback(this)
        return true
    }
}

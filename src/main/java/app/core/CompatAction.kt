/*
 * Single shared Ordinaler, COMPAT, with ordinal -1 and name ACTION_COMPAT; the constructor is
 * private.
 */
package app.core

import com.bilibili.lib.blrouter.Ordinaler

class CompatAction private constructor() : Ordinaler {
    companion object {
        @JvmField
        val COMPAT: CompatAction = CompatAction()
    }

    override val ordinal: Int = -1
    override val name: String = "ACTION_COMPAT"
}

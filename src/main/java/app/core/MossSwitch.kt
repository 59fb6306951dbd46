/*
 * Exposes isMossEnabled as a static check that returns com.bilibili.lib.moss.utils.d.b.u().
 */
package app.core

class MossSwitch {
    companion object {
        fun isMossEnabled(): Boolean {
            return com.bilibili.lib.moss.utils.d.b.u()
        }
    }

}

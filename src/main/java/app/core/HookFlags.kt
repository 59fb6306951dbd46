package app.core

/**
 * Which hooking frameworks one check found.
 */
class HookFlags(private var xposed: Boolean, private var substrate: Boolean) {
    fun markXposed(found: Boolean) {
        xposed = found
    }

    fun markSubstrate(found: Boolean) {
        substrate = found
    }

    fun hasXposed(): Boolean = xposed

    fun hasSubstrate(): Boolean = substrate

    fun hasHook(): Boolean = xposed || substrate
}

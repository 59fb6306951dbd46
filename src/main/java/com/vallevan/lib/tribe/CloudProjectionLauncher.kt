/*
 * A two-call contract: register, then unregister.
 */
package com.vallevan.lib.tribe

interface CloudProjectionLauncher {

    fun register()

    fun unregister()
}

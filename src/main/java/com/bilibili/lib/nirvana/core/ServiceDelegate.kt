package com.bilibili.lib.nirvana.core

import com.bilibili.lib.nirvana.api.Owner
import com.bilibili.lib.nirvana.api.ServiceController
import com.bilibili.lib.nirvana.api.StateVariable

/**
 * The native service a remote service is attached to: it sets the service's state variables and
 * knows the device that owns it.
 */
interface ServiceDelegate : ServiceController {
    val owner: Owner

    fun findStateVariable(name: String): StateVariable?
}

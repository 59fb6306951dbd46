/*
 * Wraps a native service handle and forwards lookups and variable updates through NativeBridge
 * using that handle. Lookups return a handle that is 0 when nothing is found, and updates return
 * an integer status where 0 means success.
 */
package com.bilibili.lib.nirvana.core.internal.service

import app.core.RemovableNirvanaHandle
import com.bilibili.lib.nirvana.api.StateVariable
import com.bilibili.lib.nirvana.core.internal.bridge.NativeBridge
import com.bilibili.lib.nirvana.core.internal.bridge.NativeObject
import com.bilibili.lib.nirvana.core.internal.upnp.NativeStateVariable
import java.util.concurrent.TimeUnit

internal class NativeServiceImpl(
    override val owner: RemovableNirvanaHandle,
    handle: Long
) : NativeObject(handle), NativeService {

    // number after the last ':' of the service type, 0 if missing
    private val version: Int by lazy {
        // For example, a type ending in ":2" gives 2, and a non-numeric tail also gives 0 through
        // toIntOrNull; the type is read only once, on first use.
        type.substringAfterLast(':', "0").toIntOrNull() ?: 0
    }

    /**
     * A zero handle maps to null; otherwise each call wraps the handle in a new
     * NativeStateVariable.
     */
    override fun findStateVariable(name: String): StateVariable? {
        val r = NativeBridge.serviceFindStateVariable(nativeHandle, name)
        return if (r != 0L) {
            NativeStateVariable(r, this)
        } else null
    }

    override val type: String
        get() = NativeBridge.serviceGetType(nativeHandle)

    override fun hasStateVariable(name: String): Boolean =
        NativeBridge.serviceDisableIndirectEventing(nativeHandle, name) == 0

    /**
     * Any status other than 0 becomes false, as in the other setters here.
     */
    override fun setVariableInNamespace(name: String, key: String, value: String): Boolean =
        NativeBridge.serviceSetStateVariableExtraAttribute(nativeHandle, name, key, value) == 0

    override fun setVariable(name: String, value: String): Boolean =
        NativeBridge.serviceSetStateVariable(nativeHandle, name, value) == 0

    /**
     * The delay is sent in nanoseconds, so 2 SECONDS becomes 2000000000; TimeUnit.toNanos
     * saturates at Long.MAX_VALUE instead of overflowing.
     */
    override fun setVariableWithTimeout(name: String, time: Long, unit: TimeUnit): Boolean =
        NativeBridge.serviceSetStateVariableRate(nativeHandle, name, unit.toNanos(time)) == 0


}

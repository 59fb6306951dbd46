/*
 * Minimal view of a service: its type, owner and a lookup of state variables.
 */
package com.bilibili.lib.nirvana.api

interface UPnPService {
    /**
     * Returns null when no variable has that name.
     */
    fun findStateVariable(name: String): StateVariable?

    /**
     * 服务的宿主信息
     */
    val owner: Owner

    /**
     * service类型
     */
    val type: String
}

/*
 * Operations on a service's state variables: set a value, set one within a namespace, set with a
 * timeout, or test that a variable exists.
 */
package com.bilibili.lib.nirvana.api

import java.util.concurrent.TimeUnit

/**
 * 提供操作服务的能力
 */
interface ServiceController {
    fun setVariable(name: String, value: String): Boolean

    /**
     * Same as setVariable but names the namespace to use.
     */
    fun setVariableInNamespace(namespace: String, name: String, value: String): Boolean

    /**
     * Takes no value, only the variable name and a timeout whose unit is given separately.
     */
    fun setVariableWithTimeout(name: String, timeout: Long, unit: TimeUnit): Boolean

    fun hasStateVariable(name: String): Boolean
}

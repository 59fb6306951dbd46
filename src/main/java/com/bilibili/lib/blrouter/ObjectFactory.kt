/*
 * Creates instances by class; the default reflectively calls the no-argument constructor, even if
 * private, and throws when none exists.
 */
package com.bilibili.lib.blrouter

/**
 * Object factory
 */
interface ObjectFactory {

    fun <T> create(clazz: Class<T>): T

    companion object DEFAULT : ObjectFactory {
        override fun <T> create(clazz: Class<T>): T {
            val constructor = clazz.getDeclaredConstructor().apply { isAccessible = true }
            return constructor.newInstance()
        }
    }
}

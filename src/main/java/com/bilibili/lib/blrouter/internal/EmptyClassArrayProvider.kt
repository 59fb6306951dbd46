/*
 * Provider whose get returns an empty Class array; emptyArrayProvider casts it to any element
 * type.
 */
package com.bilibili.lib.blrouter.internal

import javax.inject.Provider

internal object EmptyClassArrayProvider: Provider<Array<Class<*>>> {

    override fun get(): Array<Class<*>> {
        return emptyArray()
    }

}

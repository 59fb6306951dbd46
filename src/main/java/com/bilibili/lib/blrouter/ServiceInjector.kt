package com.bilibili.lib.blrouter

import com.bilibili.lib.blrouter.internal.ServiceCentral

/**
 * Fills the service fields of an object from [ServiceCentral].
 */
interface ServiceInjector<T> {
    fun bind(o: T, services: ServiceCentral)
}

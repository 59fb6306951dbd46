/*
 * Contract for registering a service instance of type T into a ServiceCentral.
 */
package com.bilibili.lib.blrouter

import com.bilibili.lib.blrouter.internal.ServiceCentral

interface ServiceBinder<T: Any> {

    fun bind(service: T, central: ServiceCentral)
}

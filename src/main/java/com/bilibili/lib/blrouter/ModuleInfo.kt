package com.bilibili.lib.blrouter

/**
 * Module info
 */
interface ModuleInfo : AttributesHolder {

    /**
     * status is always one of the four ModuleStatus values.
     */
    val meta: ModuleMeta

    val status: ModuleStatus

    /**
     * @return a list of module interceptors
     */
    val moduleInterceptors: List<RouteInterceptor>
}

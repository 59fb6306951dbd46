/*
 * Base class for module lifecycle callbacks; both hooks do nothing by default.
 */
package com.bilibili.lib.blrouter

abstract class ModuleApi {

    /**
     * 模块创建时回调
     */
    open fun onCreate(context: RouteTag) {}


    /**
     * 模块创建完成后回调
     */
    open fun onPostCreate() {}
}

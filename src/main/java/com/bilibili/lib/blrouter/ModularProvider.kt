/*
 * Declares a Provider that also reports its owning module's ModuleInfo.
 */
package com.bilibili.lib.blrouter

import javax.inject.Provider

/**
 * 带有所属模块信息的 [Provider]
 */
interface ModularProvider<T> : Provider<T> {
    val module: ModuleInfo
}

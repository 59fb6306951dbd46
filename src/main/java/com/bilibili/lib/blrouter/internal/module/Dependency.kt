package com.bilibili.lib.blrouter.internal.module

/**
 * A module that another module depends on: by name ([ModuleDependency]) or by the module that
 * provides a service ([ClassProviderDependency]).
 */
interface Dependency

typealias ModuleDependencySpec = Dependency

package com.bilibili.lib.blrouter.internal

/**
 * What a module container registers its services and routes into.
 */
interface Registry : ServiceRegistry, RouteRegistry

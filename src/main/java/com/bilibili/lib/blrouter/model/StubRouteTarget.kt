package com.bilibili.lib.blrouter.model

/**
 * Target class of a stub route: a route that a module not yet installed declares. It is never
 * opened; the router resolves the module's real route, or hands the request to the module interceptor.
 */
class StubRouteTarget private constructor()

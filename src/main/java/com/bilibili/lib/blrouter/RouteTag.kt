package com.bilibili.lib.blrouter

/**
 * Route tag
 */
interface RouteTag

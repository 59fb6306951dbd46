package com.bilibili.lib.blrouter

/**
 * Module meta
 */
interface ModuleMeta : AttributesHolder

package com.bilibili.lib.blconfig.internal

/**
 * The AB switches as the built-in ab.json and the downloaded data hold them.
 */
class ABBean(val flags: Map<String, Boolean>? = null)

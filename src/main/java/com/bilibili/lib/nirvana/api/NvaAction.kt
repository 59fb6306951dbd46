/*
 * Describes an action by name and argument count, with its raw text and named arguments to read
 * and write.
 */
package com.bilibili.lib.nirvana.api

/**
 * UPnP Action描述
 */
interface NvaAction {
    /**
     * action名称
     */
    val name: String

    /**
     * 参数数量
     */
    val argumentCount:Int

    val rawContent: String

    /**
     * Returns null when no argument carries that name.
     */
    fun getArgument(name: String): String?

    fun setArgument(name: String, value: String)
}

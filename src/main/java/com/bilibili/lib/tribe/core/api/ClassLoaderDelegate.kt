/*
 * Class lookup contract; both methods throw ClassNotFoundException when a class cannot be
 * resolved.
 */
package com.bilibili.lib.tribe.core.api

interface ClassLoaderDelegate {
    @Throws(ClassNotFoundException::class)
    fun loadClass(className: String): Class<*>

    @Throws(ClassNotFoundException::class)
    fun findClass(className: String): Class<*>
}

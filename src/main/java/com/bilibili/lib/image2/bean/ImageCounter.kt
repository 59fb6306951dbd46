/*
 * Reading count always throws NullPointerException instead of returning a value.
 */
package com.bilibili.lib.image2.bean

class ImageCounter {
    val count: Int get() = throw NullPointerException()
}

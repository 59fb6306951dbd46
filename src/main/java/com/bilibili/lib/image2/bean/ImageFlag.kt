/*
 * Reading isEnabled always throws NullPointerException instead of returning a flag.
 */
package com.bilibili.lib.image2.bean

class ImageFlag {
    val isEnabled: Boolean get() = throw NullPointerException()
}

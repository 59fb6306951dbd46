package com.bilibili.lib.image2.bean

internal class ImageCounter {
    val count: Int get() = throw NullPointerException()
}

package com.bilibili.lib.image2.bean

internal class ImageFlag {
    val isEnabled: Boolean get() = throw NullPointerException()
}

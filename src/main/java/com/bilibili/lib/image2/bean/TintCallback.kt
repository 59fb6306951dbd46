package com.bilibili.lib.image2.bean

/**
 * Called when a BiliImageView is re-tinted (theme change).
 */
fun interface TintCallback {
    fun tint()
}

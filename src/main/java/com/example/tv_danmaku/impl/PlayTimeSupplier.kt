/*
 * Returns the stored play position, set in milliseconds, as seconds: 2500 gives 2.5.
 */
package com.example.tv_danmaku.impl

object PlayTimeSupplier : () -> Float {
    private var playTime: Long = 0
    override fun invoke(): Float {
        return playTime * 1.0f / 1000
    }

    fun setPlayTime(position: Long) {
        playTime = position;
    }
}

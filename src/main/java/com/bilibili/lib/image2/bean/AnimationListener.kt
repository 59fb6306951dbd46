package com.bilibili.lib.image2.bean

/**
 * Callbacks of an animated image's playback; each has an empty default.
 */
interface AnimationListener {
    fun onAnimationStart(animatable: ImageAnimatable?) {}

    fun onAnimationStop(animatable: ImageAnimatable?) {}

    fun onLastFrame(animatable: ImageAnimatable?) {}
}

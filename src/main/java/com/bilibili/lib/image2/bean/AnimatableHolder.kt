/*
 * Holds an image animatable, exposed read-only, together with a position argument.
 */
package com.bilibili.lib.image2.bean

class AnimatableHolder(
    val animatable: ImageAnimatable,
    position: Int,
) {

}

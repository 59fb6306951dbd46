/*
 * Holds translation, scale, rotation and pivot values for a view transform as mutable floats that
 * all start at zero.
 */
package tv.danmaku.biliplayerv2.widget

class TransformParams {
    /**
     * 平移
     */
    var translationX = 0f
    var translationY = 0f

    /**
     * 缩放
     */
    var scaleX = 0f
    var scaleY = 0f

    /**
     * 旋转
     */
    var rotationX = 0f
    var rotationY = 0f
    var rotation = 0f

    var pivotX = 0f
    var pivotY = 0f
}

/*
 * Callback that receives a View visibility constant such as VISIBLE or GONE.
 */
package tv.danmaku.biliplayerv2.view

interface OnVisibilityChangedListener {
    fun onVisibilityChanged(visibility: Int)
}

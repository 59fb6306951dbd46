/*
 * Keeps a toast scale that starts at 0.8. applyScale ignores values of zero or below but still
 * calls onScaleChanged.
 */
package tv.danmaku.biliplayerimpl.toast

abstract class ToastScaleBase {

    protected var scale = 0.8f
        private set(scale) {
            if (scale > 0) {
                field = scale
            }
        }

    open fun applyScale(scale: Float) {
        this.scale = scale
        onScaleChanged()
    }

    abstract fun onScaleChanged()
}

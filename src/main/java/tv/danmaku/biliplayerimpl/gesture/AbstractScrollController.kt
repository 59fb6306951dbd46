package tv.danmaku.biliplayerimpl.gesture

import android.content.Context
import java.lang.ref.WeakReference

/**
 * A vertical drag that changes a level (brightness or volume). The drag's factor (the part of the height dragged)
 * counts from where its direction last turned, so turning back starts from the level reached.
 */
abstract class AbstractScrollController(context: Context) {
    enum class ScrollDirection {
        NONE, UP, DOWN
    }

    private val contextRef = WeakReference(context)
    private var diffFactorStart = 0f
    private var lastFactor = 0f
    private var direction = ScrollDirection.NONE

    protected fun currentContext(): Context? = contextRef.get()

    fun setDiffFactorStart(start: Float) {
        diffFactorStart = start
    }

    /** The part of the height dragged since the direction last turned. */
    protected fun scaleDiff(diffFactor: Float): Float = diffFactor - diffFactorStart

    open fun onScrollStart() {
        diffFactorStart = 0f
        lastFactor = 0f
        direction = ScrollDirection.NONE
    }

    /** Tells onDirectionChanged when the drag turns; true when the level was applied. */
    open fun adjustBrightness(diffFactor: Float): Boolean {
        if (diffFactor != lastFactor) {
            val newDirection = if (diffFactor > lastFactor) ScrollDirection.UP else ScrollDirection.DOWN
            if (direction != ScrollDirection.NONE && newDirection != direction) onDirectionChanged(newDirection, lastFactor)
            direction = newDirection
            lastFactor = diffFactor
        }
        return true
    }

    protected abstract fun onDirectionChanged(newDirection: ScrollDirection, newDiffFactorStart: Float)
}

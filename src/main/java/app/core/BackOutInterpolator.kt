/*
 * Eases animation progress so input 0 gives 0 and input 1 gives 1, overshooting past 1 (about 1.18
 * at 0.8) before settling.
 */
package app.core

import android.view.animation.Interpolator

class BackOutInterpolator @JvmOverloads constructor(private val tension: Float = 6f) : Interpolator {

    override fun getInterpolation(input: Float): Float {
        val t = input - 1
        return t * t * ((tension + 1) * t + tension) + 1
    }
}

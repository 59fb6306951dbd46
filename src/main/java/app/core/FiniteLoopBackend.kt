/*
 * Wraps an animation backend, forwarding everything except the loop count, which is fixed at
 * construction.
 */
package app.core

import com.facebook.fresco.animation.backend.AnimationBackend
import com.facebook.fresco.animation.backend.AnimationBackendDelegate

class FiniteLoopBackend<T : AnimationBackend>(
    animationBackend: T,
    private val loopCount: Int,
) : AnimationBackendDelegate<T>(animationBackend) {

    override fun getLoopCount(): Int = loopCount
}

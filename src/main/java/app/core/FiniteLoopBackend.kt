package app.core

class FiniteLoopBackend<T : AnimationBackend>(
    animationBackend: T,
    private val loopCount: Int,
) : AnimationBackendWrapper<T>(animationBackend) {

    /**
     * Replaces the wrapped backend's loop count with the fixed value.
     */
    override fun getLoopCount(): Int = loopCount
}

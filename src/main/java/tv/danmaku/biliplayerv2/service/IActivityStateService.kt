package tv.danmaku.biliplayerv2.service

/**
 * Hands the host activity's lifecycle on to the registered observers.
 */
interface IActivityStateService : IPlayerService {
    /** The observer hears only the given states. */
    fun registerLifecycle(observer: LifecycleObserver, vararg states: LifecycleState)

    fun unregisterLifecycle(observer: LifecycleObserver)

    /** The insets of the host window (cut-outs), zero where there are none. */
    val windowInset: WindowInset?
}

package tv.danmaku.biliplayerv2.service;

/**
 * Hands the host activity's lifecycle on to the registered observers.
 */
public interface IActivityStateService extends IPlayerService {
    /** The observer hears only the given states. */
    void registerLifecycle(LifecycleObserver observer, LifecycleState... states);

    void unregisterLifecycle(LifecycleObserver observer);

    /** The insets of the host window (cut-outs), null when unknown. */
    WindowInset getWindowInset();
}

package tv.danmaku.biliplayerimpl.activity

import tv.danmaku.biliplayerv2.PlayerContainer
import tv.danmaku.biliplayerv2.PlayerSharingBundle
import tv.danmaku.biliplayerv2.service.IActivityStateService
import tv.danmaku.biliplayerv2.service.LifecycleObserver
import tv.danmaku.biliplayerv2.service.LifecycleState
import tv.danmaku.biliplayerv2.service.WindowInset
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Hands the host's lifecycle (as the container hears it) to the observers of each state.
 */
class ActivityStateService : IActivityStateService {
    private val observers = CopyOnWriteArrayList<Pair<LifecycleObserver, Array<out LifecycleState>>>()
    private var windowInset: WindowInset? = null

    override fun bindPlayerContainer(playerContainer: PlayerContainer) {}

    override fun onStart(bundle: PlayerSharingBundle?) {}

    override fun onStop() {
        observers.clear()
    }

    override fun registerLifecycle(observer: LifecycleObserver, vararg states: LifecycleState) {
        unregisterLifecycle(observer)
        observers.add(observer to states)
    }

    override fun unregisterLifecycle(observer: LifecycleObserver) {
        observers.removeAll { it.first == observer }
    }

    override fun getWindowInset(): WindowInset? = windowInset

    fun setWindowInset(inset: WindowInset?) {
        windowInset = inset
    }

    fun dispatch(state: LifecycleState) {
        observers.forEach { (observer, states) ->
            if (states.isEmpty() || states.contains(state)) observer.onLifecycleChanged(state)
        }
    }
}

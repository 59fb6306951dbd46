package tv.danmaku.biliplayerv2.service

interface LifecycleObserver {
    fun onLifecycleChanged(state: LifecycleState)
}

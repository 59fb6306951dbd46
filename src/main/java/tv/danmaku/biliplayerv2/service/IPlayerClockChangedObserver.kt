package tv.danmaku.biliplayerv2.service

interface IPlayerClockChangedObserver {
    fun onPlayerClockChanged(speed: Float, clock: Long)
}

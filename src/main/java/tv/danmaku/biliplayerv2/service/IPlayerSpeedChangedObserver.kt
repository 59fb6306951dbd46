package tv.danmaku.biliplayerv2.service

interface IPlayerSpeedChangedObserver {
    fun onChanged(speed: Float)
}

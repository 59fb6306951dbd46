package tv.danmaku.biliplayerv2.service

interface IBufferingUpdateObserver {
    fun onBufferingUpdate(percent: Int)
}

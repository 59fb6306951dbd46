package tv.danmaku.biliplayerv2.service

interface PlayerSeekObserver {
    fun onSeekStart(position: Long) {}

    fun onSeekComplete(to: Long) {}
}

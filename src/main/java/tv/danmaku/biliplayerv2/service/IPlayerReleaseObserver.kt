package tv.danmaku.biliplayerv2.service

interface IPlayerReleaseObserver {
    fun onPlayerRelease()
}

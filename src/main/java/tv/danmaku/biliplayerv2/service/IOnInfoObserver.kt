package tv.danmaku.biliplayerv2.service

interface IOnInfoObserver {
    fun onInfo(what: Int, extra: Int)
}

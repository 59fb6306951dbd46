package tv.danmaku.biliplayerv2.service

interface IRenderStartObserver {
    fun onVideoRenderStart() {}

    fun onAudioRenderStart() {}
}

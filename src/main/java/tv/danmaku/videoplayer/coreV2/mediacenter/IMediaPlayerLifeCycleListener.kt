package tv.danmaku.videoplayer.coreV2.mediacenter

import tv.danmaku.videoplayer.core.api.adapter.IMediaPlayAdapter

/**
 * Hears what the media center does with a registered player: made ready, made active or inactive, or shut down to
 * make room for another.
 */
interface IMediaPlayerLifeCycleListener {
    fun onMediaPlayerDidPrepareToPlay(player: IMediaPlayAdapter)

    fun onMediaPlayerDidBecomeActive(player: IMediaPlayAdapter)

    fun onMediaPlayerWillResignActive(player: IMediaPlayAdapter)

    fun onMediaPlayerWillShutDownByOthers(player: IMediaPlayAdapter)
}

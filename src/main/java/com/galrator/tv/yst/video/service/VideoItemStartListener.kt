package com.galrator.tv.yst.video.service

import tv.danmaku.android.log.BLog
import tv.danmaku.biliplayerv2.service.CurrentVideoPointer
import tv.danmaku.biliplayerv2.service.IVideoItemStartListener
import tv.danmaku.biliplayerv2.service.Video

class VideoItemStartListener(
    private val service: BottomProgressService
) : IVideoItemStartListener {
    override fun onVideoItemStart(item: CurrentVideoPointer, video: Video) {
        BLog.e("BottomProgressService", "onVideoItemStart() called with: item = $item, video = $video")
        // Subscribes only for the first started item that has an event source; later items never
        // replace upEvent. Until extra info is available, the flag stays clear so a later item can subscribe.
        if (!service.videoItemStarted) {
            service.upEvent = service.extraInfoParam?.playerInTopListener
            service.upEvent?.addObserver(service)
            service.videoItemStarted = service.upEvent != null
        }
    }
}

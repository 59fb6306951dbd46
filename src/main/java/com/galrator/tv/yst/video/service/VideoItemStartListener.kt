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
        // Subscribes only for the first started item; later items never replace upEvent. If that
        // first item has no extra info, upEvent stays null and the flag still blocks any retry.
        if (!service.videoItemStarted) {
            service.upEvent = service.extraInfoParam?.playerInTopListener
            service.upEvent?.addObserver(service)
            service.videoItemStarted = true
        }
    }
}

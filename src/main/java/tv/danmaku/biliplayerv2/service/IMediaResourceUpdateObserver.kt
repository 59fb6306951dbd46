package tv.danmaku.biliplayerv2.service

import com.bilibili.lib.media.resource.MediaResource

interface IMediaResourceUpdateObserver {
    fun onMediaResourceUpdate(mediaResource: MediaResource?)
}

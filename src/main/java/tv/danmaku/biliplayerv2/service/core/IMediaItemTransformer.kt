/*
 * Declares how a MediaItem is built from playable params, a MediaResource and MediaItemParams
 * (possibly returning null), and how an existing item is updated when its resource changes.
 */
package tv.danmaku.biliplayerv2.service.core

import com.bilibili.lib.media.resource.MediaResource
import tv.danmaku.biliplayerv2.service.Video
import tv.danmaku.videoplayer.core.api.MediaItem

interface IMediaItemTransformer {
    fun createMediaItem(playableParams: Video.PlayableParams?, resource: MediaResource, params: MediaItemParams, listener: MediaItem.IStatusListener?): MediaItem<*>?
    fun updateMediaItem(mediaItem: MediaItem<*>, oldResource: MediaResource, newResource: MediaResource)
}

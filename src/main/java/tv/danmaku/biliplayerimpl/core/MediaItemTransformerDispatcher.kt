/*
 * Single entry point that routes item creation and item updates to either the Ijk transformer or
 * the Android transformer. Creation first rejects resources that are not playable, logging them
 * and returning null. It then chooses by itemParams.playerType. Updates are chosen by the runtime
 * class of the existing item and are timed by the item's prepareAsync perf node when one is
 * present.
 */
package tv.danmaku.biliplayerimpl.core

import com.bilibili.lib.media.resource.MediaResource
import tv.danmaku.biliplayerv2.service.Video
import tv.danmaku.biliplayerv2.service.core.IMediaItemTransformer
import tv.danmaku.biliplayerv2.service.core.MediaItemParams
import tv.danmaku.videoplayer.core.api.MediaItem
import tv.danmaku.videoplayer.core.api.log.PlayerLog
import tv.danmaku.videoplayer.coreV2.adapter.ijk.IjkMediaItem

object MediaItemTransformerDispatcher : IMediaItemTransformer {

    /**
     * Being an object, the dispatcher holds one instance of each transformer, and every call
     * shares those instances.
     */
    private val ijkTransformer: IMediaItemTransformer = IjkMediaItemTransformer()
    private val androidTransformer: IMediaItemTransformer = AndroidMediaItemTransformer()

    override fun createMediaItem(playableParams: Video.PlayableParams?, mediaResource: MediaResource,
                                 itemParams: MediaItemParams, listener: MediaItem.IStatusListener?): MediaItem<*>?{
        if (!mediaResource.isPlayable) {
            PlayerLog.e("IMediaItemTransformer", "mediaResource is illegal @$mediaResource")
            return null
        }
        // player type 1: android media player
        return if (itemParams.playerType == 1) {
            androidTransformer.createMediaItem(playableParams, mediaResource, itemParams, listener)
        } else {
            ijkTransformer.createMediaItem(playableParams, mediaResource, itemParams, listener)
        }
    }

    override fun updateMediaItem(mediaItem: MediaItem<*>, oldMediaResource: MediaResource,
                                 newMediaResource: MediaResource) {
        // The perf node brackets only the delegated update; for Android items that update is
        // empty, so the recorded span covers just the dispatch.
        mediaItem.mPerfParams?.prepareAsyncNode?.start()
        // The class of the existing item decides the route, so an item is always updated by the
        // same kind of transformer that produced it, whatever the current playerType.
        if (mediaItem is IjkMediaItem) {
            ijkTransformer.updateMediaItem(mediaItem, oldMediaResource, newMediaResource)
        } else {
            androidTransformer.updateMediaItem(mediaItem, oldMediaResource, newMediaResource)
        }
        mediaItem.mPerfParams?.prepareAsyncNode?.end()
    }
}

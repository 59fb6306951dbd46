/*
 * Builds a playable item for the Android system media player from a resolved MediaResource.
 * MediaSourceFactory supplies the source, which then gets metadata (avid, tracker cid, from, user
 * agent, marlin token), a config filled from remote flags and the playable params, and a tracker
 * listener. The source is finally wrapped with the status listener in an AndroidMediaItem.
 * Updating an existing item does nothing here.
 */
package tv.danmaku.biliplayerimpl.core

import com.bilibili.lib.config.AppRemoteConfig
import com.bilibili.lib.config.AppRemoteConfigV2
import com.bilibili.lib.media.resource.MediaResource
import tv.danmaku.biliplayerv2.service.Video
import tv.danmaku.biliplayerv2.service.core.IMediaItemTransformer
import tv.danmaku.biliplayerv2.service.core.MediaItemParams
import tv.danmaku.videoplayer.core.api.MediaItem
import tv.danmaku.videoplayer.core.api.media.resource.MetaData
import tv.danmaku.videoplayer.core.media.android.AndroidMediaPlayerTrackerHelp
import tv.danmaku.videoplayer.coreV2.adapter.android.AndroidMediaItem

class AndroidMediaItemTransformer : IMediaItemTransformer {
    override fun createMediaItem(playableParams: Video.PlayableParams?, mediaResource: MediaResource,    itemParams: MediaItemParams,    listener: MediaItem.IStatusListener?): MediaItem<*>? {
        // When the factory cannot build a source for this resource, no item is created and the
        // caller gets null.
        val mediaSource = MediaSourceFactory.createMediaSource(mediaResource) ?: return null
        val metaData: MetaData = MetaData.Builder(itemParams.avid.toString(), itemParams.trackerCid.toString())
                .setFrom(mediaResource.playIndex?.mFrom)
                .setUserAgent(mediaResource.playIndex?.mUserAgent)
                .setMarlinToken(mediaResource.playIndex?.marlinToken)
                .build()
        mediaSource.mediaConfigParams.also {
            it.mHlsHevcEnabled = AppRemoteConfigV2.getBoolean("enable_hls_h265", false)
            it.mHevcEnabled = playableParams?.isSupportHevc() ?: false
            // Dolby is switched off for every item built on this player path.
            it.mDolbyEnabled = false

            // Live is detected either from a "live" source tag or from a positive room id, with a
            // null room id counted as 0; for example, from "vupload" with room id 123 is still
            // live.
            val live = (mediaResource.playIndex?.mFrom == "live") ||
                    (playableParams?.roomId
                            ?: 0L) > 0L
            // For live items the local server stays off and playback starts at 0, so the requested
            // start position only applies to non-live items.
            it.mLocalServerEnabled = !live && AppRemoteConfig.getInstance().getBoolean("enable_localserver", false)
            it.mStartPosition = if (!live) itemParams.startPosition else 0L
            it.mStartWhenPrepared = true
            // Falls back to "vupload" when the play index or its from value is null.
            it.mFrom = mediaResource.playIndex?.mFrom ?: "vupload"
            it.mConfigJson = AppRemoteConfigV2.getNewFeatures()
            it.mIsLive = live
        }
        mediaSource.setMetaData(metaData)
        mediaSource.setOnTrackerListener(AndroidMediaPlayerTrackerHelp.getInstance())


        return AndroidMediaItem(mediaSource, listener)
    }

    /**
     * Left empty, so the dispatcher's update on an Android item changes nothing in it.
     */
    override fun updateMediaItem(mediaItem: MediaItem<*>, oldMediaResource: MediaResource, newMediaResource: MediaResource) {
        // empty
    }

}

package app.core

import com.bilibili.lib.media.resource.DashMediaIndex
import com.bilibili.lib.media.resource.MediaResource
import tv.danmaku.ijk.media.player.IjkMediaAsset
import tv.danmaku.ijk.media.player.IjkMediaAsset.MediaAssetItem
import tv.danmaku.ijk.media.player.IjkMediaAsset.MediaAssetStream

/**
 * Turns a resolved resource into the engine's media description. A dash resource gives one stream a video quality
 * and one an audio track, each a single item as long as the resource's time length; a normal one gives the selected
 * index's segments as one video stream. Null when the resource holds nothing playable.
 */
object MediaResourceConverter {

    @JvmStatic
    fun toMediaAsset(resource: MediaResource?): IjkMediaAsset? {
        resource ?: return null
        val streams = toMediaAssetStreams(resource)
        if (streams != null) {
            val dash = resource.dashResource!!
            val videoId = resource.playIndex?.mQuality?.takeIf { dash.isValidVideoId(it) } ?: dash.videoList[0].id
            val audioId = dash.audioList?.firstOrNull()?.id ?: 0
            return IjkMediaAsset(IjkMediaAsset.MEDIA_ASSET_TYPE_DASH, videoId, audioId, streams)
        }
        val index = resource.playIndex ?: return null
        if (index.mSegmentList.isEmpty()) return null
        val items = index.mSegmentList.map { MediaAssetItem(it.mUrl, it.mBackupUrls, it.mBytes, it.mDuration) }
        val stream = MediaAssetStream(MediaAssetStream.TYPE_VIDEO, index.mQuality, 0, 0, items)
        return IjkMediaAsset(IjkMediaAsset.MEDIA_ASSET_TYPE_NORMAL, index.mQuality, 0, listOf(stream))
    }

    /** The dash streams of the resource (videos, then audios); null when it has no dash videos. */
    @JvmStatic
    fun toMediaAssetStreams(resource: MediaResource?): List<MediaAssetStream>? {
        val dash = resource?.dashResource ?: return null
        val videos = dash.videoList
        if (videos.isNullOrEmpty()) return null
        val duration = resource.timelength
        fun stream(type: Int, index: DashMediaIndex) = MediaAssetStream(type, index.id, index.width, index.height,
            listOf(MediaAssetItem(index.baseUrl, index.backupUrl, index.bytes, duration)))
        return videos.map { stream(MediaAssetStream.TYPE_VIDEO, it) } +
            dash.audioList.orEmpty().map { stream(MediaAssetStream.TYPE_AUDIO, it) }
    }
}

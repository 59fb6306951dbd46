/*
 * Chooses a playback adapter by the media item's runtime type: Ijk items get an Ijk adapter, and
 * Android items get an Android adapter whose play scene comes from the wrapped item's video source
 * and config. Other item types throw, and the params argument is never read.
 */
package tv.danmaku.videoplayer.coreV2

import android.text.TextUtils
import tv.danmaku.videoplayer.core.api.IMediaPlayAdapterFactory
import tv.danmaku.videoplayer.core.api.IMediaPlayParams
import tv.danmaku.videoplayer.core.api.MediaItem
import tv.danmaku.videoplayer.core.api.adapter.IMediaPlayAdapter
import tv.danmaku.videoplayer.core.api.media.resource.IVideoSource
import tv.danmaku.videoplayer.coreV2.adapter.android.AndroidMediaItem
import tv.danmaku.videoplayer.coreV2.adapter.android.AndroidMediaPlayAdapter
import tv.danmaku.videoplayer.coreV2.adapter.ijk.IjkMediaItem
import tv.danmaku.videoplayer.coreV2.adapter.ijk.IjkMediaPlayAdapter

class DefaultMediaPlayAdapterFactory : IMediaPlayAdapterFactory {

    override fun create(params: IMediaPlayParams, mediaItem: MediaItem<*>): IMediaPlayAdapter {
        return when {
            mediaItem is IjkMediaItem -> {
                IjkMediaPlayAdapter()
            }
            mediaItem is AndroidMediaItem -> {
                val videoSource = mediaItem.realMediaItem()?.videoSource
                // Order matters here: a DASH source or an enabled local server gives the
                // compatible scene even when the URL is empty.
                val playScene = when {
                    videoSource?.format == IVideoSource.Format.FORMAT_DASH -> {
                        AndroidMediaPlayAdapter.PlayScene.PlayScene_COMPATIABLE
                    }
                    // A missing real item or missing config params counts as false.
                    mediaItem.realMediaItem()?.mediaConfigParams?.let { it.mLocalServerEnabled } ?: false -> {
                        AndroidMediaPlayAdapter.PlayScene.PlayScene_COMPATIABLE
                    }
                    // A null real item or a null source reads as an empty URL, so it gets the list
                    // scene.
                    TextUtils.isEmpty(videoSource?.url ?: "") -> {
                        AndroidMediaPlayAdapter.PlayScene.PlayScene_LIST
                    }
                    else -> {
                        AndroidMediaPlayAdapter.PlayScene.PlayScene_NORMAL
                    }
                }
                AndroidMediaPlayAdapter(playScene)
            }
            else -> {
                // Only Ijk and Android items are supported.
                throw IllegalArgumentException("could not found a adapter for mediaItem: $mediaItem")
            }
        }
    }
}

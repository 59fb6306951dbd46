/*
 * Builds a playback adapter for one media item from the play parameters.
 */
package tv.danmaku.videoplayer.core.api

import tv.danmaku.videoplayer.core.api.adapter.IMediaPlayAdapter

interface IMediaPlayAdapterFactory {
    fun create(params: IMediaPlayParams, mediaItem: MediaItem<*>): IMediaPlayAdapter
}

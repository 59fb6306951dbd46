/*
 * Pairs a MediaItem, handed to MediaItemCompat, with its MediaItemParams, exposed read-only.
 */
package tv.danmaku.biliplayerv2.service.core

import tv.danmaku.videoplayer.core.api.MediaItem
import tv.danmaku.videoplayer.core.api.MediaItemCompat

class MediaItemWrapper(realItem: MediaItem<*>, val itemParams: MediaItemParams) : MediaItemCompat(realItem) {


}

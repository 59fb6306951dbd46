/*
 * Wraps a nullable MediaItemParams as a SharableObject so it can be passed where a SharableObject
 * is required.
 */
package tv.danmaku.biliplayerimpl.core

import tv.danmaku.biliplayerv2.service.core.MediaItemParams
import tv.danmaku.videoplayer.core.api.share.SharableObject

class MediaItemParamsHolder(val mediaItemParams: MediaItemParams?) : SharableObject<Any>()

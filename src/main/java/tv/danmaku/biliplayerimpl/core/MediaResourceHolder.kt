package tv.danmaku.biliplayerimpl.core

import com.bilibili.lib.media.resource.MediaResource
import tv.danmaku.videoplayer.core.api.share.SharableObject

/**
 * Wraps a possibly null MediaResource so it can be passed as a SharableObject.
 */
class MediaResourceHolder(val mediaResource: MediaResource?) : SharableObject<Any>()

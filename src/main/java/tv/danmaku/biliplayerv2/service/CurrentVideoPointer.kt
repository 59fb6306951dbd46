/*
 * Shareable pointer to a video item: index starts at 0, type at -1, extras null.
 */
package tv.danmaku.biliplayerv2.service

import tv.danmaku.videoplayer.core.api.share.SharableObject

class CurrentVideoPointer : SharableObject<Any>() {
    var index: Int = 0
    var extras: Any? = null
    var type: Int = -1
    var description: String = "videoItem"
}

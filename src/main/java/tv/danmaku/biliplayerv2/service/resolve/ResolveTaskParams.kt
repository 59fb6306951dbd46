/*
 * Holds mutable options for one resolve task, all defaulting to false, zero or an unknown video
 * format.
 */
package tv.danmaku.biliplayerv2.service.resolve

import com.bilibili.lib.media.resolver.resolve.connect.MediaResponseData

class ResolveTaskParams {
    var useDownload = false
    var useFlashStr = false
    var progress = 0
    var forceUpdate = false
    var enableAutoQn = false
    var useAutoQn = false
    var videoFormat = MediaResponseData.VideoFormat.FORMAT_UNKNOWN
}

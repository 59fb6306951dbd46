package tv.danmaku.biliplayerv2.service.resolve

/**
 * Where an item's media is found in the local download cache.
 */
class DownloadParams {
    var avid: Long = 0
    var from: String = ""
    var page: Int = 0
    var link: String = ""
}

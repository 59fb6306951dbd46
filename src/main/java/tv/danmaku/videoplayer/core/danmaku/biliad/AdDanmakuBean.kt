package tv.danmaku.videoplayer.core.danmaku.biliad

/**
 * An ad danmaku's data, kept on its danmaku under the tag [AD_DANMAKU]; its holder tints its
 * background with [convertedDanmakuColor] (a colour string such as "#CC000000").
 */
class AdDanmakuBean {
    var convertedDanmakuColor: String? = null

    companion object {
        const val AD_DANMAKU = 2001
    }
}

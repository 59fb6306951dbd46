package tv.danmaku.biliplayerv2

enum class DisplayOrientation {
    LANDSCAPE,
    VERTICAL
}

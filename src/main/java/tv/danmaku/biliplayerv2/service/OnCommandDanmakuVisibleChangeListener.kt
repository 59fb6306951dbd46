package tv.danmaku.biliplayerv2.service

interface OnCommandDanmakuVisibleChangeListener {
    fun onVisibleChange(visible: Boolean)
}

package tv.danmaku.biliplayerv2.service.gesture

interface OnTwoFingerDoubleTapListener {
    fun onTwoFingerDoubleTap(): Boolean
}

package tv.danmaku.biliplayerv2.service

interface IQualityChangedListener {
    fun onQualityChanging(quality: Int, reason: Int) {}

    fun onQualityChanged(quality: Int, success: Boolean, reason: Int)

    fun onAutoQualityChanged(quality: Int, success: Boolean, fromAuto: Boolean) {}
}

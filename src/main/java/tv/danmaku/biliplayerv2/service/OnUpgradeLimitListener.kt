package tv.danmaku.biliplayerv2.service

interface OnUpgradeLimitListener {
    fun onUpgrade(url: String?)

    fun onBackPressed()
}

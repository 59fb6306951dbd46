package com.bilibili.cm.report

/**
 * What an ad report says of the ad it is about: whether it is an ad and an ad slot, its ids, the
 * ad server's callback data and the tracking URLs to call on show and click. An item that is not
 * an ad keeps the defaults.
 */
interface IReportInfo {
    fun getIsAdLoc(): Boolean = false
    fun getIsAd(): Boolean = false
    fun getIp(): String? = null
    fun getAdCb(): String? = null
    fun getRequestId(): String? = null
    fun getResourceId(): Long = 0
    fun getCreativeId(): Long = 0
    fun getSrcId(): Long = 0
    fun getClickUrls(): List<String>? = null
    fun getShowUrls(): List<String>? = null
}

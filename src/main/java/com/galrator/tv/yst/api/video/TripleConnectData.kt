/*
 * Describes a triple-connect toast or animation request: the video id, a type, optional left and
 * top margins, an optional listener and the page it came from.
 */
package com.galrator.tv.yst.api.video

class TripleConnectData {
    //普通弹框toast
    companion object {
        const val TRIPLE_CONNECT_TOAST = 1000
        const val TRIPLE_CONNECT_TYPE_ANIMATION = 2
        const val TRIPLE_CONNECT_TYPE_ANIMATION_CANCLE = 5
    }
    //从哪个页面进来的toast
    var from: Int? = 0
    var mAvid = 0L
    var type = 0
    var left: Int? = 0
    var top: Int? = 0
    var tripleConnectListener: OnTripleConnectListener? = null

    /**
     * This is the only constructor, so the id and type are always given; listener defaults to null
     * and fromPage to 0.
     */
    constructor(mAvid: Long, type: Int, marginLeft: Int?, marginTop: Int?, listener: OnTripleConnectListener? = null, fromPage: Int? = 0) {
        this.mAvid = mAvid
        this.type = type
        this.left = marginLeft
        this.top = marginTop
        tripleConnectListener = listener
        this.from = fromPage
    }
}

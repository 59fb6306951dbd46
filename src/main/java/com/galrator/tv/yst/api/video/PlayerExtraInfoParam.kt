/*
 * Carries extra per-playback state for the player: the real title, whether playback came from
 * outside, a one-shot search trace, a loc string, widget display flags and three observer hubs.
 * The top-position flag is stored inside playerInTopListener, so the getter and setter here read
 * and write that UpEvent's field rather than a field of their own.
 */
package com.galrator.tv.yst.api.video

/**
 * 播放器额外信息
 */
class PlayerExtraInfoParam {

    //播放的实际标题
    var realTitle: String? = null

    // 是否来自外部跳转
    var fromOutSide: Boolean = false

    /**
     * Read-once value: a non-empty trace is returned once and then cleared, so a second read
     * returns null.
     */
    var mSearchTrace: String? = null
        get() {
            // A null or empty value returns null and leaves the field as it is.
            if (field.isNullOrEmpty()) {
                return null
            }
            val trace: String? = field
            field = null
            return trace
        }

    var loc: String = ""

    //片尾续播
    val displayModel = PlayerWidgetDisplay()

    /**
     * True when any of the five display flags is set; for example, with only moreTip true the
     * result is true.
     */
    val playerWidgetShow: Boolean
        get() {
            return displayModel.continuePlay ||
                    displayModel.keyTip ||
                    displayModel.sanlianTip ||
                    displayModel.moreTip ||
                    displayModel.commonTip
        }


    var trailerStartTime: Int? = null //预告片单独的起始播放时间

    /**
     * 播放器是否在屏幕顶部
     */
    var playerInTopListener = UpEvent()

    /**
     * 相关评论
     * 飘屏评论位置
     */
    var bottomFlyListener = BottomFlyEvent()

    /**
     * 边看边聊
     * 显示当前人数
     */
    var topPeopleSumListener = TopPeopleSumEvent()

    val isPlayerNotInTop: Boolean
        get() {
            return playerInTopListener.isPlayerNotInTop
        }

    /**
     * Writes the flag directly without calling dispatchEvent, so registered listeners are not
     * notified.
     */
    fun setPlayerNotInTop(notInTop: Boolean) {
        playerInTopListener.isPlayerNotInTop = notInTop
    }

}

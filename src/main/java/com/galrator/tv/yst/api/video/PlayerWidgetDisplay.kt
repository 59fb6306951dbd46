/*
 * Holds five independent flags for the player widgets currently showing; PlayerExtraInfoParam ORs
 * them into playerWidgetShow.
 */
package com.galrator.tv.yst.api.video

class PlayerWidgetDisplay {
    /**
     * 续播
     */
    var continuePlay: Boolean = false

    /**
     * 关键字提示
     */
    var keyTip: Boolean = false

    /**
     * 统计是三连UP还是A器,用于处理互斥关系
     */
    var sanlianTip: Boolean = false

    var moreTip: Boolean = false // 更清晰, 提示项

    var commonTip: Boolean = false // 默认,一般提示项

    /**
     * Clears all five flags, after which playerWidgetShow reads false.
     */
    fun reset() {
        continuePlay = false
        keyTip = false
        sanlianTip = false
        moreTip = false
        commonTip = false
    }
}

/*
 * Parameter holder with an episode index defaulting to 0 and an optional Context.
 */
package com.galrator.tv.yst.player.compatible

import android.content.Context
import com.galrator.tv.yst.player.facade.ACompatibleParam

//投屏播放参数
class CompatibleProjectionParams() : ACompatibleParam() {
    // 剧集下标
    var itemIndex: Int? = 0
    var context: Context? = null
}

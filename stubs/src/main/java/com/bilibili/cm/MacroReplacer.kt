// Stand-in for the ad SDK's monitor-link macro filler (com.bilibili.cm.MacroReplacer); the ad SDK is not rebuilt.
// It fills the six touch macros the code names (MotionParams: __width__ ... __upy__) with the report's values and
// leaves the rest of the link as it is.
package com.bilibili.cm

import com.bilibili.cm.bean.MotionParams
import com.bilibili.cm.protocol.BcmExtraInfo
import com.bilibili.cm.report.IReportInfo

class MacroReplacer private constructor() {
    fun replaceMacros(url: String, adInfo: IReportInfo?, motion: MotionParams, baseInfo: BcmExtraInfo?, timestamp: String): String? {
        var result = url
        mapOf(
            "__width__" to motion.width, "__height__" to motion.height,
            "__downx__" to motion.downX, "__downy__" to motion.downY,
            "__upx__" to motion.upX, "__upy__" to motion.upY,
        ).forEach { (macro, value) -> result = result.replace(macro, value?.toString() ?: "", ignoreCase = true) }
        return result
    }

    companion object {
        val instance = MacroReplacer()
    }
}

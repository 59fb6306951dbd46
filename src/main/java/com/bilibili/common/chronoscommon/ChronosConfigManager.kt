/*
 * Decides whether Chronos may run by combining three AB config flags with the CPU architecture and
 * Android API level. The flags are read once, on first access to the object, so later config
 * changes are not seen. x86 and x86_64 devices use their own flag, while other devices use the
 * general one.
 */
package com.bilibili.common.chronoscommon

import android.os.Build
import com.bilibili.lib.blconfig.ConfigManager
import tv.danmaku.android.log.BLog
import tv.danmaku.android.util.CpuUtils

object ChronosConfigManager {

    private var chronosEnabled: Boolean? = null
    private var chronosEnabledBeforeLollipop: Boolean? = null
    private var chronosEnabledX86: Boolean? = null

    init {
        chronosEnabled = ConfigManager.ab().get("enable_chronos", false)
        // This lookup passes no default, so the value may be null; isChronosAvailable treats null
        // as disabled.
        chronosEnabledBeforeLollipop = ConfigManager.ab().get("enable_chronos_before_lollipop")
        chronosEnabledX86 = ConfigManager.ab().get("enable_x86_chronos", false)
    }

    /**
     * Computed once, after the init block, because initializers run in declaration order.
     */
    private val isX86 = isX86Cpu()

    private fun isX86Cpu(): Boolean {
        val myCpuArch = CpuUtils.getMyCpuArch()
        val isX86 = CpuUtils.Arch.X86 == myCpuArch || CpuUtils.Arch.X86_64 == myCpuArch
        BLog.d("ChronosConfigManager", "isX86: $isX86")
        return isX86
    }

    fun isChronosAvailable(): Boolean {

        val available = if (isX86) {
            chronosEnabledX86 ?: false
        } else {
            chronosEnabled ?: false
        }

        // Below API 21 the pre-Lollipop flag must also be exactly true. For example, on API 19
        // with enable_chronos true and the pre-Lollipop flag null, the result is false.
        return if (Build.VERSION.SDK_INT < 21) {
            available && (chronosEnabledBeforeLollipop == true)
        } else {
            available
        }
    }

}

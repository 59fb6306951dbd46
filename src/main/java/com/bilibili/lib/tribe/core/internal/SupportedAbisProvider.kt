/*
 * Lists the device's ABIs in preference order: Build.SUPPORTED_ABIS from API 21, otherwise the
 * legacy CPU_ABI followed by CPU_ABI2 when that is set.
 */
package com.bilibili.lib.tribe.core.internal

import android.os.Build

internal object SupportedAbisProvider : () -> List<String> {
    override fun invoke(): List<String> {
        val abis = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP -> Build.SUPPORTED_ABIS
            else -> emptyArray()
        }
        return when {
            // Also taken on API 21 and above if SUPPORTED_ABIS is empty.
            abis.isEmpty() -> {
                val cpuAbi2 = Build.CPU_ABI2
                when {
                    cpuAbi2 != null && cpuAbi2.isNotEmpty() -> listOf(Build.CPU_ABI, cpuAbi2)
                    else -> listOf(Build.CPU_ABI)
                }
            }
            else -> abis.asList()
        }
    }
}

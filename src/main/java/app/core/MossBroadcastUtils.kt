/*
 * Decides whether Moss requests use broadcast, based on GrpcConfig flags and the CPU architecture,
 * and checks targets against a comma-separated fallback list with per-entry percentages.
 */
package app.core

import android.util.Log
import com.bilibili.lib.moss.utils.rollPercent
import tv.danmaku.android.util.CpuUtils

fun isTargetListed(target: String): Boolean {
    val list = GrpcConfig.fallbackList
    // A null fallback list is matched as an empty one.
    return matchesListEntry(target, list ?: "")
}

private val isBrandFlagSet: Boolean
    get() = GrpcConfig.isGrpcFallbackEnabled ?: false


private val isAbiAllowed: Boolean
    get() = GrpcConfig.isX86FallbackEnabled ?: true

private val isX86Abi: Boolean
    get() = CpuUtils.getMyCpuArch() == CpuUtils.Arch.X86_64 && isAbiAllowed


fun getShouldUseBroadcast(): Boolean {
    Log.d(
        "MossBroadcast",
        "brand() = [$isBrandFlagSet],  abi() = [$isX86Abi]"
    )

    return isBrandFlagSet || isX86Abi
}

// Entries look like "target:percent"; a missing or invalid percent counts as 100.
fun matchesListEntry(target: String, list: String): Boolean {
    // Matching is by substring and the first matching entry wins. For example, target "feed"
    // matches "feed:30" and rolls 30 percent.
    val targetConfig = list.split(",").find { it.contains(target) } ?: return false

    // An entry with more than one colon, such as "feed:1:2", also falls back to 100.
    val percentage = targetConfig.split(":")
        .takeIf { it.size == 2 }
        ?.get(1)
        ?.trim()
        ?.toIntOrNull()
        ?: 100

    return rollPercent(percentage)
}

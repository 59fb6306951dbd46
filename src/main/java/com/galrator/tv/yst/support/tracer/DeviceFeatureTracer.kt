/*
 * Collects the device's playback capabilities on a background thread and sends them as one
 * tracking event. report hands collectDeviceFeatures to a bolts background task. That method turns
 * each capability check into a "1" or "0" string and runs extra codec checks only when remote
 * config flags allow. It maps the Widevine level to a digit and passes the whole string map to
 * Neurons.trackT. The activity supplies the window manager, CPU arch and memory queries, so it is
 * read off the caller's thread.
 */
package com.galrator.tv.yst.support.tracer

import android.app.Activity
import bolts.Task
import com.bilibili.lib.config.AppRemoteConfigV2
import com.bilibili.lib.foundation.FoundationAlias
import com.bilibili.lib.media.util.ResolveUtil
import com.bilibili.lib.neuron.api.Neurons
import com.galrator.tv.yst.util.MemUtil
import tv.danmaku.android.util.CpuUtils
import tv.danmaku.videoplayer.core.api.media.ICodecCapabilities
import tv.danmaku.videoplayer.core.api.utils.CodecHelper

object DeviceFeatureTracer {
    @JvmStatic
    fun report(activity: Activity) {
        // The returned Task is not kept, so report returns at once and does not wait for the event
        // to be sent.
        Task
            .callInBackground { collectDeviceFeatures(activity) }
    }

    private fun collectDeviceFeatures(activity: Activity) {
        val supportHevc = when (ResolveUtil.isIPCSupportHevc(FoundationAlias.getFapp())) {
            true -> "1"
            false -> "0"
        }
        val supportHdr = when (CodecHelper.isSupportHdr(activity.windowManager)) {
            true -> "1"
            false -> "0"
        }
        val support4k = when (ResolveUtil.isSupport4K) {
            true -> "1"
            false -> "0"
        }
        val supportDolby = when (CodecHelper.isSupportEac3()) {
            true -> "1"
            false -> "0"
        }
        val support8k = when (CodecHelper.isSupport8KUhd()) {
            true -> "1"
            false -> "0"
        }

        // These defaults are sent when enable_check_codec_cap is off (its default is false): "0"
        // and the literal text "null".
        var supportDolbyVision = "0"
        var av1CodecName = "null"
        if (AppRemoteConfigV2.getBoolean("enable_check_codec_cap", false)) {
            supportDolbyVision = when (CodecHelper.isSupportDolbyVision()) {
                true -> "1"
                false -> "0"
            }

            av1CodecName = CodecHelper.getBestCodecName("video/av01")
        }

        // This check is on unless remote config turns it off. Support_Audio, Support_Video and
        // Support_All map to 1, 2 and 3; any other level, or the check being off, gives "0".
        val widevine = if (AppRemoteConfigV2.getBoolean("enable_check_widevine", true)) {
            val capability = CodecHelper.getWidevineCapability()
            when (capability) {
                ICodecCapabilities.WidevineCapability.Support_Audio -> "1"
                ICodecCapabilities.WidevineCapability.Support_Video -> "2"
                ICodecCapabilities.WidevineCapability.Support_All -> "3"
                else -> "0"
            }
        } else {
            "0"
        }

        // Every value in the map is a string, so the memory size is converted with toString and
        // the abi enum is sent as its value.
        Neurons.trackT(
            false,
            "ott-launch.device-player.feature.support",
            mapOf(
                "supportHdr" to supportHdr,
                "supportHevc" to supportHevc,
                "support4k" to support4k,
                "supportDolby" to supportDolby,
                "support8k" to support8k,
                "abi" to CpuUtils.getMyCpuArch2(activity).value,
                "memory" to MemUtil.getMaxCacheSize(activity).toString(),
                "supportDolbyVision" to supportDolbyVision,
                "av1Codec" to av1CodecName,
                "widewine" to widevine
            )
        ) {
            true
        }
    }
}

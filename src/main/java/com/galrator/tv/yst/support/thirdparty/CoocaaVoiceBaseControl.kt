/*
 * Answers a voice "select item N" request for one activity by moving the player to that episode.
 * onVoiceSelect first logs a click event through reportVoiceEvent. It then hands off to the shared
 * listener in CoocaaVoiceControlManager if one is registered. Only when no listener is set does it
 * check the number against the current video's item count and play that item. getComponentName
 * ties the handler to the activity's class.
 */
package com.galrator.tv.yst.support.thirdparty

import android.app.Activity
import android.content.ComponentName
import com.obbetia.angel.voice.api.VoiceSelectHandler
import com.galrator.tv.yst.report.NeuronReportHelper
import tv.danmaku.biliplayerv2.IPlayerContainer

class CoocaaVoiceBaseControl(
    val activity: Activity,
    val playerContainer: IPlayerContainer?
) : VoiceSelectHandler() {
    /**
     * Reads avid and seasonid from the current playable params; both become empty strings when the
     * container, service or params are null.
     */
    private fun reportVoiceEvent(type: String,name: String){
        val map = HashMap<String, String>()
        val currentPlayableParamsV2 =
            playerContainer?.videoPlayDirectorService?.currentPlayableParamsV2
        val avid = currentPlayableParamsV2?.let {
            it.avid.toString()
        } ?: ""
        val seasonid = currentPlayableParamsV2?.let{it.seasonId} ?: ""
        map["avid"] = avid
        map["seasonid"] = seasonid
        map["type"] = type
        map["name"] = name
        NeuronReportHelper.reportClick("ott-platform.vioce.implement.0.click", map)
    }

    override fun getComponentName(): ComponentName {
        return ComponentName(activity.packageName, activity.javaClass.canonicalName)
    }

    override fun onVoiceSelect(index: Long, voiceprintId: String?): String {
        reportVoiceEvent("mediaGoToEpisode", "播放第几集")
        // A registered listener takes over entirely and receives the zero-based index.
        val  moport = CoocaaVoiceControlManager.voiceMediaControlListener
        if (moport != null) {
            return moport.mediaGoToEpisode(index-1)
        }
        val video = playerContainer?.videoPlayDirectorService?.currentVideo
            ?: return "啊哦，没有这个集数哦"

        val playerDataSource = playerContainer.videoPlayDirectorService?.playerDataSource
        val size = playerDataSource?.getVideoItemCount(video) ?: 0
        // The spoken index is one-based, so index 1 plays item 0; with 3 items, index 4 gives item
        // 3 and is refused.
        val item = index.toInt() - 1
        return if (item >= 0 && item < size) {
            playerContainer?.videoPlayDirectorService?.play(0, item)
            "好嘞"
        } else {
            "啊哦，没有这个集数哦"
        }
    }
}

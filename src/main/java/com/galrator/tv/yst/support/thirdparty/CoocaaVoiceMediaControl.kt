/*
 * Maps voice media commands for one activity onto the player: play, pause, relative and absolute
 * seeks, and episode jumps. Each supported command first logs a click event through
 * reportVoiceEvent, then acts on playerCoreService or videoPlayDirectorService, and returns a
 * reply string. Next, previous, page and page-turn commands do nothing and return a fixed refusal.
 * Episode jumps go to the listener in CoocaaVoiceControlManager when one is set.
 */
package com.galrator.tv.yst.support.thirdparty

import android.app.Activity
import android.content.ComponentName
import com.obbetia.angel.voice.api.MediaControlHandler
import com.galrator.tv.yst.report.NeuronReportHelper
import tv.danmaku.biliplayerv2.IPlayerContainer

class CoocaaVoiceMediaControl(
    val activity: Activity,
    val playerContainer: IPlayerContainer?
) : MediaControlHandler() {

    /**
     * Builds the event map from the current playable params, using empty strings for avid and
     * seasonid when the container or params are missing.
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
    /**
     * Unsupported command: returns the refusal text without reporting an event or touching the
     * player.
     */
    override fun mediaNext(): String {
        return "抱歉哦，页面暂不支持该指令"
    }

    override fun mediaPrevious(): String {
        return "抱歉哦，页面暂不支持该指令"
    }

    override fun mediaPlay(): String {
        reportVoiceEvent("mediaPlay", "恢复播放")
        playerContainer?.playerCoreService?.resume()
        return "好嘞"
    }

    override fun mediaPause(): String {
        reportVoiceEvent("mediaPause", "暂停")
        playerContainer?.playerCoreService?.pause()
        return "好嘞"
    }

    override fun mediaSeek(deltaProgress: Long): String {
        reportVoiceEvent("mediaSeek", "快进快退")
        // deltaProgress is in seconds and the player position is in milliseconds; at 10000 ms, a
        // delta of -15 gives -5000.
        val seekTo = (playerContainer?.playerCoreService?.currentPosition ?: 0) + (deltaProgress * 1000).toInt()
        // A target before the start or past the duration is refused without seeking; a missing
        // player counts as duration 0, so only a target of 0 passes.
        if(seekTo < 0 || seekTo > (playerContainer?.playerCoreService?.duration ?: 0))
            return "哎呀，视频时长要不够用了"
        playerContainer?.playerCoreService?.seekTo(seekTo)
        return "好嘞"
    }

    override fun mediaSeekTo(progress: Long): String {
        reportVoiceEvent("mediaSeekTo", "快进到快退到")
        val duration: Int = playerContainer?.playerCoreService?.duration ?: 0
        // progress is in seconds: 90 becomes 90000 ms, which must not exceed the duration.
        if(progress < 0 || progress * 1000 > duration)
            return "哎呀，视频时长要不够用了"
        playerContainer?.playerCoreService?.seekTo((progress * 1000).toInt())
        return "好嘞"
    }

    override fun mediaGoToPage(page: Long): String {
        return "抱歉哦，页面暂不支持该指令"
    }

    override fun mediaGoToEpisode(episode: Long): String {
        reportVoiceEvent("mediaGoToEpisode", "播放第几集")
        val  moport = CoocaaVoiceControlManager.voiceMediaControlListener
        if (moport != null) {
            // The listener gets the one-based episode minus one; without one, episode 2 plays item
            // 1 only if the current video has at least two items.
            return moport.mediaGoToEpisode(episode-1)
        }
        val video = playerContainer?.videoPlayDirectorService?.currentVideo
            ?: return "啊哦，没有这个集数哦"

        val playerDataSource = playerContainer.videoPlayDirectorService?.playerDataSource
        val size = playerDataSource?.getVideoItemCount(video) ?: 0
        val item = episode.toInt() - 1
        return if (item >= 0 && item < size) {
            playerContainer?.videoPlayDirectorService?.play(0, item)
            "好嘞"
        } else {
            "啊哦，没有这个集数哦"
        }
    }

    override fun mediaPreviousPage(): String {
        return "抱歉哦，页面暂不支持该指令"
    }

    override fun mediaNextPage(): String {
        return "抱歉哦，页面暂不支持该指令"
    }
}

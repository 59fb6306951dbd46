/*
 * Fills report parameter maps with details of the video currently playing in a PlayerContainer and
 * sends the play-control click event. Every value is read through the container's
 * videoPlayDirectorService: the current Video's extra, taken as an AutoPlayCard or a
 * NormalLiveDetail, and the current playable params. putSpmParams and reportPlayControlClick both
 * end by calling putVideoParams, which writes the shared video keys. A null container leaves the
 * id keys as empty strings.
 */
package app.core

import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.api.eg.NormalLiveDetail
import com.galrator.tv.yst.player.datasource.CommonPlayerDataSource
import com.galrator.tv.yst.player.datasource.TvPlayableParams
import com.galrator.tv.yst.report.NeuronReportHelper
import com.galrator.tv.yst.util.AutoPlayUtils
import java.util.HashMap
import tv.danmaku.biliplayerv2.PlayerContainer
import tv.danmaku.biliplayerv2.service.Video
import tv.danmaku.videoplayer.core.api.log.PlayerLog

object PlayerReportHelper {

    /**
     * Returns an empty string when there is no container or current video. An AutoPlayCard extra
     * is checked before a NormalLiveDetail one, so a card always decides the result; only when
     * there is no card is the live detail's room id used.
     */
    private fun resolveRoomId(container: PlayerContainer?): String {
        val video =
            container?.videoPlayDirectorService?.getCurrentVideo() ?: return ""
        val autoPlayCard = if (video.extra is AutoPlayCard) video.extra as AutoPlayCard else null
        val liveRoom = if (video.extra is NormalLiveDetail) {
            video.extra as NormalLiveDetail
        } else {
            null
        }

        if (autoPlayCard != null) {
            // card type 15 is the esports card, whose room id sits in its extension
            return (if (15 == autoPlayCard.cardType) {
                autoPlayCard.esportExt?.roomId?.toString()
            } else {
                autoPlayCard.cardId.toString()
            }) ?: ""
        }

        if (liveRoom != null) {
            return liveRoom.liveRoom?.toString() ?: ""
        }
        return ""
    }

    /**
     * Writes the serial flag, the collection and playlist ids, the avid/cid/seasonid/epid ids and
     * vider_type into the given map, overwriting any existing keys; ids missing from the params
     * become empty strings.
     */
    fun putVideoParams(params: HashMap<String, String>, container: PlayerContainer?) {
        val playableParam = container?.videoPlayDirectorService?.let { service ->
            // the current params can only be read as a direct subclass of Video.PlayableParams
            if (TvPlayableParams::class.java.superclass != Video.PlayableParams::class.java) {
                PlayerLog.e("BiliPlayerV2", "error playable params ,clazz:${TvPlayableParams::class.java}")
                throw IllegalArgumentException("current param is not Video.PlayableParams")
            }
            service.currentPlayableParamsV2 as? TvPlayableParams
        }
        val video =
            container?.videoPlayDirectorService?.getCurrentVideo()
        val autoPlayCard = video?.extra as? AutoPlayCard
        if (AutoPlayUtils.isSerial(autoPlayCard?.cardType)) {
            params["is_serial_page"] = "1"
            params["collection_id"] = autoPlayCard?.cardId.toString()
            params["playlist_id"] = autoPlayCard?.cardId.toString()
        } else {
            params["is_serial_page"] = "0"
        }
        params["avid"] = playableParam?.avid?.toString() ?: ""
        params["cid"] = playableParam?.cid?.toString() ?: ""
        params["seasonid"] = playableParam?.seasonId ?: ""
        params["epid"] = playableParam?.epId?.toString() ?: ""
        // The checks run in order and the first match wins: a serial card type gives 3 even if it
        // would also count as live, and 5 is chosen from either the isLive() flag or a live card
        // type.
        params["vider_type"] = when {
            AutoPlayUtils.isSerial(playableParam?.cardType) -> "3"
            AutoPlayUtils.isOGV(playableParam?.cardType) -> "2"
            AutoPlayUtils.isClass(playableParam?.cardType) -> "4"
            playableParam?.isLive() == true || AutoPlayUtils.isLive(playableParam?.cardType) -> "5"
            else -> "1"
        }
    }

    /**
     * room_id is added only for live card types; every other card gets just spmid, from_spmid and
     * the video keys.
     */
    fun putSpmParams(params: HashMap<String, String>, container: PlayerContainer?) {
        val playableParam = container?.videoPlayDirectorService?.currentPlayableParamsV2
        val spmid = playableParam?.spmid ?: ""
        val fromSpmid = playableParam?.fromSpmid ?: ""
        val video =
            container?.videoPlayDirectorService?.getCurrentVideo()
        val autoPlayCard = video?.extra as? AutoPlayCard
        params["spmid"] = spmid
        params["from_spmid"] = fromSpmid
        if (AutoPlayUtils.isLive(autoPlayCard?.cardType)) {
            params["room_id"] = resolveRoomId(container)
        }
        putVideoParams(params, container)
    }

    /**
     * Returns null unless the player's data source is a CommonPlayerDataSource with report data;
     * the click report uses that null to leave the key out.
     */
    fun getReportSpmid(container: PlayerContainer?): String? {
        return (container?.playerParams?.playerDataSource as? CommonPlayerDataSource)?.reportData?.spmid
    }

    fun reportPlayControlClick(param: String, container: PlayerContainer?) {
        val playableParam = container?.videoPlayDirectorService?.let { service ->
            // the current params can only be read as a direct subclass of Video.PlayableParams
            if (TvPlayableParams::class.java.superclass != Video.PlayableParams::class.java) {
                PlayerLog.e("BiliPlayerV2", "error playable params ,clazz:${TvPlayableParams::class.java}")
                throw IllegalArgumentException("current param is not Video.PlayableParams")
            }
            service.currentPlayableParamsV2 as? TvPlayableParams
        }
        // page_spmid is set only when a report spmid exists, and putVideoParams runs last, so the
        // video keys join the menu, resources_id and is_live values before the click is sent.
        val params = HashMap<String, String>().apply {
            this["menu"] = param
            val video = container?.videoPlayDirectorService?.getCurrentVideo()
            val autoPlayCard =  video?.extra as? AutoPlayCard
            this["resources_id"] = AutoPlayUtils.getResourcesId(autoPlayCard)
            this["is_live"] = if (playableParam?.isLive() == true) "1" else "0"
            getReportSpmid(container)?.let {
                this["page_spmid"] = it
            }
            putVideoParams(this, container)
        }
        NeuronReportHelper.reportClick("ott-platform.play-control.play-control.0.click", params)
    }

}

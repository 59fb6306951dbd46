package tv.danmaku.biliplayerv2.service.chronos

import androidx.annotation.Keep

/**
 * A lottery command danmaku for the interactive overlay: its data as the command carried it, and the live room and
 * competition it belongs to.
 */
@Keep
class DanmakuLotteryParam {
    var data: String? = null
    var roomId: Long? = null
    var competitionId: Long? = null
}

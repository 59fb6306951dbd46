package tv.danmaku.biliplayerv2.service.chronos

import androidx.annotation.Keep

/**
 * The viewer's like, coin and favourite state of the video, sent to the interactive overlay when it changes. Null
 * fields are unknown.
 */
@Keep
class ShipChainParam {
    var like_state: Boolean? = null
    var coin_state: Boolean? = null
    var favorite_state: Boolean? = null
}

package app.core

import com.galrator.tv.yst.support.TvUtils
import tv.danmaku.biliplayerv2.service.IProgressObserver

/**
 * Follows the play progress of a VIP trial card for the half-screen cashier: the remote config
 * "half_screen_cashier" gives when (start_second) and for how long (duration) it may show.
 * [onWindowChanged] hears the card entering (true) and leaving (false) that window, once each per card.
 */
class HalfScreenProgressObserver : IProgressObserver {
    var cardId: Long = 0
        private set
    var inWindow: Boolean = false
        private set
    var onWindowChanged: ((cardId: Long, inWindow: Boolean) -> Unit)? = null
    private var entered = false

    fun setCardId(cardId: Long) {
        if (this.cardId != cardId) {
            this.cardId = cardId
            inWindow = false
            entered = false
        }
    }

    override fun onProgressChanged(position: Int, duration: Int, bufferedPercentage: Float) {
        val (enabled, startMs, lengthMs) = TvUtils.getVipHalfScreenParams()
        if (!enabled) return
        val nowIn = position >= startMs && position < startMs + lengthMs
        if (nowIn && !entered) {
            entered = true
            inWindow = true
            onWindowChanged?.invoke(cardId, true)
        } else if (!nowIn && inWindow) {
            inWindow = false
            onWindowChanged?.invoke(cardId, false)
        }
    }
}

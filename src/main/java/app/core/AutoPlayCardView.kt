/*
 * Defines what an auto-play card presenter can drive on screen: showing or hiding the card and
 * loading state, countdown seconds, playback progress, selection, replay and end.
 */
package app.core

import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.ui.base.mvp.BaseView

interface AutoPlayCardView : BaseView {
    fun setCountdown(sec: Int)

    fun hideCard()

    fun hideLoading()

    fun isShowing(): Boolean

    fun onPlayEnd()

    fun setAutoPlay(play: Boolean)

    fun setSelectedIndex(index: Int)

    fun showCard(
        data: AutoPlayCard,
        autoStart: Boolean
    )

    fun showLoading()

    fun showReplay()

    fun updateProgress(
        position: Int,
        total: Int
    )

    fun getTitle(): String

    fun dismiss()
}

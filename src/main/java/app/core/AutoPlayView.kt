/*
 * Defines what an auto-play presenter can do to its screen: show loading, error and refresh
 * states, the follow count and follow button state, and playback progress, and show or hide an
 * auto-play card at a position and sub-position. It also lets the presenter ask for the title,
 * whether playback is running and whether an item has focus.
 */
package app.core

import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.ui.base.mvp.BaseView
import com.galrator.tv.yst.ui.main.api.UpStatus

interface AutoPlayView : BaseView {

    fun hideFollowCount()

    fun showUpStatus(upStatus: UpStatus)

    fun showLoading()

    fun setFollowCount(followCount: Int)

    fun setFollowEnabled(isFollowing: Boolean)

    fun updateProgress(progress: Int, duration: Int)

    fun showAutoPlayCard(
            position: Int,
            subPosition: Int,
            cardList: AutoPlayCard,
            isFollowing: Boolean,
            upDown: kotlin.Pair<Int, Long>?,
            time: String?
    )

    fun hideAutoPlayCard()

    fun showError()

    fun dismiss()

    fun setLoading(isLoading: Boolean)

    fun refresh()

    fun getTitle(): String

    fun onResume2()

    fun onPause2()

    fun isPlaying(): Boolean

    override fun isItemFocused(position: Int): Boolean
}

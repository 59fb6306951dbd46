/*
 * A contract for a player view that shows AutoPlayCard content, either playing it straight away or
 * showing it first with optional seeking. It can stop playback, hide the cover and title, and
 * report its content and title.
 */
package com.galrator.tv.yst.widget

import android.view.View
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.player.facade.ICompatiblePlayer
import java.lang.ref.WeakReference

interface IMainPlay {
    fun setPlaceholderPlayer(player: ICompatiblePlayer?, content: AutoPlayCard?)
    fun playContent(content: AutoPlayCard, seekProgress: Pair<Int, Long>? = null)
    fun showContent(
        content: AutoPlayCard, readProgress: Boolean, autoPlay: Boolean,
        outerView: View? = null
    )

    fun showContent(
        content: AutoPlayCard,
        seekProgress: Pair<Int, Long>,
        autoPlay: Boolean,
        outerView: View? = null
    )

    /**
     * The owner is held only by a WeakReference, so this view does not keep it alive, and callers
     * must allow for a reference that has been cleared.
     */
    fun setPlayOwner(listener: WeakReference<IPlayOwner>)

    fun stopPlaying(showCover: Boolean = false, releaseController: Boolean = false)

    fun getPlayOwner(): WeakReference<IPlayOwner>?

    fun hideCoverAndTitle()

    fun autoPlay()

    fun manualPlay()

    fun getRealTitle(): String?

    fun getContent():AutoPlayCard?
}

/*
 * Handles D-pad up and down for a TvRecyclerView. On key down it moves focus to the adjacent
 * adapter position, and on key up it reports the item that is then focused; subclasses react
 * through three open hooks. The keyPressed flag tells a first press apart from held repeats, which
 * changes the second argument passed to scrollAndFocus. A perf node times each event from start to
 * end.
 */
package com.galrator.tv.yst.ui.continuous.widget

import android.view.KeyEvent
import android.view.View
import com.galrator.tv.yst.perf.BusinessPerfParams
import com.galrator.tv.yst.player.utils.ViewUtils
import com.galrator.tv.yst.util.KeyReduceHelper
import com.galrator.tv.yst.widget.TvRecyclerView
import com.galrator.tv.yst.widget.positionIllegal
import com.galrator.tv.yst.widget.scrollAndFocus

// Moves focus one item up or down on key press and consumes every key event
open class RecyclerKeyInterceptor : TvRecyclerView.OnInterceptListener {
    /**
     * True from a down event until its up, so the first down passes true to scrollAndFocus and
     * held repeats pass false.
     */
    private var keyPressed = false

    /**
     * Every path returns 1.
     */
    override fun onIntercept(keyEvent: KeyEvent, tvRecyclerView: TvRecyclerView, view: View): Int {
        // A fresh perf object for each event; onBeforeMove receives it only on DPAD_DOWN.
        val businessPerfParams = BusinessPerfParams()
        businessPerfParams.keyEventNode.start()
        if (keyEvent.action == KeyEvent.ACTION_DOWN) {
            val keyCode = keyEvent.keyCode
            if (keyCode != KeyEvent.KEYCODE_DPAD_UP) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    // When reduceSpeed returns true, the down event is consumed without any move.
                    if (KeyReduceHelper.reduceSpeed()) {
                        return 1
                    }
                    val childAdapterPosition = tvRecyclerView.getChildAdapterPosition(view)
                    onBeforeMove(childAdapterPosition, businessPerfParams)
                    // Example: the child at position 4 of 5 items gives nextPosition 5, which is
                    // not below 5, so the view shakes instead of moving.
                    val nextPosition = childAdapterPosition + 1
                    val adapter = tvRecyclerView.adapter
                    if (nextPosition < (adapter?.itemCount ?: 0)) {
                        tvRecyclerView.scrollAndFocus(nextPosition, !this.keyPressed)
                        onFocusMoved(nextPosition)
                    } else {
                        ViewUtils.startShakeByPropertyAnim(view, 7.0f, 250L)
                    }
                }
            } else if (KeyReduceHelper.reduceSpeed()) {
                return 1
            } else {
                // At position 0 this gives -1, so nothing happens at the top and no shake is
                // shown.
                val previousPosition = tvRecyclerView.getChildAdapterPosition(view) - 1
                if (previousPosition >= 0) {
                    tvRecyclerView.scrollAndFocus(previousPosition, !this.keyPressed)
                    onFocusMoved(previousPosition)
                }
            }
        } else if (keyEvent.action == KeyEvent.ACTION_UP) {
            val keyCode = keyEvent.keyCode
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                // Reads the recycler's focused child rather than the passed view, and skips
                // positions that positionIllegal rejects.
                val focusedPosition = tvRecyclerView.getChildAdapterPosition(tvRecyclerView.focusedChild)
                if (!tvRecyclerView.positionIllegal(focusedPosition)) {
                    onItemSettled(focusedPosition)
                }
            }
        }
        // The flag is updated after handling, so a down event still sees the state from before it.
        if (keyEvent.action == KeyEvent.ACTION_DOWN) {
            this.keyPressed = true
        } else if (keyEvent.action == KeyEvent.ACTION_UP) {
            this.keyPressed = false
        }
        businessPerfParams.keyEventNode.end()
        return 1
    }

    /**
     * Called on DPAD_DOWN before the bounds check, even when the last item only shakes; it is not
     * called for DPAD_UP.
     */
    open fun onBeforeMove(position: Int, businessPerfParams: BusinessPerfParams?) {
    }

    open fun onFocusMoved(position: Int) {
    }

    /**
     * Called when up or down is released, with the focused item's adapter position.
     */
    open fun onItemSettled(position: Int) {
    }
}

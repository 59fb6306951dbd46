/*
 * Takes over D-pad handling for the topic page's TvRecyclerView. For up and down it works out a
 * target adapter position from the focused holder's type and its TopicDisplayItem, steps past
 * title rows, and focuses the target view, or the first fully visible child when the target is a
 * nested RecyclerView. It then scrolls so the target's center meets the list's center. Left and
 * right go to handleHorizontalKey inside a SubContentRecyclerView, or are answered from the item's
 * row-start and row-tail checks. Each branch reports its outcome to the TvRecyclerView as 1, 2 or
 * 3.
 */
package com.galrator.tv.yst.ui.topic

import android.view.FocusFinder
import android.view.KeyEvent
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.galrator.tv.yst.player.utils.ViewUtils
import com.galrator.tv.yst.ui.search.results.ResultTitleVH
import com.galrator.tv.yst.widget.SubContentRecyclerView
import com.galrator.tv.yst.widget.TvRecyclerView
import com.galrator.tv.yst.widget.itembinder.binder.BaseVideoInfoItemBinder
import com.galrator.tv.yst.widget.itembinder.binder.TitleVH

import com.vallevan.lib.LibViewIds

import tv.danmaku.android.log.BLog

class TopicKeyInterceptor : TvRecyclerView.OnInterceptListener {

    override fun onIntercept(
        event: KeyEvent,
        recyclerView: TvRecyclerView,
        focused: View
    ): Int {
        val pos = recyclerView.getChildLayoutPosition(focused)
        val holder = recyclerView.findViewHolderForAdapterPosition(pos)

        when (event.keyCode) {
            KeyEvent.KEYCODE_DPAD_UP -> {
                var lopPos: Int
                if (holder is BaseVideoInfoItemBinder.CardHolder) {
                    val raw = holder.itemView.getTag(LibViewIds.item_data)
                    // In the list built by buildTopicItems, a card's position is its index inside
                    // its group, so pos - position - 1 lands on the entry added just before the
                    // group's cards: pos 12 with position 2 gives 9. Cards for which isFirstRow()
                    // is false step back four positions instead.
                    lopPos = if (raw is TopicDisplayItem) {
                        if (raw.isFirstRow()) pos - raw.position - 1 else pos - 4
                    } else pos
                } else if (holder?.itemView is SubContentRecyclerView) {
                    // For a nested row, the search starts at the entry directly above it.
                    lopPos = pos - 1
                } else {
                    // Other holders, the head included, get 3 with no focus change.
                    return 3
                }
                var downView: View? = null
                var i = 0
                // At most three passes are made, and a skipped title row uses one of them. A null
                // holder, meaning the position is not laid out or is out of range, ends the
                // search.
                while (downView == null && ++i <= 3) {
                    val findHolder: RecyclerView.ViewHolder? =
                        recyclerView.findViewHolderForAdapterPosition(lopPos)
                    if (findHolder == null) {
                        BLog.i(TAG, "find NULL :lopPos $lopPos")
                        break
                    }
                    if (findHolder is TitleVH || findHolder is ResultTitleVH) {
                        // title rows take no focus, step past them
                        lopPos--
                        continue
                    }
                    val position =
                        recyclerView.layoutManager?.findViewByPosition(lopPos)

                    // When the layout manager has no view at the position, FocusFinder's normal
                    // upward search from the focused view is used instead.
                    downView =
                        position ?: FocusFinder.getInstance()
                            .findNextFocus(recyclerView, focused, View.FOCUS_UP)

                    // For a nested list, focus goes to its first completely visible child; without
                    // one, 3 is returned and nothing scrolls.
                    if (downView is androidx.recyclerview.widget.RecyclerView) {
                        val complete = ViewUtils.findFirstCompletelyVisible(
                            downView as androidx.recyclerview.widget.RecyclerView
                        )
                        complete?.requestFocus()
                        if (complete == null) {
                            return 3
                        }
                        // Centers the target vertically: top 600, height 200 and a list 1080 high
                        // give 600 + 100 - 540 = 160 pixels down.
                        val downOffset =
                            downView.top + downView.height / 2 - recyclerView.height / 2
                        recyclerView.smoothScrollBy(0, downOffset)
                        BLog.i(TAG, "downOffset1 : $downOffset")
                        return 1
                    }
                    if (downView == null) {
                        continue
                    }
                    // Plain views are focused and centered the same way as nested lists.
                    downView?.requestFocus()
                    val downOffset =
                        downView.top + downView.height / 2 - recyclerView.height / 2
                    recyclerView.smoothScrollBy(0, downOffset)
                    BLog.i(TAG, "downOffset1 : $downOffset")
                    return 1
                }

                return 3
            }

            KeyEvent.KEYCODE_DPAD_DOWN -> {
                var lopPos: Int
                when {
                    // From the head, the search starts at the entry right after it.
                    holder is TopicHeadVH -> {
                        lopPos = pos + 1
                    }

                    holder is BaseVideoInfoItemBinder.CardHolder -> {
                        val raw = holder.itemView.getTag(LibViewIds.item_data)
                        lopPos = if (raw is TopicDisplayItem) {
                            when {
                                // Card targets come from the row helpers. With pos 5 and
                                // remainingCount() 3, a last-in-row card starts at 9 and any other
                                // card starts at 8 because fewer than four remain. Otherwise the
                                // target is pos + 4.
                                raw.isLastInRow() ->
                                    pos + raw.remainingCount() + 1

                                raw.remainingCount() < 4 ->
                                    pos + raw.remainingCount()

                                else ->
                                    pos + 4
                            }
                        } else pos
                    }

                    holder?.itemView is SubContentRecyclerView -> {
                        lopPos = pos + 1
                    }

                    else -> {
                        return 3
                    }
                }
                var downView: View? = null
                var i = 0
                while (downView == null && ++i <= 3) {
                    val findHolder: RecyclerView.ViewHolder? =
                        recyclerView.findViewHolderForAdapterPosition(lopPos)
                    if (findHolder == null) {
                        BLog.i(TAG, "find NULL :lopPos $lopPos")
                        break
                    }
                    if (findHolder is TitleVH || findHolder is ResultTitleVH) {
                        // title rows take no focus, step past them
                        lopPos++
                        continue
                    }
                    val position =
                        recyclerView.layoutManager?.findViewByPosition(lopPos)

                    downView =
                        position ?: FocusFinder.getInstance()
                            .findNextFocus(recyclerView, focused, View.FOCUS_DOWN)

                    if (downView is androidx.recyclerview.widget.RecyclerView) {
                        val complete = ViewUtils.findFirstCompletelyVisible(
                            downView as androidx.recyclerview.widget.RecyclerView
                        )
                        complete?.requestFocus()
                        if (complete == null) {
                            return 3
                        }
                        val downOffset =
                            downView.top + downView.height / 2 - recyclerView.height / 2
                        recyclerView.smoothScrollBy(0, downOffset)
                        BLog.i(TAG, "downOffset1 : $downOffset")
                        return 1
                    }
                    if (downView == null) {
                        continue
                    }
                    downView?.requestFocus()
                    val downOffset =
                        downView.top + downView.height / 2 - recyclerView.height / 2
                    recyclerView.smoothScrollBy(0, downOffset)
                    BLog.i(TAG, "downOffset1 : $downOffset")
                    return 1
                }
                // When the search found nothing, the list scrolls down a fixed 350 pixels and 1 is
                // returned.
                if (downView == null) {
                    recyclerView.smoothScrollBy(0, 350)
                    return 1
                }

                return 3
            }

            KeyEvent.KEYCODE_DPAD_LEFT -> {
                // Inside a nested row, horizontal moves are resolved by handleHorizontalKey, and 2
                // is returned whatever it did.
                if (focused is SubContentRecyclerView) {
                    handleHorizontalKey(
                        focused as TvRecyclerView,
                        focused.findFocus(),
                        event
                    )
                    return 2
                }
                // The head returns 1 for left and right, as do cards whose item reports
                // isRowStart(); all other holders return 3.
                if (holder is TopicHeadVH) {
                    return 1
                }
                return if ((holder?.itemView?.getTag(LibViewIds.item_data) as? TopicDisplayItem)?.isRowStart() == true) {
                    1
                } else 3
            }

            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                if (focused is SubContentRecyclerView) {
                    handleHorizontalKey(
                        focused as TvRecyclerView,
                        focused.findFocus(),
                        event
                    )
                    return 2
                }
                if (holder is TopicHeadVH) {
                    return 1
                }
                // Mirrors the left case, using isRowTail().
                return if ((holder?.itemView?.getTag(LibViewIds.item_data) as? TopicDisplayItem)?.isRowTail() == true) {
                    1
                } else 3
            }
        }

        return 3
    }

    /**
     * Looks for the next focusable view inside the nested list. Only when FocusFinder finds none
     * does it scroll the list one position toward the key; for example, a right press at position
     * 7 scrolls to 8.
     */
    private fun handleHorizontalKey(
        parent: TvRecyclerView,
        focusedChild: View,
        event: KeyEvent
    ) {
        // Any key other than left or right ends the call here.
        val direction = when (event.keyCode) {
            KeyEvent.KEYCODE_DPAD_LEFT -> View.FOCUS_LEFT
            KeyEvent.KEYCODE_DPAD_RIGHT -> View.FOCUS_RIGHT
            else -> null
        } ?: return

        val next = FocusFinder.getInstance().findNextFocus(parent, focusedChild, direction)
        if (next == null) {
            val currentPos = parent.getChildAdapterPosition(focusedChild)
            // Without an adapter nothing happens.
            val count = parent.adapter?.itemCount ?: return
            val offset = when (direction) {
                View.FOCUS_LEFT -> -1
                View.FOCUS_RIGHT -> 1
                else -> 0
            }
            val target = currentPos + offset
            // A focused child not found in the adapter gives position -1 and fails this check.
            if (currentPos in 0 until count) {
                parent.smoothScrollToPosition(target)
            }
            return
        }
    }

    companion object {
        private const val TAG = "TopicInterceptListener"
    }
}

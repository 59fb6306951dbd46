/*
 * Decides, on each D-pad up or down key-down while a RecyclerView holds focus, whether the caller
 * should consume the key. onKeyEvent filters the event. handleVerticalKey asks FocusFinder where
 * focus would go next. dispatchFocusResult compares that target with the list's first focusable
 * child and passes the verdict to onResult. No state is kept between calls, and onResult is called
 * at most once per event, synchronously.
 */
package com.galrator.tv.yst.ui.main.content

import android.view.FocusFinder
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.vallevan.tab.ViewIds

/**
 * @Description 拦截上下键事件
 */
object DpadFocusHelper {

    /**
     * Loop indexes are passed to findViewByPosition as adapter positions, starting at 0. The scan
     * stops at the first position with no laid-out view, so if position 0 is scrolled away the
     * result is null.
     */
    private fun findFirstFocusableChild(layoutManager: RecyclerView.LayoutManager): View? {
        var firstChild: View? = null
        val count = layoutManager.childCount
        for (i in 0 until count) {
            val child = layoutManager.findViewByPosition(i) ?: break
            if (child.hasFocusable()) {
                firstChild = child
                break
            }
            if (i + 1 >= count) break
        }
        return firstChild
    }

    /**
     * Climbs the parent chain from view and returns the ancestor, or view itself, whose parent is
     * rv, which is the list item holding it. A null input gives null.
     */
    private fun findRecyclerChild(view: View?, rv: RecyclerView): View? {
        var item: View? = view ?: return null
        while (item?.parent != rv) {
            val p = item?.parent
            item = if (p is View) p else null
        }
        return item
    }

    private fun handleVerticalKey(
        event: KeyEvent,
        rv: RecyclerView,
        onResult: (shouldIntercept: Boolean) -> Unit
    ) {
        // Any key other than UP is treated as FOCUS_DOWN; onKeyEvent only passes UP or DOWN here.
        val direction = if (event.keyCode == KeyEvent.KEYCODE_DPAD_UP) View.FOCUS_UP else View.FOCUS_DOWN
        val focusedChild = rv.focusedChild

        // Searches inside the focused item first, so a move between views within one item is
        // found. If the focused child is not a ViewGroup, or nothing is found inside it, the
        // search runs again across the whole RecyclerView.
        val next = (focusedChild as? ViewGroup)?.let { focusedGroup ->
            FocusFinder.getInstance().findNextFocus(
                focusedGroup,
                focusedGroup.findFocus(),
                direction
            )
        } ?: FocusFinder.getInstance().findNextFocus(rv, rv.focusedChild, direction)

        dispatchFocusResult(rv.focusedChild, next, direction, rv, onResult)
    }

    /**
     * True when the item's own focused child is the header title or header menu, so key presses
     * from either header view are always intercepted.
     */
    private fun isHeaderFocused(focused: View): Boolean {
        val group = focused as? ViewGroup
        val isTitleFocused = group?.focusedChild?.id == ViewIds.header_title
        val isMenuFocused  = group?.focusedChild?.id == ViewIds.header_menu
        return isTitleFocused || isMenuFocused
    }

    /**
     * A top of exactly 0 never counts as the same row, even when both views sit at 0.
     */
    private fun isOnSameRow(focused: View, first: View?): Boolean {
        return first?.let { it.top != 0 && it.top == focused.top } ?: false
    }

    /**
     * A candidate whose top is 0 never counts as below, whatever first's bottom is.
     */
    private fun isBelowView(candidate: View, first: View): Boolean {
        return candidate.top != 0 && candidate.top >= first.bottom
    }

    private fun dispatchFocusResult(
        focused: View,
        next: View?,
        dir: Int,
        rv: RecyclerView,
        onResult: (Boolean) -> Unit
    ) {
        val layoutManager = rv.layoutManager ?: return
        val firstFocusable = findFirstFocusableChild(layoutManager)
        val nextRecycler = findRecyclerChild(next, rv)

        // Second branch: moving up with no target while on the first focusable row is intercepted.
        // Third branch example: first focusable spans top 40 to bottom 200. A target item with top
        // 40 is not below it, so the key is intercepted; one with top 220 lets the key through.
        val should = when {
            isHeaderFocused(focused) -> true
            nextRecycler == null && dir == View.FOCUS_UP && isOnSameRow(focused, firstFocusable) -> true
            firstFocusable != null && nextRecycler != null && !isBelowView(nextRecycler, firstFocusable) -> true
            else -> false
        }
        onResult(should)
    }

    fun onKeyEvent(
        event: KeyEvent?,
        rv: RecyclerView?,
        onResult: (shouldIntercept: Boolean) -> Unit
    ) {
        // A null event or list, any action other than ACTION_DOWN, or a list without focus leaves
        // onResult uncalled.
        event ?: return
        rv ?: return
        if (event.action != KeyEvent.ACTION_DOWN || !rv.hasFocus()) return

        when (event.keyCode) {
            KeyEvent.KEYCODE_DPAD_UP,
            KeyEvent.KEYCODE_DPAD_DOWN -> handleVerticalKey(event, rv, onResult)
        }
    }
}

/*
 * Decides how the main content list reacts to D-pad keys on a TV screen. interceptKey reads the
 * key code and action and finds the focused item's position in the outer TvRecyclerView. For up
 * and down it steps that position by an amount set by the row's view holder type, then searches up
 * to three positions for a view it can focus. Once it has a target it requests focus there and
 * smooth-scrolls the outer list so the target's centre moves toward the list's centre. Header rows
 * are recognised by the headerContainer id plus a string tag, and nested SubContentRecyclerView
 * rows have their own onInterceptListener consulted before the outer search. The object keeps no
 * state: every call works only from its arguments and the views' current layout.
 */
package com.galrator.tv.yst.ui.main.content.other

import android.app.Activity
import android.util.Log
import android.view.FocusFinder
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galrator.tv.yst.player.utils.ViewUtils
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.ui.main.content.NewSection
import com.galrator.tv.yst.ui.main.content.recommend.FirstRecommendVH
import com.galrator.tv.yst.ui.main.content.viewholder.MultiTailVH
import com.galrator.tv.yst.ui.main.content.viewholder.RecommendMoreVH
import com.galrator.tv.yst.ui.main.content.viewholder.SubContentBangumiMoreVH
import com.galrator.tv.yst.ui.main.content.viewholder.SubContentLandscapeBangumiVH
import com.galrator.tv.yst.ui.main.content.viewholder.SubContentLandscapeHotVH
import com.galrator.tv.yst.ui.main.content.viewholder.SubContentLandscapeMoreVH
import com.galrator.tv.yst.ui.main.content.viewholder.SubContentVH
import com.galrator.tv.yst.ui.main.content.viewholder.SubContentVerticalBangumiVH
import com.galrator.tv.yst.ui.main.content.viewholder.SubContentVerticalHotVH
import com.galrator.tv.yst.ui.main.content.viewholder.SubContentVerticalMoreVH
import com.galrator.tv.yst.ui.main.content.viewholder.TailVH
import com.galrator.tv.yst.ui.main.content.viewholder.TextVH
import com.galrator.tv.yst.ui.main.content.viewholder.TitleAutoPlayVH
import com.galrator.tv.yst.widget.SubContentRecyclerView
import com.galrator.tv.yst.widget.TvRecyclerView
import com.vallevan.lib.IMain
import com.vallevan.tab.ViewIds
import tv.danmaku.android.log.BLog

/**
 * Stateless singleton. Its three helpers are private, so interceptKey is the only entry point.
 */
object FocusNavigator {


    private fun doNothing() {

    }

    /**
     * Gives focus to one cell of a header group and scrolls the outer list toward it. Its only
     * caller is the up branch, when the search meets a header holder. The group's tag is checked
     * first and then the adapter's type. The first match wins, and each matching branch returns. A
     * null group does nothing.
     */
    private fun scrollGroupIntoView(group: ViewGroup?, recyclerView: TvRecyclerView) {
        if (group != null) {
            // Centring formula used throughout: the cell's top, plus its parent's top (one level
            // up), plus half the cell's height gives its centre. Subtracting half the list height
            // gives the scroll distance. For example, cell top 300, parent top 100, height 200 and
            // list height 1000 give 300+100+100-500 = 0, so there is no scroll.
            if (group.tag == "1") {
                val focusView = group.findViewById<View>(ViewIds.fourthCell)
                if (focusView != null) {
                    focusView.requestFocus()
                    val offset = focusView.top + ((focusView.parent as? View)?.top ?: 0) + focusView.height / 2
                    recyclerView.smoothScrollBy(0, offset - recyclerView.height / 2)
                }
                return
            }

            // Tag 13 focuses and centres secondCell with the same formula.
            if (group.tag == "13") {
                val focusView = group.findViewById<View>(ViewIds.secondCell)
                if (focusView != null) {
                    focusView.requestFocus()
                    val offset = focusView.top + ((focusView.parent as? View)?.top ?: 0) + focusView.height / 2
                    recyclerView.smoothScrollBy(0, offset - recyclerView.height / 2)
                }
                return
            }

            // Tag 17 splits the roles. secondCard takes focus, but the scroll distance is measured
            // from thirdCell's centre, so a missing thirdCell is not checked before use.
            if (group.tag == "17") {
                val focusView = group.findViewById<View>(ViewIds.secondCard)
                val offsetView = group.findViewById<View>(ViewIds.thirdCell)
                if (focusView != null) {
                    focusView.requestFocus()
                    val offset = offsetView!!.top + ((offsetView.parent as? View)?.top ?: 0) + offsetView.height / 2
                    recyclerView.smoothScrollBy(0, offset - recyclerView.height / 2)
                }
                return
            }

            // Tag 18 focuses the whole group instead of a cell and scrolls the list back to
            // position 0 instead of centring.
            if (group.tag == "18") {
                group.requestFocus()
                recyclerView.smoothScrollToPosition(0)
                return
            }

            // Past the tag checks, the adapter's type picks the behaviour. If the adapter is not a
            // MainOtherRvAdapter, each type comparison sees null and fails, so control reaches the
            // thirdCell default at the end.
            if (recyclerView.run { this.adapter as? MainOtherRvAdapter }?.type == 0) {
                // Type 0 treats the group as a nested RecyclerView. When no visible child is
                // returned, no focus moves, but the list still scrolls to the top.
                val firstView = ViewUtils.findFirstCompletelyVisible(group as? RecyclerView)
                firstView?.requestFocus()
                recyclerView.smoothScrollToPosition(0)
                return
            }

            // Type 2 focuses firstCell if present, and always scrolls to position 0.
            if (recyclerView.run { adapter as? MainOtherRvAdapter }?.type == 2) {
                group.findViewById<View>(ViewIds.firstCell)?.requestFocus()
                recyclerView.smoothScrollToPosition(0)
                return
            }

            // Types 8 and 111 behave like tag 1: fourthCell takes focus and is centred.
            if (recyclerView.run { adapter as? MainOtherRvAdapter }?.type == 8) {
                val focusView = group.findViewById<View>(ViewIds.fourthCell)
                if (focusView != null) {
                    focusView.requestFocus()
                    val offset = focusView.top + ((focusView.parent as? View)?.top ?: 0) + focusView.height / 2
                    recyclerView.smoothScrollBy(0, offset - recyclerView.height / 2)
                }
               return
            }

            if (recyclerView.run { adapter as? MainOtherRvAdapter }?.type == 111) {

                val focusView = group.findViewById<View>(ViewIds.fourthCell)
                if (focusView != null) {
                    focusView.requestFocus()
                    val offset = focusView.top + ((focusView.parent as? View)?.top ?: 0) + focusView.height / 2
                    recyclerView.smoothScrollBy(0, offset - recyclerView.height / 2)
                }
                return
            }

            // Default anchor is thirdCell. If the group has no such cell, neither focus nor scroll
            // changes.
            val focusView = group.findViewById<View>(ViewIds.thirdCell)
            if (focusView != null) {
                focusView.requestFocus()
                val offset = focusView.top + ((focusView.parent as? View)?.top ?: 0) + focusView.height / 2
                recyclerView.smoothScrollBy(0, offset - recyclerView.height / 2)
                return
            }
        }

    }


    /**
     * Jumps the outer list to its first item without animation. Then, only when the activity
     * implements IMain, it calls go2Title. A null or non-IMain activity gets just the jump.
     */
    private fun scrollToTopAndGoTitle(recyclerView: RecyclerView, activity: Activity?) {
        recyclerView.scrollToPosition(0)
        (activity as? IMain)?.go2Title()
    }

    /**
     * Forwards dx and dy to smoothScrollBy. The down branch uses it for header anchoring.
     */
    private fun scrollBy(recyclerView: TvRecyclerView, dx: Int, dy: Int) {
        doNothing()
        recyclerView.smoothScrollBy(dx, dy)
    }

    // Handles a D-pad key (19 up, 20 down, 21 left, 22 right) on the focused item; the result is the intercept code (1 or 2).
    fun interceptKey(event: KeyEvent, recyclerView: TvRecyclerView, focused: View, activity: Activity?): Int {
        Log.i("GlobalRecycledViewPool"," onIntercept downgrade ")
        // Layout position of the focused child in the outer list. It seeds the step arithmetic
        // below and is passed to findViewHolderForAdapterPosition.
        var position = recyclerView.getChildLayoutPosition(focused)
        val type = event.keyCode
        // Up, left and right act only on ACTION_DOWN. The down branch also reacts to ACTION_UP for
        // some header tags. Every other action, and any other key code, ends with 1. A 2 is
        // returned only on paths that request no focus, though some of them still scroll.
        when (type) {
            KeyEvent.KEYCODE_DPAD_UP -> {
                if (event.action == KeyEvent.ACTION_DOWN) {
                    // A focused header container keeps the up key (2) before any nested or
                    // position logic runs.
                    if (focused.id == ViewIds.headerContainer) {
                        return 2
                    }
                    val isTop: Boolean
                    val allowDispatch: Boolean
                    // For nested rows, isTop is read only when the row does not allow dispatch;
                    // allowDispatch true forces isTop false. The nested row's listener then gets
                    // the event with the row's focused descendant, and a result of 1 ends handling
                    // here with 1.
                    if (focused is SubContentRecyclerView) {
                        allowDispatch = focused.allowDispatch
                        isTop = if (!allowDispatch) {
                            focused.isStart()
                        } else {
                            false
                        }
                        if (focused.onInterceptListener?.onIntercept(
                                event,
                                focused as TvRecyclerView,
                                focused.findFocus()
                            ) == 1
                        ) {
                            val findFocus = focused.findFocus()
                            // If the inner focus now sits on topEntry, the outer list scrolls up
                            // by the gap between the nested row's bottom and the list's bottom,
                            // but only when that gap exceeds 50. For example, list height 1080 and
                            // row bottom 900 give a gap of 180 and a scroll of -180.
                            if (findFocus != null && findFocus.id == ViewIds.topEntry) {
                                val offset = recyclerView.height - (focused as SubContentRecyclerView).bottom
                                if (offset > 50) {
                                    recyclerView.smoothScrollBy(0, -offset)
                                }
                            }
                            return 1
                        }
                    } else {
                        allowDispatch = true
                        isTop = false
                    }
                    // A nested row that blocks dispatch and is not at its start keeps the key.
                    // Non-nested views always continue, since their allowDispatch is true.
                    if (!allowDispatch && !isTop) {
                        return 2
                    }
                    // Moves the position to the item above. Hot grids step back 6 (vertical) or 4
                    // (landscape) positions; when the section reports isTop, getTopDiff gives the
                    // exact distance. "More" rows step back 6 or 4, bangumi cards a row as on the
                    // way down, and single-item rows step back 1.
                    val supVh = recyclerView.findViewHolderForAdapterPosition(position)
                    // When focused.tag is not a NewSection, the hot-grid cases keep the current
                    // position. A holder of an unlisted type, or null for a position not laid out,
                    // also keeps it, so the search starts on the current row.
                    position = if (supVh is SubContentVerticalHotVH || supVh is TextVH) {
                        if (focused.tag is NewSection) {
                            val section = focused.tag as NewSection
                            if (section.isTop) {
                                position - section.topDiff
                            } else {
                                position - 6
                            }
                        } else {
                            position
                        }
                    } else if (supVh is SubContentLandscapeHotVH) {
                        if (focused.tag is NewSection) {
                            val section = focused.tag as NewSection
                            if (section.isTop) {
                                position - section.topDiff
                            } else {
                                position - 4
                            }
                        } else {
                            position
                        }
                    } else if (supVh is SubContentVerticalMoreVH) {
                        position - 6
                    } else if (supVh is SubContentLandscapeMoreVH || supVh is RecommendMoreVH || supVh is SubContentBangumiMoreVH) {
                        position - 4
                    } else if (supVh is SubContentVH || supVh is TitleAutoPlayVH) {
                        position - 1
                    } else if (supVh is SubContentVerticalBangumiVH) {
                        // A twoSpan row steps back 5 instead of 6. For example, position 20 in a
                        // twoSpan vertical bangumi row targets 15.
                        position - if (supVh.twoSpan) 5 else 6
                    } else if (supVh is SubContentLandscapeBangumiVH) {
                        position - 4
                    } else {
                        position
                    }
                    var upView: View? = null
                    var count = 0
                    // At most three positions are tried. A negative position means the search
                    // passed the first item, so the list jumps to 0 and the activity's title step
                    // runs.
                    while (++count <= 3) {
                        if (position < 0) {
                            scrollToTopAndGoTitle(recyclerView, activity)
                            return 1
                        }
                        val loopVh =
                            recyclerView.findViewHolderForAdapterPosition(position)
                        BLog.i("TvRecyclerView", "loopVh is : $loopVh $position")
                        // Header holders are handled by the final else, which works on the item at
                        // position 0 whatever position the header was met at.
                        if (loopVh !is FirstRecommendVH && loopVh !is FocusPictureHeaderVH && loopVh !is VipHeaderVH) {
                            if (loopVh is SubContentVerticalHotVH || loopVh is SubContentVerticalMoreVH || loopVh is SubContentLandscapeHotVH || loopVh is SubContentLandscapeMoreVH || loopVh is TextVH || loopVh is SubContentVH || loopVh is SubContentLandscapeBangumiVH || loopVh is SubContentVerticalBangumiVH || loopVh is RecommendMoreVH || loopVh is SubContentBangumiMoreVH) {
                                // FocusFinder searches the whole outer list from focused in
                                // direction 33, the platform's FOCUS_UP value, so the result may
                                // lie outside the holder at position. The view laid out at
                                // position is used only when the search finds nothing.
                                upView = FocusFinder.getInstance().findNextFocus(
                                    recyclerView,
                                    focused,
                                    33
                                )
                                if (upView == null) {
                                    upView =
                                        recyclerView.layoutManager?.findViewByPosition(position)
                                }
                                // For SubContentVH the found view may be a card inside a nested
                                // list. superFocused climbs one parent, or two when the direct
                                // parent is an itemContainer, to reach that list.
                                if (loopVh is SubContentVH) {
                                    var superFocused = upView?.parent as? View
                                    if (superFocused != null && superFocused.id == ViewIds.itemContainer) {
                                        superFocused = superFocused.parent as? View
                                    }
                                    // When the found view is the nested list's first child but not
                                    // adapter item 0, focus moves to child index childCount/2 - 1,
                                    // near the middle of what is laid out. For example, 7 children
                                    // give index 2. The swap happens only when that index is above
                                    // 0, so fewer than 4 children keep the first child.
                                    if (upView != null && upView.id == ViewIds.itemCard && superFocused is RecyclerView && superFocused.getChildAt(
                                            0
                                        ) == upView
                                    ) {
                                        val sureFocus = superFocused.getChildAdapterPosition(
                                            upView
                                        )
                                        if (sureFocus != 0) {
                                            val focusId = -1 + superFocused.childCount / 2
                                            if (focusId > 0) {
                                                upView = superFocused.getChildAt(focusId)
                                            }
                                        }
                                    }
                                    upView?.requestFocus()
                                    // This scroll centres the container rather than the card. Its
                                    // centre is bottom - height/2, and upOffset is half the list
                                    // height minus that centre. For example, bottom 400, height
                                    // 300 and list height 1000 give centre 250, upOffset 250 and a
                                    // scroll of -250. A null superFocused falls through to the
                                    // generic handling below.
                                    if (superFocused != null) {
                                        val center = superFocused.bottom - superFocused.height / 2
                                        val upOffset = recyclerView.height / 2 - center
                                        recyclerView.smoothScrollBy(0, -upOffset)
                                        BLog.i("TvRecyclerView", "upOffset : $upOffset")
                                        return 1
                                    }
                                }
                                // Generic centring uses upView's bottom and height, which are
                                // measured in its parent's coordinates. The scroll happens even
                                // when requestFocus returns false; that result is only logged.
                                if (upView != null) {
                                    val upOffset =
                                        recyclerView.height / 2 - (upView.bottom - upView.height / 2)
                                    val focusSuccess = upView.requestFocus()
                                    recyclerView.smoothScrollBy(0, -upOffset)
                                    BLog.i("TvRecyclerView", "upOffset : $upOffset $focusSuccess")
                                    return 1
                                }
                            } else if (loopVh is TitleAutoPlayVH) {
                                // TitleAutoPlayVH names its own focus target, and positions are
                                // taken on screen, so nesting depth does not matter. offsetRes is
                                // the target's bottom below the list's top, and subtracting half
                                // its height gives the centre. For example, 200 below the top with
                                // height 100 gives 300, then centre 250; with list height 1000,
                                // upOffset is 250 and the scroll is -250.
                                val findFocus = loopVh.requestFocusView()
                                val upP = TvUtils.getViewPositionOnScreen(findFocus)
                                val containerP = TvUtils.getViewPositionOnScreen(recyclerView)
                                val offsetRes =
                                    upP.get(1) - containerP.get(1) + findFocus.height
                                val top = findFocus.height / 2
                                val upOffset = recyclerView.height / 2 - (offsetRes - top)
                                val focusSuccess = findFocus.requestFocus()
                                recyclerView.smoothScrollBy(0, -upOffset)
                                BLog.i("TvRecyclerView", "upOffset : $upOffset $focusSuccess")
                                return 1
                            } else {
                                // Any other holder, including null for a position not laid out,
                                // moves the search one more position up.
                                position--
                            }
                            BLog.i("TvRecyclerView", "upView is : $upView")
                        } else {
                            // The item at position 0 is handed to scrollGroupIntoView. If that
                            // item is not laid out or is not a ViewGroup, the list only scrolls up
                            // 200.
                            val firstView = recyclerView.layoutManager?.findViewByPosition(0)
                            if (firstView as? ViewGroup != null) {
                                scrollGroupIntoView(firstView as? ViewGroup, recyclerView)
                                return 1
                            }
                            recyclerView.smoothScrollBy(0, -200)
                            return 1
                        }
                    }
                    // Three tries without a target end in a plain 200 upward scroll that still
                    // returns 1.
                    recyclerView.smoothScrollBy(0, -200)
                    return 1
                }
                return 1
            }
            KeyEvent.KEYCODE_DPAD_DOWN -> {
                // On key release, a tag 1 header keeps the key without scrolling. Tags 8, 13 and
                // 17 may centre an anchor cell before returning 2. These checks come before the
                // ACTION_DOWN block.
                if (focused.id == ViewIds.headerContainer && event.action == KeyEvent.ACTION_UP && focused.tag == "1") {
                    return 2
                }
                if (focused.id == ViewIds.headerContainer && event.action == KeyEvent.ACTION_UP && focused.tag == "8") {
                    // focusedChild is the header's direct child that holds focus. For tag 8, a
                    // focus on the third to sixth cell centres fourthCell; any other focus scrolls
                    // nothing.
                    val superFocused = (focused as? ViewGroup)?.focusedChild
                    val sureFocus = superFocused?.id
                    if (sureFocus == ViewIds.fourthCell || sureFocus == ViewIds.fifthCell || sureFocus == ViewIds.sixthCell || sureFocus == ViewIds.thirdCell) {
                        val anchorView = focused.findViewById<View>(ViewIds.fourthCell)
                        if (anchorView != null) {
                            scrollBy(
                                recyclerView,
                                0,
                                anchorView.top + ((anchorView.parent as? View)?.top ?: 0) + anchorView.height / 2 - recyclerView.height / 2
                            )
                        }
                    }
                    return 2
                }
                if (focused.id == ViewIds.headerContainer && event.action == KeyEvent.ACTION_UP && focused.tag == "13") {
                    val superFocused = (focused as? ViewGroup)?.focusedChild
                    val sureFocus = superFocused?.id
                    if (sureFocus == ViewIds.secondCell || sureFocus == ViewIds.thirdCell || sureFocus == ViewIds.fourthCell || sureFocus == ViewIds.fifthCell) {
                        val anchorView = focused.findViewById<View>(ViewIds.fourthCell)
                        if (anchorView != null) {
                            scrollBy(
                                recyclerView,
                                0,
                                anchorView.top + ((anchorView.parent as? View)?.top ?: 0) + anchorView.height / 2 - recyclerView.height / 2
                            )
                        }
                    }
                    return 2
                }
                if (focused.id == ViewIds.headerContainer && event.action == KeyEvent.ACTION_UP && focused.tag == "17") {
                    var superFocused = (focused as? ViewGroup)?.focusedChild
                    // Tag 17 cards sit inside a cardGroup, so the lookup goes one level deeper
                    // before comparing ids. The anchor here is thirdCell.
                    if (superFocused != null && superFocused.id == ViewIds.cardGroup) {
                        superFocused = (superFocused as? ViewGroup)?.focusedChild
                    }
                    val sureFocus = superFocused?.id
                    if (sureFocus == ViewIds.firstCard || sureFocus == ViewIds.secondCard || sureFocus == ViewIds.thirdCell || sureFocus == ViewIds.fourthCell) {
                        val anchorView = focused.findViewById<View>(ViewIds.thirdCell)
                        if (anchorView != null) {
                            scrollBy(
                                recyclerView,
                                0,
                                anchorView.top + ((anchorView.parent as? View)?.top ?: 0) + anchorView.height / 2 - recyclerView.height / 2
                            )
                        }
                    }
                    return 2
                }
                if (event.action == KeyEvent.ACTION_DOWN) {
                    var downView: View? = null
                    // On press, the header tag decides whether the key is kept (2), passed to the
                    // generic code below, or sent straight to position 2.
                    if (focused.id == ViewIds.headerContainer) {
                        var focusId = (focused as? ViewGroup)?.focusedChild
                        val focusTag = focused.tag
                        if (focusTag == "1") {
                            val tagId = focusId?.id
                            // Tag 1: while focus is outside the third to sixth cells, the key is
                            // kept. Inside firstGrid with a laid-out focused child group, focusId
                            // descends two levels so the inner cell's id is compared. Only the
                            // listed ids centre fourthCell before returning 2.
                            if (tagId != ViewIds.fourthCell && tagId != ViewIds.fifthCell && tagId != ViewIds.sixthCell && tagId != ViewIds.thirdCell) {
                                val childGroup = (focusId as? ViewGroup)?.focusedChild as? ViewGroup
                                if (focusId != null && focusId.id == ViewIds.firstGrid && (childGroup?.childCount ?: 0) > 0) {
                                    val childView = (focusId as? ViewGroup)?.focusedChild
                                    focusId = (childView as? ViewGroup)?.focusedChild
                                }
                                val anchorView = focused.findViewById<View>(ViewIds.fourthCell)
                                val childId = focusId?.id
                                if (childId == ViewIds.firstGrid || childId == ViewIds.secondGrid || childId == ViewIds.firstCell || childId == ViewIds.thirdCell) {
                                    scrollBy(
                                        recyclerView,
                                        0,
                                        anchorView!!.top + ((anchorView.parent as? View)?.top ?: 0) + anchorView.height / 2 - recyclerView.height / 2
                                    )
                                }
                                return 2
                            }
                        } else if (focusTag == "3") {
                            // Tag 3: the first and second cells look up thirdCell in their
                            // grandparent and centre it. Other cells continue to the generic
                            // handling.
                            if (focusId != null && (focusId.id == ViewIds.firstCell || focusId.id == ViewIds.secondCell)) {
                                val grandParent = focusId.parent?.parent as? ViewGroup
                                val anchorView = grandParent?.findViewById<View>(ViewIds.thirdCell)
                                if (anchorView != null) {
                                    scrollBy(
                                        recyclerView,
                                        0,
                                        anchorView.top + ((anchorView.parent as? View)?.top ?: 0) + anchorView.height / 2 - recyclerView.height / 2
                                    )
                                }
                                return 2
                            }
                        } else if (focusTag == "2") {
                            // Tag 2: the second and fourth cells keep the key. The first, third
                            // and fifth cells, like any others, continue below.
                            if (focusId?.id == ViewIds.secondCell || focusId?.id == ViewIds.fourthCell) {
                                return 2
                            }
                            if (focusId?.id == ViewIds.firstCell || focusId?.id == ViewIds.thirdCell || focusId?.id == ViewIds.fifthCell) {
                                doNothing()
                            }
                        } else if (focusTag == "8") {
                            val childId = focusId?.id
                            // Tags 8 and 13 keep the key unless focus is on one of the listed
                            // cells, which continue to the generic code.
                            if (childId != ViewIds.fourthCell && childId != ViewIds.fifthCell && childId != ViewIds.sixthCell && childId != ViewIds.thirdCell) {
                                return 2
                            }
                        } else if (focusTag == "13") {
                            val childId = focusId?.id
                            if (childId != ViewIds.secondCell && childId != ViewIds.thirdCell && childId != ViewIds.fourthCell && childId != ViewIds.fifthCell) {
                                return 2
                            }
                        } else if (focusTag == "17") {
                            var childView = (focused as? ViewGroup)?.focusedChild
                            if (childView != null && childView.id == ViewIds.cardGroup) {
                                childView = (childView as? ViewGroup)?.focusedChild
                            }
                            val childId = childView?.id
                            // Tag 17 continues only from secondCard or the third and fourth cells,
                            // after descending through cardGroup as on release.
                            if (childId != ViewIds.secondCard && childId != ViewIds.thirdCell && childId != ViewIds.fourthCell) {
                                return 2
                            }
                        } else if (focusTag != "18") {
                            downView = recyclerView.layoutManager?.findViewByPosition(2)
                            if (downView != null) {
                                // For example, item top 800, height 400 and list height 1080 give
                                // 800+200-540 = 460, a scroll down.
                                val downOffset =
                                    downView.top + downView.height / 2 - recyclerView.height / 2
                                val focusSuccess = downView.requestFocus()
                                recyclerView.smoothScrollBy(0, downOffset)
                                BLog.i("TvRecyclerView", "downOffset : $downOffset $focusSuccess")
                                return 1
                            }
                        }
                    }
                    val isBottom: Boolean
                    val allowDispatch: Boolean
                    // Mirrors the up branch with isBottom. When the inner focus ends on
                    // bottomEntry and less than 100 remains between the nested row's bottom and
                    // the list's bottom (negative when it overhangs), the list scrolls 200 down.
                    if (focused is SubContentRecyclerView) {
                        allowDispatch = focused.allowDispatch
                        isBottom = if (!allowDispatch) {
                            focused.isBottom()
                        } else {
                            false
                        }
                        if (focused.onInterceptListener?.onIntercept(
                                event,
                                focused as TvRecyclerView,
                                focused.findFocus()
                            ) == 1) {
                            val findFocus = focused.findFocus()
                            if (findFocus != null && findFocus.id == ViewIds.bottomEntry) {
                                val offset = recyclerView.height - (focused as SubContentRecyclerView).bottom
                                if (offset < 100) {
                                    recyclerView.smoothScrollBy(0, 200)
                                }
                            }
                            return 1
                        }
                    } else {
                        allowDispatch = true
                        isBottom = false
                    }
                    // A nested row that blocks dispatch and is not at its bottom keeps the key.
                    if (!allowDispatch && !isBottom) {
                        return 2
                    }
                    if (downView == null) {
                        var isLastLine = recyclerView.findViewHolderForAdapterPosition(position)
                        // Steps mirror the up direction, using section.endDiff at a section's
                        // bottom. More rows, SubContentVH and TitleAutoPlayVH advance only 1 here.
                        // For example, a vertical hot grid at position 10 that is not at its
                        // bottom targets 16.
                        position = if (isLastLine is SubContentVerticalHotVH || isLastLine is TextVH) {
                            if (focused.tag is NewSection) {
                                val section = focused.tag as NewSection
                                if (section.isBottom) {
                                    position + section.endDiff
                                } else {
                                    position + 6
                                }
                            } else {
                                position
                            }
                        } else if (isLastLine is SubContentLandscapeHotVH) {
                            if (focused.tag is NewSection) {
                                val section = focused.tag as NewSection
                                if (section.isBottom) {
                                    position + section.endDiff
                                } else {
                                    position + 4
                                }
                            } else {
                                position
                            }
                        } else if (isLastLine is SubContentVerticalMoreVH || isLastLine is SubContentLandscapeMoreVH || isLastLine is SubContentVH || isLastLine is TitleAutoPlayVH || isLastLine is RecommendMoreVH || isLastLine is SubContentBangumiMoreVH) {
                            position + 1
                        } else if (isLastLine is SubContentVerticalBangumiVH) {
                            position + if (isLastLine.twoSpan) 5 else 6
                        } else if (isLastLine is SubContentLandscapeBangumiVH) {
                            position + 4
                        } else {
                            position
                        }
                        var count = 0
                        // Up to three candidates. Each unmatched holder, including null, advances
                        // the search by one.
                        while (++count <= 3) {
                            isLastLine = recyclerView.findViewHolderForAdapterPosition(position)
                            if (isLastLine is SubContentVerticalHotVH || isLastLine is SubContentVerticalMoreVH || isLastLine is SubContentLandscapeHotVH || isLastLine is SubContentLandscapeMoreVH || isLastLine is TextVH || isLastLine is SubContentVH || isLastLine is SubContentVerticalBangumiVH || isLastLine is SubContentLandscapeBangumiVH || isLastLine is RecommendMoreVH || isLastLine is SubContentBangumiMoreVH) {
                                // Here the view laid out at position is tried first, and
                                // FocusFinder with 130 (the platform's FOCUS_DOWN value) only as a
                                // fallback, the reverse order of the up branch.
                                downView = recyclerView.layoutManager?.findViewByPosition(position)
                                if (downView == null) {
                                    downView = FocusFinder.getInstance().findNextFocus(
                                        recyclerView,
                                        focused,
                                        130
                                    )
                                }
                                // A nested list target gets focus on its first completely visible
                                // child while the whole nested list is centred. If no such child
                                // is returned, the generic block below focuses the list view
                                // itself.
                                if (downView is RecyclerView) {
                                    val firstVisible = ViewUtils.findFirstCompletelyVisible(downView)
                                    firstVisible?.requestFocus()
                                    if (firstVisible != null) {
                                        val downOffset = downView.top + downView.height / 2 - recyclerView.height / 2
                                        recyclerView.smoothScrollBy(0, downOffset)
                                        BLog.i("TvRecyclerView", "downOffset : $downOffset")
                                        return 1
                                    }
                                }
                                if (downView != null) {
                                    val downOffset =
                                        downView.top + downView.height / 2 - recyclerView.height / 2
                                    val focusSuccess = downView.requestFocus()
                                    recyclerView.smoothScrollBy(0, downOffset)
                                    BLog.i("TvRecyclerView", "downOffset : $downOffset $focusSuccess")
                                    return 1
                                }
                            } else if (isLastLine is TailVH) {
                                recyclerView.layoutManager?.findViewByPosition(position)?.requestFocus()
                                recyclerView.smoothScrollBy(0, 666)
                                return 1
                            } else if (isLastLine is MultiTailVH) {
                                isLastLine.requestFocusView().requestFocus()
                                recyclerView.smoothScrollBy(0, 666)
                                return 1
                            } else if (isLastLine is TitleAutoPlayVH) {
                                // TitleAutoPlayVH focuses the view it names and scrolls a fixed
                                // 200.
                                isLastLine.requestFocusView().requestFocus()
                                recyclerView.smoothScrollBy(0, 200)
                                return 1
                            } else {
                                position += 1
                            }
                            BLog.i("TvRecyclerView", "downView is : $downView")
                        }
                        // After three misses the list scrolls 200 down. Execution then continues
                        // into the block below, so a second scroll is issued in the same call.
                        recyclerView.smoothScrollBy(0, 200)
                    }
                    // isBottom is true only for a nested row that blocks dispatch and reports its
                    // bottom. In that case the inner focused view is centred, using focused.top
                    // plus the inner view's top. Otherwise the focused row itself is centred.
                    if (isBottom) {
                        val innerFocus = focused.findFocus()
                        if (innerFocus != null) {
                            recyclerView.smoothScrollBy(
                                0,
                                focused.top + innerFocus.top + innerFocus.height / 2 - recyclerView.height / 2
                            )
                        }
                    } else {
                        val downOffset =
                            focused.top + focused.height / 2 - recyclerView.height / 2
                        recyclerView.smoothScrollBy(0, downOffset)
                        BLog.i("TvRecyclerView", "downOffset - null : $downOffset")
                    }
                    return 1
                }
                return 1
            }
            KeyEvent.KEYCODE_DPAD_LEFT -> {
                if (event.action == KeyEvent.ACTION_DOWN) {
                    val supVh = recyclerView.findViewHolderForAdapterPosition(position)
                    // Left depends on row type. Hot grids return 1 only when their NewSection
                    // reports isLeft. Bangumi rows always return 1, and everything else returns 2.
                    return if (!(supVh is SubContentVerticalHotVH || supVh is TextVH)) {
                        if (supVh is SubContentLandscapeHotVH) {
                            if (focused.tag is NewSection && (focused.tag as NewSection).isLeft) 1 else 2
                        } else if (supVh is SubContentLandscapeBangumiVH || supVh is SubContentVerticalBangumiVH) {
                            1
                        } else {
                            2
                        }
                    } else if (focused.tag is NewSection && (focused.tag as NewSection).isLeft) {
                        return 1
                    } else {
                        2
                    }
                }
                return 1
            }
            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                if (event.action == KeyEvent.ACTION_DOWN) {
                    val supVh = recyclerView.findViewHolderForAdapterPosition(position)
                    // Right mirrors left with isRight for hot grids. Here the More rows return 1,
                    // while bangumi rows fall into the default 2.
                    return if (supVh is SubContentVerticalHotVH || supVh is TextVH) {
                        if (focused.tag is NewSection && (focused.tag as NewSection).isRight) {
                            return 1
                        }
                        2
                    } else if (supVh is SubContentLandscapeHotVH) {
                        if (focused.tag is NewSection) {
                            val section = focused.tag as NewSection
                            if (section.isRight) {
                                return 1
                            }
                        }
                        2
                    } else if (supVh is SubContentVerticalMoreVH || supVh is SubContentLandscapeMoreVH || supVh is RecommendMoreVH || supVh is SubContentBangumiMoreVH) {
                        1
                    } else {
                        2
                    }
                }
                return 1
            }
        }
        // Key codes other than the four D-pad directions reach here and return 1.
        return 1
    }
}

/*
 * Routes D-pad key events from the main content list to chosen targets and returns whether each
 * event is consumed (STOP) or left to default focus handling (NOT_STOP). onIntercept first lets a
 * nested SubContentRecyclerView handle the key. For up and down it then works out a target adapter
 * position from the focused holder's type. It walks up to three positions from there, skipping
 * title rows, until a holder can take focus. Header rows at the top go through focusGroupItem or
 * scrollToTopAndGoTitle. Left and right only block edge moves in some rows, and a global flag can
 * hand every event to FocusNavigator instead.
 */
package com.galrator.tv.yst.ui.main.content.other

import android.app.Activity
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
import com.galrator.tv.yst.ui.main.content.viewholder.SeeEverydayVH
import com.galrator.tv.yst.ui.main.content.viewholder.SubContentBangumiMoreVH
import com.galrator.tv.yst.ui.main.content.viewholder.SubContentHorizontalVH
import com.galrator.tv.yst.ui.main.content.viewholder.SubContentLandscapeBangumiVH
import com.galrator.tv.yst.ui.main.content.viewholder.SubContentLandscapeHotVH
import com.galrator.tv.yst.ui.main.content.viewholder.SubContentLandscapeMoreVH
import com.galrator.tv.yst.ui.main.content.viewholder.SubContentVH
import com.galrator.tv.yst.ui.main.content.viewholder.SubContentVerticalBangumiVH
import com.galrator.tv.yst.ui.main.content.viewholder.SubContentVerticalHotVH
import com.galrator.tv.yst.ui.main.content.viewholder.SubContentVerticalMoreVH
import com.galrator.tv.yst.ui.main.content.viewholder.TailVH
import com.galrator.tv.yst.ui.main.content.viewholder.TextForRecommendVH
import com.galrator.tv.yst.ui.main.content.viewholder.TextVH
import com.galrator.tv.yst.ui.main.content.viewholder.TitleAutoPlayVH
import com.galrator.tv.yst.ui.main.content.viewholder.TitleTextVH
import com.galrator.tv.yst.ui.main.content.viewholder.TopicContentV2VH
import com.galrator.tv.yst.ui.main.content.viewholder.UpperV2VH
import com.galrator.tv.yst.widget.SubContentRecyclerView
import com.galrator.tv.yst.widget.TvRecyclerView
import com.vallevan.lib.IMain
import com.vallevan.tab.ViewIds
import tv.danmaku.android.log.BLog

/**
 * The nullable activity is used only to reach IMain.go2Title and is passed on to FocusNavigator;
 * with a null or non-IMain activity, the title jump does nothing.
 */
class MainOtherFocusInterceptor(private val activity: Activity?) : TvRecyclerView.OnInterceptListener {

    /**
     * Puts focus into the header row at adapter position 0 when moving up reaches a header holder.
     * The target is picked first by the row's string tag and then, for any other tag, by the
     * adapter's type. A null holder does nothing. Tags are compared with equals, so a tag that is
     * not one of these strings falls to the adapter-type branch.
     */
    private fun focusGroupItem(holder: ViewGroup?, tvRecyclerView: TvRecyclerView) {
        holder?.let { vh ->
            when {
                // Tags "1" and "13" only request focus on one fixed header child
                // (headerEntryDefault or headerEntryPrimary); nothing is scrolled here, and a
                // missing child leaves focus where it was.
                vh.tag == "1" -> {
                    val viewById = vh.findViewById<View>(ViewIds.headerEntryDefault)
                    viewById?.let {
                        it.requestFocus()
                        val viewTop = it.top
                        val parentTop = (it.parent as? View)?.top ?: 0
                        val other = (viewTop + parentTop + it.height / 2 - tvRecyclerView.height / 2)
                    }
                }
                vh.tag == "13" -> {
                    val viewById = vh.findViewById<View>(ViewIds.headerEntryPrimary)
                    viewById?.let {
                        it.requestFocus()
                        val viewTop = it.top
                        val parentTop = (it.parent as? View)?.top ?: 0
                        val other = (viewTop + parentTop + it.height / 2 - tvRecyclerView.height / 2)
                    }
                }
                // For tag "17" focus goes to headerCardPrimary.
                vh.tag == "17" -> {
                    val viewById = vh.findViewById<View>(ViewIds.headerCardPrimary)
                    val tremble = vh.findViewById<View>(ViewIds.headerEntryDefault)!!
                    viewById?.let {
                        it.requestFocus()
                        val viewTop = tremble.top
                        val parentTop = (tremble.parent as? View)?.top ?: 0
                        val other = (viewTop + parentTop + tremble.height / 2 - tvRecyclerView.height / 2)
                    }
                }
                // Tag "18" focuses the row itself and animates the list back to position 0.
                vh.tag == "18" -> {
                    vh.requestFocus()
                    tvRecyclerView.smoothScrollToPosition(0)
                }
                else -> {
                    // The adapter type applies only when the list's adapter is a
                    // MainOtherRvAdapter. Any other adapter gives a null type and takes the final
                    // default branch.
                    val adapter = tvRecyclerView.adapter as? MainOtherRvAdapter
                    when {
                        adapter?.type == 0 -> {
                            // For type 0 the header row is itself a RecyclerView, and its first
                            // fully visible child gets focus. If the row is not a RecyclerView,
                            // null is passed and no child is focused, but the list still scrolls
                            // to 0.
                            val focusChild = ViewUtils.findFirstCompletelyVisible(vh as? RecyclerView)
                            focusChild?.requestFocus()
                            tvRecyclerView.smoothScrollToPosition(0)
                        }
                        adapter?.type == 2 -> {
                            val viewById = vh.findViewById<View>(ViewIds.headerEntryStart)
                            viewById?.requestFocus()
                            tvRecyclerView.smoothScrollToPosition(0)
                        }
                        adapter?.type == 8 -> {
                            val viewById = vh.findViewById<View>(ViewIds.headerEntryAnchor)
                            viewById?.let {
                                it.requestFocus()
                                val viewTop = it.top
                                val parentTop = (it.parent as? View)?.top ?: 0
                                val other = (viewTop + parentTop + it.height / 2 - tvRecyclerView.height / 2)
                            }
                        }
                        // Types 8 and 111 both focus headerEntryAnchor and do not scroll; types 0
                        // and 2 are the only adapter types that also scroll to position 0.
                        adapter?.type == 111 -> {
                            val viewById = vh.findViewById<View>(ViewIds.headerEntryAnchor)
                            viewById?.let {
                                it.requestFocus()
                                val viewTop = it.top
                                val parentTop = (it.parent as? View)?.top ?: 0
                                val other = (viewTop + parentTop + it.height / 2 - tvRecyclerView.height / 2)
                            }
                        }
                        else -> {
                            val viewById = vh.findViewById<View>(ViewIds.headerEntryDefault)
                            viewById?.let {
                                it.requestFocus()
                                val viewTop = it.top
                                val parentTop = (it.parent as? View)?.top ?: 0
                                val other = (viewTop + parentTop + it.height / 2 - tvRecyclerView.height / 2)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Used when the upward search runs past position 0. It jumps to the top without animation,
     * then asks the hosting activity to move focus to the title bar.
     */
    private fun scrollToTopAndGoTitle(tvRecyclerView: RecyclerView) {
        tvRecyclerView.scrollToPosition(0)
        (activity as? IMain)?.go2Title()
    }

    /**
     * Each D-pad direction gets its own branch. Up and down are handled only on ACTION_DOWN, apart
     * from the ACTION_UP header cases under down, and left and right only on ACTION_DOWN. Every
     * other key and action falls through to the final return and is consumed.
     */
    override fun onIntercept(event: KeyEvent, recyclerView: TvRecyclerView, focused: View): Int {
        // When focus sync is globally disabled, all handling below is skipped and FocusNavigator
        // decides the result.
        if (isFocusSyncDisabled()) {
            return FocusNavigator.interceptKey(event, recyclerView, focused, activity)
        }

        // The focused view's layout position is the start point for all position arithmetic below,
        // and the same number is used to look up holders by adapter position.
        val currentPos = recyclerView.getChildLayoutPosition(focused)
        when (event.keyCode) {
            KeyEvent.KEYCODE_DPAD_UP -> {
                if (event.action == KeyEvent.ACTION_DOWN) {
                    // While focus is inside a header container, moving up is left to the default
                    // focus search.
                    if (focused.id == ViewIds.headerContainer) {
                        return LISTENER_NOT_STOP
                    }

                    var subListIsEnd = false
                    var subListCanInterceptEvent = true
                    // A nested sub-list that does not allow dispatch keeps the key to itself
                    // unless it is at its start; only then may the outer list take over.
                    if (focused is SubContentRecyclerView) {
                        subListCanInterceptEvent = focused.allowDispatch
                        subListIsEnd = if (!subListCanInterceptEvent) focused.isStart() else false

                        // The nested list's own interceptor gets the key first, with the nested
                        // list's focused descendant. A STOP from it means the nested list already
                        // moved focus inside itself, so the outer list does nothing more.
                        if (focused.onInterceptListener?.onIntercept(event, focused, focused.findFocus()) == LISTENER_STOP) {
                            if (focused.findFocus()?.id == ViewIds.subListTopItem) {
                                val bottomSpace = recyclerView.height - focused.bottom
                            }
                            return LISTENER_STOP
                        }
                    }

                    // The nested list blocks dispatch and is not at its start, so the key is
                    // handed back for default handling inside it.
                    if (!subListCanInterceptEvent && !subListIsEnd) {
                        return LISTENER_NOT_STOP
                    }

                    // lopPos becomes the adapter position expected to hold the row above. Holder
                    // types not listed below leave it at currentPos.
                    var lopPos = currentPos
                    var upView: View? = null
                    val holder = recyclerView.findViewHolderForAdapterPosition(currentPos)
                    when (holder) {
                        is SubContentVerticalHotVH, is TextVH, is TextForRecommendVH, is UpperV2VH -> {
                            (focused.tag as? NewSection)?.run {
                                // When the NewSection tag marks isTop, the step back is the
                                // section's topDiff; otherwise it is a fixed stride of 6. For
                                // example, currentPos 20 gives 14, or 17 when isTop is set and
                                // topDiff is 3. A focused view without a NewSection tag leaves
                                // lopPos at currentPos.
                                lopPos = if (isTop) {
                                    currentPos - topDiff
                                } else {
                                    currentPos - 6
                                }
                            }
                        }
                        is SubContentLandscapeHotVH, is SeeEverydayVH, is SubContentHorizontalVH -> {
                            (focused.tag as? NewSection)?.run {
                                // Same rule as above with a fixed stride of 4 for these holder
                                // types.
                                lopPos = if (isTop) {
                                    currentPos - topDiff
                                } else {
                                    currentPos - 4
                                }
                            }
                        }
                        is SubContentVerticalMoreVH -> {
                            // These holders step back by a fixed amount with no NewSection check.
                            lopPos = currentPos - 6
                        }
                        is SubContentLandscapeMoreVH, is RecommendMoreVH, is SubContentBangumiMoreVH -> {
                            lopPos = currentPos - 4
                        }
                        is SubContentVH, is TopicContentV2VH, is TitleAutoPlayVH -> {
                            lopPos = currentPos - 1
                        }
                        is SubContentVerticalBangumiVH -> {
                            // twoSpan decides whether the bangumi row steps back 5 or 6 positions.
                            lopPos = if (holder.twoSpan) currentPos - 5 else currentPos - 6
                        }
                        is SubContentLandscapeBangumiVH -> {
                            lopPos = currentPos - 4
                        }
                    }
                    // At most three positions are tried, counting each skipped title or unmatched
                    // holder. If all three are used without a return, control goes to the fallback
                    // scroll below.
                    var count = 0
                    while (++count <= 3) {
                        // Passing position 0 means nothing above can take focus, so the list jumps
                        // to the top and focus goes to the title bar.
                        if (lopPos < 0) {
                            scrollToTopAndGoTitle(recyclerView)
                            return LISTENER_STOP
                        }
                        val loopVh = recyclerView.findViewHolderForAdapterPosition(lopPos)
                        if (loopVh != null) {
                            // Title rows are never focus targets; the search moves one position
                            // further up and spends one attempt doing so.
                            if (loopVh is TitleTextVH) {
                                lopPos--
                                continue
                            }
                            val type = recyclerView.adapter?.getItemViewType(lopPos)
                            BLog.i("TvRecyclerView.MAIN", "loopVh is : $loopVh $lopPos")
                            // Reaching any header holder ends the search at the top row. If
                            // position 0 is not laid out, the list scrolls up 200 px instead and
                            // the event is still consumed.
                            if (loopVh is FirstRecommendVH || loopVh is FocusPictureHeaderVH || loopVh is VipHeaderVH) {
                                val itemView = recyclerView.layoutManager?.findViewByPosition(0) as? ViewGroup
                                if (itemView != null) {
                                    focusGroupItem(itemView, recyclerView)
                                } else {
                                    recyclerView.smoothScrollBy(0, -200)
                                }
                                return LISTENER_STOP
                            } else if (loopVh is SubContentVerticalHotVH
                                || loopVh is SubContentVerticalMoreVH
                                || loopVh is SubContentLandscapeHotVH
                                || loopVh is SeeEverydayVH
                                || loopVh is SubContentLandscapeMoreVH
                                || loopVh is TextVH
                                || loopVh is TextForRecommendVH
                                || loopVh is UpperV2VH
                                || loopVh is SubContentVH
                                || loopVh is SubContentLandscapeBangumiVH
                                || loopVh is SubContentVerticalBangumiVH
                                || loopVh is SubContentHorizontalVH
                                || loopVh is RecommendMoreVH
                                || loopVh is SubContentBangumiMoreVH) {
                                // The row's own item view is preferred; if the layout manager has
                                // no view there, the framework's upward focus search from the
                                // focused view is used instead.
                                upView = recyclerView.layoutManager?.findViewByPosition(lopPos)
                                if (upView == null) {
                                    upView = FocusFinder.getInstance().findNextFocus(recyclerView, focused, View.FOCUS_UP)
                                }
                                // For SubContentVH the target may be an item inside a nested
                                // horizontal list, so up is its parent list, with one
                                // subContentWrapper level skipped.
                                if (loopVh is SubContentVH) {
                                    var up = upView?.parent as? View
                                    if (up?.id == ViewIds.subContentWrapper) {
                                        up = up?.parent as? View
                                    }
                                    if (upView != null && upView.id == ViewIds.subContentItem && up is RecyclerView) {
                                        // When the candidate is the first visible child but not
                                        // adapter item 0, the nested list is scrolled sideways, so
                                        // focus goes to a middle child instead. With 8 children,
                                        // 8/2-1 = 3 picks the fourth child; with 2 or 3 children
                                        // the result is 0 and the first child is kept.
                                        if (up.getChildAt(0) == upView && up.getChildAdapterPosition(upView) != 0) {
                                            val count = up.childCount / 2 - 1
                                            upView = if (count > 0) {
                                                up.getChildAt(count)
                                            } else {
                                                upView
                                            }
                                        }
                                    }
                                    // Once a parent view is found the event is consumed here; if
                                    // it is null, control falls through to the generic upView
                                    // handling below.
                                    upView?.requestFocus()
                                    up?.let {
                                        val other = (it.bottom + it.height / 2 - recyclerView.height / 2)
                                        BLog.i("TvRecyclerView.MAIN", "upOffset : ${recyclerView.height / 2 - (it.bottom - it.height / 2)}")
                                        return LISTENER_STOP
                                    }
                                }
                                // The focus request is made inside the log message template, so
                                // that call is what moves focus; the same holds in the later log
                                // calls that contain requestFocus().
                                if (upView != null) {
                                    upView.run {
                                        val other = (upView.bottom + upView.height / 2 - recyclerView.height / 2)
                                        BLog.i("TvRecyclerView.MAIN", "upOffset : ${recyclerView.height / 2 - (upView.bottom - upView.height / 2)} " + "${upView.requestFocus()}")
                                        return LISTENER_STOP
                                    }
                                }
                            } else if (loopVh is TopicContentV2VH) {
                                // Topic and auto-play rows expose their own focus target. Its
                                // on-screen offset from the list is only logged, and focus is
                                // requested inside the log call.
                                val requestFocusView = loopVh.requestFocusView()
                                val upOffset = TvUtils.getViewPositionOnScreen(requestFocusView)
                                val pointY = TvUtils.getViewPositionOnScreen(recyclerView)
                                val other = (upOffset[1] - pointY[1] + requestFocusView.height - requestFocusView.height / 2)
                                BLog.i("TvRecyclerView.MAIN", "upOffset : ${recyclerView.height / 2 - other} ${requestFocusView.requestFocus()}")
                                return LISTENER_STOP
                            } else if (loopVh is TitleAutoPlayVH) {
                                val requestFocusView = loopVh.requestFocusView()
                                val upOffset = TvUtils.getViewPositionOnScreen(requestFocusView)
                                val pointY = TvUtils.getViewPositionOnScreen(recyclerView)
                                val other = (upOffset[1] - pointY[1] + requestFocusView.height - requestFocusView.height / 2)
                                BLog.i("TvRecyclerView.MAIN", "upOffset : ${recyclerView.height / 2 - other} " + "${requestFocusView.requestFocus()}")
                                return LISTENER_STOP
                            } else {
                                // Any other holder type is passed over by moving one more position
                                // up.
                                lopPos--
                            }
                            BLog.i("TvRecyclerView.MAIN", "upView is : $upView")
                            // When a content row gives no view at all, lopPos is unchanged, so the
                            // same position is retried until the attempts run out.
                            continue
                        }
                        BLog.i("TvRecyclerView.MAIN", "find NULL :lopPos $lopPos")
                        // A null holder means lopPos is not laid out, so the search stops and
                        // falls back to scrolling.
                        break
                    }

                    // With no target found, the list is nudged up 200 px so rows above get laid
                    // out for the next key press. This is skipped while a scroll is already
                    // running, so repeated presses do not stack scrolls.
                    if (TvRecyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                        recyclerView.smoothScrollBy(0, -200)
                    } else {
                        BLog.i("TvRecyclerView.MAIN", "TV is scrolling , skip")
                    }
                    return LISTENER_STOP
                }
            }
            KeyEvent.KEYCODE_DPAD_DOWN -> {
                // On key release inside header containers tagged "1", "8", "13" or "17", the list
                // only re-centres on a header child and never consumes the event.
                if (focused.id == ViewIds.headerContainer && event.action == KeyEvent.ACTION_UP && focused.tag == "1") {
                    return LISTENER_NOT_STOP
                }
                // For tag "8", when one of the four listed children has focus, the list is
                // scrolled so headerEntryAnchor's vertical centre sits at the list's centre.
                if (focused.id == ViewIds.headerContainer && event.action == KeyEvent.ACTION_UP && focused.tag == "8") {
                    val viewById = (focused as? ViewGroup)?.focusedChild
                    if (viewById?.id == ViewIds.headerEntryAnchor
                        || viewById?.id == ViewIds.headerEntrySide
                        || viewById?.id == ViewIds.headerEntryExtra
                        || viewById?.id == ViewIds.headerEntryDefault) {
                        focused.findViewById<View>(ViewIds.headerEntryAnchor)?.let {
                            // Offset = child top + parent top + half child height - half list
                            // height. With top 40, parent top 100, height 200 and list height 1080
                            // this is 40+100+100-540 = -300, a 300 px scroll up.
                            smoothScrollByOffset(recyclerView, 0, it.top + (it.parent as? View)?.top.orZero() + it.height / 2 - recyclerView.height / 2)
                            return LISTENER_NOT_STOP
                        }
                    }
                    return LISTENER_NOT_STOP
                }
                if (focused.id == ViewIds.headerContainer && event.action == KeyEvent.ACTION_UP && focused.tag == "13") {
                    val viewById = (focused as? ViewGroup)?.focusedChild
                    if (viewById?.id == ViewIds.headerEntryPrimary
                        || viewById?.id == ViewIds.headerEntryDefault
                        || viewById?.id == ViewIds.headerEntryAnchor
                        || viewById?.id == ViewIds.headerEntrySide) {
                        focused.findViewById<View>(ViewIds.headerEntryAnchor)?.let {
                            smoothScrollByOffset(recyclerView, 0, it.top + (it.parent as? View)?.top.orZero() + it.height / 2 - recyclerView.height / 2)
                            return LISTENER_NOT_STOP
                        }
                    }
                    return LISTENER_NOT_STOP
                }
                // Tag "17" can hold focus one level deeper inside headerNestedGroup, so that
                // group's focused child is the one checked.
                if (focused.id == ViewIds.headerContainer && event.action == KeyEvent.ACTION_UP && focused.tag == "17") {
                    var viewById = (focused as? ViewGroup)?.focusedChild
                    if (viewById?.id == ViewIds.headerNestedGroup) {
                        viewById = (viewById as? ViewGroup)?.focusedChild
                    }
                    if (viewById?.id == ViewIds.headerCardSecondary
                        || viewById?.id == ViewIds.headerCardPrimary
                        || viewById?.id == ViewIds.headerEntryDefault
                        || viewById?.id == ViewIds.headerEntryAnchor) {
                        focused.findViewById<View>(ViewIds.headerEntryDefault)?.let {
                            smoothScrollByOffset(recyclerView, 0, it.top + (it.parent as? View)?.top.orZero() + it.height / 2 - recyclerView.height / 2)
                            return LISTENER_NOT_STOP
                        }
                    }
                    return LISTENER_NOT_STOP
                }
                // Key press: a header container either returns early or sets enterView, and other
                // rows search downward like the up branch but with positive strides.
                if (event.action == KeyEvent.ACTION_DOWN) {
                    var enterView: View? = null
                    var lopPos = currentPos
                    // Each header tag has its own set of children from which moving down is
                    // handled here; for the rest the default focus search takes over.
                    if (focused.id == ViewIds.headerContainer) {
                        val viewById = (focused as? ViewGroup)?.focusedChild
                        val viewTag = focused.tag
                        if (viewTag == "1") {
                            if (viewById?.id == ViewIds.headerEntryDefault
                                || viewById?.id == ViewIds.headerEntryAnchor
                                || viewById?.id == ViewIds.headerEntrySide
                                || viewById?.id == ViewIds.headerEntryExtra) {
                                // 不作处理
                            } else {
                                // When focus sits in headerEntryGroup and its focused child is a
                                // non-empty ViewGroup, that inner group's focused child decides
                                // the scroll.
                                var subId = viewById
                                val subView = (viewById as? ViewGroup)?.focusedChild as? ViewGroup
                                if (viewById?.id == ViewIds.headerEntryGroup && (subView?.childCount ?: 0) > 0) {
                                    subId = subView?.focusedChild
                                }
                                val nextView = focused.findViewById<View>(ViewIds.headerEntryAnchor)
                                // Both id pairs lead to the same result, re-centring on
                                // headerEntryAnchor. Every path in this else returns NOT_STOP, so
                                // focus still moves by the default search.
                                if (subId?.id == ViewIds.headerEntryGroup || subId?.id == ViewIds.headerEntrySide) {
                                    smoothScrollByOffset(recyclerView, 0, nextView!!.top + (nextView!!.parent as? View)?.top.orZero() + nextView!!.height / 2 - recyclerView.height / 2)
                                    return LISTENER_NOT_STOP
                                } else if (subId?.id == ViewIds.headerEntryAnchor || subId?.id == ViewIds.headerEntryDefault) {
                                    smoothScrollByOffset(recyclerView, 0, nextView!!.top + (nextView!!.parent as? View)?.top.orZero() + nextView!!.height / 2 - recyclerView.height / 2)
                                    return LISTENER_NOT_STOP
                                }
                                return LISTENER_NOT_STOP
                            }
                        } else if (viewTag == "3") {
                            // For tag "3" the headerEntryDefault view is looked up two parents
                            // above the focused child and centred if found. The event is left
                            // unconsumed either way.
                            if (viewById?.id == ViewIds.headerEntryStart || viewById?.id == ViewIds.headerEntryPrimary) {
                                viewById?.parent?.parent?.let {
                                    val subView = (it as? ViewGroup)
                                    val nextView = subView?.findViewById<View>(ViewIds.headerEntryDefault)
                                    if (nextView != null) {
                                        smoothScrollByOffset(recyclerView, 0, nextView.top + (nextView.parent as? View)?.top.orZero() + nextView.height / 2 - recyclerView.height / 2)
                                    }
                                }
                                return LISTENER_NOT_STOP
                            }
                        } else if (viewTag == "2") {
                            // Tag "2" lets the default search handle the primary and anchor
                            // children; the start, default and side children go on to the downward
                            // search below.
                            if (viewById?.id == ViewIds.headerEntryPrimary || viewById?.id == ViewIds.headerEntryAnchor) {
                                return LISTENER_NOT_STOP
                            } else if (viewById?.id == ViewIds.headerEntryStart || viewById?.id == ViewIds.headerEntryDefault || viewById?.id == ViewIds.headerEntrySide) {
                                // Has no effect on state.
                                clearState()
                            }
                        } else if (viewTag == "8") {
                            if (viewById?.id == ViewIds.headerEntryAnchor
                                || viewById?.id == ViewIds.headerEntrySide
                                || viewById?.id == ViewIds.headerEntryExtra
                                || viewById?.id == ViewIds.headerEntryDefault) {
                                // 不作处理
                            } else {
                                return LISTENER_NOT_STOP
                            }
                        } else if (viewTag == "13") {
                            if (viewById?.id == ViewIds.headerEntryPrimary
                                || viewById?.id == ViewIds.headerEntryDefault
                                || viewById?.id == ViewIds.headerEntryAnchor
                                || viewById?.id == ViewIds.headerEntrySide) {
                                // 不作处理
                            } else {
                                return LISTENER_NOT_STOP
                            }
                        } else if (viewTag == "17") {
                            var viewById = (focused as? ViewGroup)?.focusedChild
                            if (viewById?.id == ViewIds.headerNestedGroup) {
                                viewById = (viewById as? ViewGroup)?.focusedChild
                            }

                            if (viewById?.id == ViewIds.headerCardPrimary
                                || viewById?.id == ViewIds.headerEntryDefault
                                || viewById?.id == ViewIds.headerEntryAnchor) {
                                // 不作处理
                            } else {
                                return LISTENER_NOT_STOP
                            }
                        } else if (viewTag == "18") {
                            // 不做处理
                        } else {
                            // An untagged or unknown header sends focus to the item at position 2.
                            // Because enterView is then non-null, the downward search below is
                            // skipped.
                            enterView = recyclerView.layoutManager?.findViewByPosition(2)
                            enterView?.requestFocus()
                        }
                    }

                    var subListIsEnd = false
                    var subListCanInterceptEvent = true
                    // Mirrors the up branch, but the nested list releases the key only at its
                    // bottom.
                    if (focused is SubContentRecyclerView) {
                        subListCanInterceptEvent = focused.allowDispatch
                        subListIsEnd = if (!subListCanInterceptEvent) focused.isBottom() else false

                        if (focused.onInterceptListener?.onIntercept(event, focused, focused.findFocus()) == LISTENER_STOP) {
                            if (focused.findFocus()?.id == ViewIds.subListBottomItem) {
                                // When the nested list's bottom item has focus and under 100 px of
                                // the outer list remain below it, the list scrolls 200 px down.
                                // Then a second scroll centres the nested list.
                                if (recyclerView.height - focused.bottom < 100) {
                                    recyclerView.smoothScrollBy(0, 200)
                                }
                                recyclerView.smoothScrollBy(0, ((focused.top + focused.height / 2 - recyclerView.height / 2)))
                            }
                            return LISTENER_STOP
                        }
                    }

                    // The nested list blocks dispatch and is not at its bottom, so it keeps
                    // handling the key itself.
                    if (!subListCanInterceptEvent && !subListIsEnd) {
                        return LISTENER_NOT_STOP
                    }

                    val holder = recyclerView.findViewHolderForAdapterPosition(currentPos)
                    // Both the position calculation and the search run only if a header case has
                    // not already chosen enterView.
                    if (enterView == null) {
                        when (holder) {
                            is SubContentVerticalHotVH, is TextVH, is TextForRecommendVH, is UpperV2VH -> {
                                (focused.tag as? NewSection)?.run {
                                    // isBottom selects endDiff, otherwise a fixed stride of 6. For
                                    // example, currentPos 10 gives 16, or 12 when isBottom is set
                                    // and endDiff is 2.
                                    lopPos = if (!isBottom) {
                                        currentPos + 6
                                    } else {
                                        currentPos + endDiff
                                    }
                                }
                            }
                            is SubContentLandscapeHotVH, is SeeEverydayVH, is SubContentHorizontalVH -> {
                                (focused.tag as? NewSection)?.run {
                                    lopPos = if (!isBottom) {
                                        currentPos + 4
                                    } else {
                                        currentPos + endDiff
                                    }
                                }
                            }
                            is SubContentVerticalMoreVH, is SubContentLandscapeMoreVH, is RecommendMoreVH, is SubContentBangumiMoreVH -> {
                                // Rows that end a section, and single-item rows, step to the very
                                // next position.
                                lopPos = currentPos + 1
                            }
                            is SubContentVH, is TopicContentV2VH, is TitleAutoPlayVH -> {
                                lopPos = currentPos + 1
                            }
                            is SubContentVerticalBangumiVH -> {
                                // twoSpan gives a stride of 5 instead of 6, as in the up branch.
                                lopPos = if (holder.twoSpan) currentPos + 5 else currentPos + 6
                            }
                            is SubContentLandscapeBangumiVH -> {
                                lopPos = currentPos + 4
                            }
                        }

                        // Up to three positions are tried, with title rows and unmatched holders
                        // each using one attempt.
                        var count2 = 0
                        while (++count2 <= 3) {
                            val loopVh = recyclerView.findViewHolderForAdapterPosition(lopPos)
                            // No laid-out holder at lopPos ends the search; the event is still
                            // consumed at the end of the branch.
                            if (loopVh == null) {
                                BLog.i("TvRecyclerView.MAIN", "find NULL :lopPos $lopPos")
                                break
                            }
                            if (loopVh is TitleTextVH) {
                                lopPos++
                                continue
                            }
                            if (loopVh is SubContentVerticalHotVH
                                || loopVh is SubContentVerticalMoreVH
                                || loopVh is SubContentLandscapeHotVH
                                || loopVh is SeeEverydayVH
                                || loopVh is SubContentLandscapeMoreVH
                                || loopVh is TextVH
                                || loopVh is TextForRecommendVH
                                || loopVh is UpperV2VH
                                || loopVh is SubContentVH
                                || loopVh is SubContentVerticalBangumiVH
                                || loopVh is SubContentLandscapeBangumiVH
                                || loopVh is SubContentHorizontalVH
                                || loopVh is RecommendMoreVH
                                || loopVh is SubContentBangumiMoreVH) {
                                // As in the up branch, the item view at lopPos is preferred, with
                                // the framework's downward focus search as the fallback.
                                enterView = recyclerView.layoutManager?.findViewByPosition(lopPos)
                                if (enterView == null) {
                                    enterView = FocusFinder.getInstance().findNextFocus(recyclerView, focused, View.FOCUS_DOWN)
                                }
                                BLog.i("TvRecyclerView.MAIN", "downView Find : $enterView :count $count2")
                                // A RecyclerView target returns here only if it has a fully
                                // visible child. Otherwise it falls through to the generic case,
                                // which requests focus on it again.
                                if (enterView is RecyclerView) {
                                    enterView.requestFocus()
                                    ViewUtils.findFirstCompletelyVisible(enterView)?.run {
                                        val other = (enterView!!.top + enterView!!.height / 2 - recyclerView.height / 2)
                                        BLog.i("TvRecyclerView.MAIN", "downOffset1 : $other")
                                        return LISTENER_STOP
                                    }
                                }
                                // Focus is requested inside the log template; any non-null target
                                // ends the search.
                                enterView?.run {
                                    val other = (enterView!!.top + enterView!!.height / 2 - recyclerView.height / 2)
                                    BLog.i("TvRecyclerView.MAIN", "downOffset2 : $other ${enterView!!.requestFocus()}")
                                    return LISTENER_STOP
                                }
                            } else if (loopVh is TailVH) {
                                enterView = recyclerView.layoutManager?.findViewByPosition(lopPos)
                                enterView?.requestFocus()
                                return LISTENER_STOP
                            } else if (loopVh is MultiTailVH) {
                                loopVh.requestFocusView().requestFocus()
                                return LISTENER_STOP
                            } else if (loopVh is TitleAutoPlayVH) {
                                loopVh.requestFocusView().requestFocus()
                                return LISTENER_STOP
                            } else if (loopVh is TopicContentV2VH) {
                                val requestFocusView = loopVh.requestFocusView()
                                enterView = requestFocusView
                                requestFocusView?.run {
                                    val downOffset = TvUtils.getViewPositionOnScreen(requestFocusView)
                                    val pointY = TvUtils.getViewPositionOnScreen(recyclerView)
                                    val other = (downOffset[1] - pointY[1] + requestFocusView.height / 2 - recyclerView.height / 2)
                                    BLog.i("TvRecyclerView.MAIN", "downOffset3 : $other ${requestFocusView.requestFocus()}")
                                    return LISTENER_STOP
                                }
                            } else {
                                // Unmatched holder types, such as header rows, are stepped over
                                // one position at a time.
                                lopPos++
                            }
                            BLog.i("TvRecyclerView.MAIN", "downView is : $enterView")
                        }
                        // This extra scroll depends only on the starting row: from a VIP header,
                        // the list is pushed 200 px down after the search ends without returning.
                        if (holder is VipHeaderVH) {
                            recyclerView.smoothScrollBy(0, 200)
                            BLog.i("TvRecyclerView.MAIN", "smoothScrollBy(0, 200)...")
                        }
                    }

                    if (subListIsEnd) {
                        focused.findFocus()?.run {
                            val offset = (focused.top + focused.height / 2 - recyclerView.height / 2 + this.top + height / 2 - focused.height / 2)
                        }
                    } else {
                        BLog.i("TvRecyclerView.MAIN", "downOffset - null : ${(focused.top + focused.height / 2 - recyclerView.height / 2)}")
                    }
                    // Every path that reaches here consumes the key press, whether focus moved or
                    // not.
                    return LISTENER_STOP
                }
            }
            // Left is blocked only at a grid row's left edge (NewSection.isLeft) and in every
            // bangumi row; everything else uses the default focus search.
            KeyEvent.KEYCODE_DPAD_LEFT -> {
                if (event.action == KeyEvent.ACTION_DOWN) {
                    val holder = recyclerView.findViewHolderForAdapterPosition(currentPos)
                    when (holder) {
                        is SubContentVerticalHotVH, is TextVH, is TextForRecommendVH, is UpperV2VH -> {
                            if ((focused.tag as? NewSection)?.isLeft == true) {
                                return LISTENER_STOP
                            }
                        }
                        is SubContentLandscapeHotVH, is SeeEverydayVH, is SubContentHorizontalVH -> {
                            if ((focused.tag as? NewSection)?.isLeft == true) {
                                return LISTENER_STOP
                            }
                        }
                        is SubContentLandscapeBangumiVH, is SubContentVerticalBangumiVH -> {
                            // Both bangumi holder types always swallow left, at any column.
                            return LISTENER_STOP
                        }
                    }
                    return LISTENER_NOT_STOP
                }
            }
            // Right is blocked at a grid row's right edge, in every section-ending row and in a
            // single-item topic row.
            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                if (event.action == KeyEvent.ACTION_DOWN) {
                    val holder = recyclerView.findViewHolderForAdapterPosition(currentPos)
                    when (holder) {
                        is SubContentVerticalHotVH, is TextVH, is TextForRecommendVH, is UpperV2VH -> {
                            if ((focused.tag as? NewSection)?.isRight == true) {
                                return LISTENER_STOP
                            }
                        }
                        is SubContentLandscapeHotVH, is SeeEverydayVH, is SubContentHorizontalVH -> {
                            if ((focused.tag as? NewSection)?.isRight == true) {
                                return LISTENER_STOP
                            }
                        }
                        is SubContentVerticalMoreVH, is SubContentLandscapeMoreVH, is RecommendMoreVH, is SubContentBangumiMoreVH -> {
                            // These rows always swallow right.
                            return LISTENER_STOP
                        }
                        is SubContentVH -> {
                            // SubContentVH always lets right move on, so its nested horizontal
                            // list can scroll.
                            return LISTENER_NOT_STOP
                        }
                        is TopicContentV2VH -> {
                            // A topic section of size 1 has nowhere to move right, so the key is
                            // swallowed; larger ones are left to the default search.
                            if ((focused.tag as? NewSection)?.size == 1) {
                                return LISTENER_STOP
                            } else {
                                return LISTENER_NOT_STOP
                            }
                        }
                    }
                    return LISTENER_NOT_STOP
                }
            }
        }
        // Reached by key releases not handled above and by every key other than the four D-pad
        // directions, all of which are consumed.
        return LISTENER_STOP
    }

    /**
     * Reads the shared flag on every call, so changing it takes effect on the next key event.
     */
    private fun isFocusSyncDisabled(): Boolean {
        return GlobalRecycledViewPool.disableFocusSync
    }

    /**
     * Every header re-centring scroll goes through here, so clearState always runs before the
     * scroll starts.
     */
    private fun smoothScrollByOffset(tvRecyclerView: TvRecyclerView, dx: Int, dy: Int) {
        clearState()
        tvRecyclerView.smoothScrollBy(dx, dy)
    }

    private fun clearState() {
        // Nothing to reset.
    }

    /**
     * Lets the offset sums treat a missing parent as having top 0.
     */
    private fun Int?.orZero() = this ?: 0

    /**
     * STOP is returned when this class has moved focus or chooses to swallow the key, and NOT_STOP
     * when focus should move by the default search. The nested list's interceptor result is
     * compared against the same value.
     */
    private companion object {
        const val LISTENER_STOP = 1
        const val LISTENER_NOT_STOP = 2
    }
}

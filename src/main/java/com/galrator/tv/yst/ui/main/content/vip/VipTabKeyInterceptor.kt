/*
 * Steers D-pad focus through a vertical TvRecyclerView whose rows are bound to many kinds of view
 * holders, some of them nested horizontal lists. For up and down, onIntercept moves the focused
 * row's position by a per-holder offset, then checks up to three positions, skipping TitleTextVH
 * rows, until it finds a view to focus and scroll to. Some of that work is posted to run after the
 * next layout pass. For left and right it only picks a result from the NewSection edge flags in
 * the focused view's tag. The two private helpers handle the header row and the jump back to the
 * top.
 */
package com.galrator.tv.yst.ui.main.content.vip

import android.app.Activity
import android.view.FocusFinder
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.galrator.tv.yst.player.utils.ViewUtils
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.ui.main.content.NewSection
import com.galrator.tv.yst.ui.main.content.other.VipHeaderVH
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
import com.galrator.tv.yst.ui.main.content.viewholder.TextVH
import com.galrator.tv.yst.ui.main.content.viewholder.TitleTextVH
import com.galrator.tv.yst.ui.main.content.viewholder.TopicContentV2VH
import com.galrator.tv.yst.ui.main.content.viewholder.UpperV2VH
import com.galrator.tv.yst.widget.scrollToPositionCenter
import com.galrator.tv.yst.widget.scrollToPositionCenter2
import com.galrator.tv.yst.widget.SubContentRecyclerView
import com.galrator.tv.yst.widget.TvRecyclerView
import com.vallevan.lib.IMain
import com.vallevan.lib.util.getTopInAncestor
import com.vallevan.tab.R

import kotlin.jvm.internal.Ref

import tv.danmaku.android.log.BLog

/**
 * Implements the TvRecyclerView intercept callback; the nullable activity is read only by
 * scrollToTopAndShowTitle, so a null or non-IMain activity just skips the title step.
 */
class VipTabKeyInterceptor(private val activity: Activity?) : TvRecyclerView.OnInterceptListener {

    /**
     * Gives back 1 or 2 for every key; keys other than the four D-pad directions, and key-up
     * events for up, left and right, fall through to 1. pos is the layout position of the focused
     * child, then reused as an adapter position for holder lookups.
     */
    override fun onIntercept(event: KeyEvent, recyclerView: TvRecyclerView, focused: View): Int {
        var pos = recyclerView.getChildLayoutPosition(focused)
        when (event.keyCode) {
            KeyEvent.KEYCODE_DPAD_UP -> {
                if (event.action == KeyEvent.ACTION_DOWN) {
                    // Up from the recommend_list row jumps the main list to position 0 and returns
                    // 2 without searching for a target.
                    if (focused.id == R.id.recommend_list) {
                        recyclerView.scrollToPosition(0)
                        return 2
                    }
                    // With the defaults, doSubList stays true for any focused view that is not a
                    // SubContentRecyclerView, so ordinary rows always run the search below.
                    var doMainList = false
                    var doSubList = true
                    if (focused is SubContentRecyclerView) {
                        // When the inner list allows dispatch, the main-list search runs;
                        // otherwise it runs only if the inner list reports isStart, and the else
                        // branch returns 2.
                        doSubList = focused.allowDispatch
                        doMainList = !doSubList && focused.isStart()
                        val subContentRecyclerView = focused
                        // The inner list's own listener is asked first; if it returns 1, the key
                        // stays inside that list and this method returns 1 at once.
                        if (subContentRecyclerView.onInterceptListener?.onIntercept(
                                event, focused, focused.findFocus()) == 1
                        ) {
                            val v = focused.findFocus()
                            if (v?.id == R.id.recl_square) {
                                val diff = recyclerView.height - subContentRecyclerView.bottom
                            }
                            return 1
                        }
                    }
                    if (doMainList || doSubList) {
                        var vh: RecyclerView.ViewHolder? =
                                recyclerView.findViewHolderForAdapterPosition(pos)
                        // Moves the search start above the current section: a top-row NewSection
                        // steps back by its topDiff, anything else by 4. For example, pos 10 in a
                        // section that is not on top gives a start of 6.
                        if (vh is SubContentHorizontalVH || vh is TextVH) {
                            val holder = focused.tag
                            if (holder is NewSection) {
                                pos -= if (holder.isTop) {
                                    holder.topDiff
                                } else 4
                            }
                        } else if (vh is SubContentVH || vh is TopicContentV2VH) {
                            // These holders take a full row, so the row above is simply pos - 1.
                            pos--
                        }
                        var count = 0
                        var upView: View? = null
                        // Makes at most three passes, and a skipped TitleTextVH uses up a pass.
                        // Start 6 with a title at 6 checks 5 next, then 4.
                        while (++count <= 3) {
                            // Running past position 0 means nothing is above, so the list is reset
                            // to the top and the title is shown instead.
                            if (pos < 0) {
                                scrollToTopAndShowTitle(recyclerView)
                                return 1
                            }
                            vh = recyclerView.findViewHolderForAdapterPosition(pos)
                            // The holder is null when that position is not laid out, so the search
                            // stops and falls back to the plain scroll below.
                            if (vh == null) {
                                BLog.i("TvRecyclerView.MAIN", "find NULL :lopPos $pos")
                                break
                            }
                            if (vh is TitleTextVH) {
                                pos--
                                continue
                            }
                            BLog.i("TvRecyclerView.MAIN", "loopVh is : $vh $pos")
                            // Reaching the header row looks up the view at adapter position 0. If
                            // it is a ViewGroup, its guanzhuliebiao child is focused and centred;
                            // otherwise the list scrolls up 200 px.
                            if (vh is VipHeaderVH) {
                                val recyclerViewSquare = recyclerView.layoutManager?.findViewByPosition(0)
                                if (recyclerViewSquare is ViewGroup) {
                                    centerFocusedGroupChild(recyclerViewSquare, recyclerView)
                                } else {
                                    recyclerView.smoothScrollBy(0, -200)
                                }
                                return 1
                            } else if (vh is SubContentVH || vh is SubContentHorizontalVH || vh is TextVH) {
                                // Prefers the laid-out item at pos and falls back to the next
                                // focusable view above the current one.
                                upView = recyclerView.layoutManager?.findViewByPosition(pos)
                                        ?: FocusFinder.getInstance().findNextFocus(recyclerView, focused, View.FOCUS_UP)
                                if (vh is SubContentVH) {
                                    // the item may sit in an extra container inside the horizontal list
                                    var view = upView?.parent as? View
                                    // Skips over the extra container so that view ends up as the
                                    // horizontal RecyclerView that holds the item.
                                    if (view?.id == R.id.sub_content_container) {
                                        view = view.parent as? View
                                    }
                                    if (upView != null && upView.id == R.id.sub_content_item && view is RecyclerView) {
                                        // If the found item is the first attached child but not
                                        // adapter position 0, the inner list is scrolled. A middle
                                        // child is taken instead: 8 children gives index 3, and
                                        // fewer than 4 children gives index 0 or less, so the
                                        // first child is kept.
                                        if (view.getChildAt(0) == upView && view.getChildAdapterPosition(upView) != 0) {
                                            val index = view.childCount / 2 - 1
                                            if (index > 0) {
                                                upView = view.getChildAt(index)
                                            }
                                        }
                                    }
                                    upView?.requestFocus()
                                    // For SubContentVH this returns 1 whenever the parent view
                                    // exists, even if upView was null and nothing got focus.
                                    if (view != null) {
                                        BLog.i("TvRecyclerView.MAIN", "upOffset : ${recyclerView.height / 2 - (view.bottom - view.height / 2)}")
                                        return 1
                                    }
                                }
                                if (upView != null) {
                                    // requestFocus is called inside the log template, so removing
                                    // this log line would also remove the focus change.
                                    BLog.i("TvRecyclerView.MAIN", "upOffset : ${recyclerView.height / 2 - (upView.bottom - upView.height / 2)} ${upView.requestFocus()}")
                                    return 1
                                }
                            } else if (vh is TopicContentV2VH) {
                                // Topic rows pick their own focus target; the offset is only
                                // logged, and requestFocus again runs inside the log message.
                                val upView = vh.requestFocusView()
                                val idx = TvUtils.getViewPositionOnScreen(upView)
                                val idx2 = TvUtils.getViewPositionOnScreen(recyclerView)
                                // Both positions are screen coordinates from TvUtils. height -
                                // height/2 rounds the half up, so a 101 px view adds 51.
                                val offset = idx[1] - idx2[1] + upView.height - upView.height / 2
                                BLog.i("TvRecyclerView.MAIN", "upOffset : ${recyclerView.height / 2 - offset} ${upView.requestFocus()}")
                                return 1
                            } else {
                                // Any other holder type is passed over and the row above it is
                                // checked next.
                                pos--
                            }
                            BLog.i("TvRecyclerView.MAIN", "upView is : $upView")
                        }
                        // The fallback scroll is skipped while the shared TvRecyclerView scroll
                        // state is not idle, so scroll commands do not pile up during a fling.
                        if (TvRecyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                            recyclerView.smoothScrollBy(0, -200)
                        } else {
                            BLog.i("TvRecyclerView.MAIN", "TV is scrolling , skip")
                        }
                    } else {
                        return 2
                    }
                    return 1
                }
            }
            KeyEvent.KEYCODE_DPAD_DOWN -> {
                // This check runs before the action test, so it applies to key-up as well. From
                // recommend_list, down returns 2 unless the focused grandchild is one of the four
                // listed ids.
                if (focused.id == R.id.recommend_list) {
                    val recl_square =
                            (focused as? ViewGroup)?.focusedChild as? ViewGroup

                    val realFocus = recl_square?.focusedChild
                    if (realFocus?.id != R.id.guanzhuliebiao && realFocus?.id != R.id.fans_portal && realFocus?.id != R.id.box_register
                            && realFocus?.id != R.id.box_fan_detail
                    ) {
                        return 2
                    }
                }
                if (event.action == KeyEvent.ACTION_DOWN) {
                    var doMainList = false
                    var doSubList = true

                    if (focused is SubContentRecyclerView) {
                        // Mirrors the up branch, except that isBottom takes the place of isStart
                        // when the inner list blocks dispatch.
                        doSubList = focused.allowDispatch
                        doMainList = !doSubList && focused.isBottom()
                        val subContentRecyclerView = focused
                        if (subContentRecyclerView.onInterceptListener?.onIntercept(
                                event, focused, focused.findFocus()) == 1
                        ) {
                            val v = focused.findFocus()
                            // When the inner list kept focus on square_portal, the main list
                            // scrolls 200 px first if less than 100 px is left below that list. It
                            // then scrolls again to centre the list vertically.
                            if (v?.id == R.id.square_portal) {
                                val diff = recyclerView.height - subContentRecyclerView.bottom
                                if (diff < 100) recyclerView.smoothScrollBy(0, 200)
                                recyclerView.smoothScrollBy(0, subContentRecyclerView.top + subContentRecyclerView.height / 2 - recyclerView.height / 2)
                            }
                            BLog.e("TvRecyclerView.viptab", "SubContentRecyclerView : focus:$focused , lopPos $pos")
                            return 1
                        }
                    }
                    if (doMainList || doSubList) {
                        // Ref holders let the posted lambdas read the values as they are when the
                        // method returns, including lopPos after any loop increments.
                        val downView = Ref.ObjectRef<View>()
                        val lopPos = Ref.IntRef()
                        lopPos.element = pos
                        val vh = recyclerView.findViewHolderForAdapterPosition(pos)
                        if (vh is TextVH) {
                            val holder = focused.tag
                            if (holder is NewSection) {
                                // A bottom-row NewSection jumps by its endDiff, otherwise by 6. So
                                // a TextVH at 12 that is not on the bottom row starts the search
                                // at 18.
                                lopPos.element += if (holder.isBottom) {
                                    holder.endDiff
                                } else 6
                            }
                        }
                        if (vh is SubContentHorizontalVH) {
                            val holder = focused.tag
                            if (holder is NewSection) {
                                // The same jump for horizontal rows uses 4 when the section is not
                                // on the bottom row: 12 becomes 16.
                                lopPos.element += if (holder.isBottom) {
                                    holder.endDiff
                                } else 4
                            }
                        } else if (vh is SubContentVH || vh is TopicContentV2VH || vh is VipHeaderVH) {
                            // Single-row holders, the header included, just look at the next
                            // position.
                            lopPos.element++
                        }
                        var count = 0
                        // Stops once a target view is set, or after three passes; TitleTextVH
                        // skips count as passes.
                        while (downView.element == null && ++count <= 3) {
                            val loopVh = recyclerView.findViewHolderForAdapterPosition(lopPos.element)
                            if (loopVh == null) {
                                BLog.e("TvRecyclerView.viptab", "find NULL :lopPos ${lopPos.element}")
                                // A position with no bound holder is first scrolled to the centre.
                                // The rest runs in a posted block, once layout should have bound
                                // it, and the method returns 1 without waiting.
                                recyclerView.scrollToPositionCenter2(lopPos.element)
                                recyclerView.post {
                                    var vh = recyclerView.findViewHolderForAdapterPosition(lopPos.element)
                                    // Steps over a single title row after layout; a second title
                                    // in a row is not skipped.
                                    if (vh is TitleTextVH) {
                                        lopPos.element++
                                        vh = recyclerView.findViewHolderForAdapterPosition(lopPos.element)
                                    }
                                    /**
                                     * 根据loop View做各种判断.
                                     */
                                    val view: View? = when (vh) {
                                        is MultiTailVH -> (vh as MultiTailVH).requestFocusView()
                                        is TopicContentV2VH -> (vh as TopicContentV2VH).requestFocusView()

                                        else -> {
                                            val itemView = recyclerView.layoutManager?.findViewByPosition(lopPos.element)
                                            // A nested list gets focus on its first item through
                                            // ViewUtils, and return@post leaves only the posted
                                            // block, not onIntercept.
                                            if (itemView is RecyclerView) {
                                                ViewUtils.requestRecyclerViewByPositionWithRunnable(itemView, 0)
                                                return@post
                                            }
                                            itemView
                                                ?: try {
                                                    FocusFinder.getInstance()
                                                            .findNextFocus(recyclerView, focused, View.FOCUS_DOWN)
                                                } catch (e: Exception) {
                                                    null
                                                }
                                        }
                                    }

                                    view?.requestFocus()

                                    BLog.e("TvRecyclerView.viptab", "find last NULL :loopVh $vh")
                                }
                                return 1
                            }
                            if (loopVh is TitleTextVH) {
                                lopPos.element++
                                continue
                            } else if (loopVh is SubContentVH || loopVh is SubContentHorizontalVH || loopVh is TailVH) {
                                downView.element = recyclerView.layoutManager?.findViewByPosition(lopPos.element) ?: FocusFinder.getInstance().findNextFocus(recyclerView, focused, View.FOCUS_DOWN)
                                BLog.e("TvRecyclerView.viptab", "downView Find : ${downView.element} :count $count")
                                // A nested list is centred first, and its item 0 is focused after
                                // the scroll is posted.
                                if (downView.element is RecyclerView) {
                                    recyclerView.scrollToPositionCenter(lopPos.element)
                                    recyclerView.post {
                                        ViewUtils.requestRecyclerViewByPositionWithRunnable(downView.element as RecyclerView, 0)
                                    }
                                    return 1
                                } else if (downView.element != null) {
                                    // A plain item view is centred, then focused through ViewUtils
                                    // at its main-list position once the post runs.
                                    recyclerView.scrollToPositionCenter(lopPos.element)
                                    recyclerView.post {
                                        ViewUtils.requestRecyclerViewByPositionWithRunnable(recyclerView, lopPos.element)
                                        BLog.e("TvRecyclerView.viptab", "downOffset2 : ${downView.element} ${lopPos.element}")
                                    }
                                    return 1
                                }
                            } else if (loopVh is MultiTailVH) {
                                // MultiTailVH supplies its own target; requestFocus is called
                                // right away, and the result is 1 even if the target was null.
                                downView.element = (loopVh).requestFocusView()
                                downView.element?.requestFocus()
                                return 1
                            } else if (loopVh is TopicContentV2VH) {
                                downView.element = loopVh.requestFocusView()
                                if (downView.element != null) {
                                    // Topic rows are focused by their main-list position in a
                                    // posted block, so the focus change happens after this method
                                    // returns.
                                    recyclerView.post {
                                        ViewUtils.requestRecyclerViewByPositionWithRunnable(recyclerView, lopPos.element)
                                        BLog.e("TvRecyclerView.viptab", "downOffset3 : ${downView.element} ${lopPos.element}")
                                    }
                                    return 1
                                }
                            } else if (loopVh is TextVH) {
                                downView.element =
                                        recyclerView.layoutManager?.findViewByPosition(lopPos.element)
                                                ?: FocusFinder.getInstance()
                                                        .findNextFocus(recyclerView, focused, View.FOCUS_DOWN)
                                BLog.i("TvRecyclerView.MAIN", "downView Find : ${downView.element} :count $count")
                                // A nested list counts as handled only if ViewUtils finds a fully
                                // visible child; otherwise it falls through to the generic focus
                                // call below.
                                if (downView.element is RecyclerView) {
                                    (downView.element as RecyclerView).requestFocus()
                                    if (ViewUtils.findFirstCompletelyVisible(downView.element as RecyclerView ) != null) {
                                        BLog.i("TvRecyclerView.MAIN", "downOffset1 : ${(downView.element as RecyclerView).top + (downView.element as RecyclerView).height / 2 - recyclerView.height / 2}")
                                        return 1
                                    }
                                }
                                if (downView.element != null) {
                                    // As in the up branch, the focus change lives inside the log
                                    // string.
                                    BLog.i("TvRecyclerView.MAIN", "downOffset2 : ${downView.element!!.top + downView.element!!.height / 2 - recyclerView.height / 2} ${downView.element!!.requestFocus().toString()}")
                                    return 1
                                }
                            } else {
                                // Unknown holder kinds are stepped over toward the next position.
                                lopPos.element++
                            }
                            BLog.e("TvRecyclerView.viptab", "downView is : ${downView.element}")
                        }
                        // If the search started on the header row and found nothing, the list is
                        // nudged down 200 px so later rows can be laid out.
                        if (downView.element == null && vh is VipHeaderVH) {
                            recyclerView.smoothScrollBy(0, 200)
                            BLog.e("TvRecyclerView.viptab", "smoothScrollBy(0, 200)...")
                        }
                    } else {
                        return 2
                    }
                    // When the inner list hit its bottom with dispatch blocked, the result is 1 no
                    // matter what focus the search found.
                    if (doMainList) {
                        val curlFoucs = focused.findFocus()
                        if (curlFoucs != null) {
                            val offset = focused.top + curlFoucs.top + curlFoucs.height / 2 - recyclerView.height / 2
                        }
                        return 1
                    }
                    val offset = focused.top + focused.height / 2 - recyclerView.height / 2
                    BLog.e("TvRecyclerView.viptab", "last downOffset - null : $offset")
                    return 1
                }
            }
            KeyEvent.KEYCODE_DPAD_LEFT -> {
                if (event.action == KeyEvent.ACTION_DOWN) {
                    val vh = recyclerView.findViewHolderForAdapterPosition(pos)
                    // Left on these row kinds returns 1 only when the tag's NewSection marks the
                    // item as being at the left edge; every other case gives 2.
                    if (vh is SubContentVerticalHotVH || vh is TextVH || vh is UpperV2VH) {
                        val holder = focused.tag
                        if (holder is NewSection) {
                            if (holder.isLeft) {
                                return 1
                            }
                        }
                    } else if (vh is SubContentLandscapeHotVH || vh is SeeEverydayVH || vh is SubContentHorizontalVH) {
                        val holder = focused.tag
                        if (holder is NewSection) {
                            if (holder.isLeft) {
                                return 1
                            }
                        }
                    } else if (vh is SubContentLandscapeBangumiVH || vh is SubContentVerticalBangumiVH) {
                        return 1
                    }
                    return 2
                }
                // Key-up for left always gives 1.
                return 1
            }
            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                if (event.action == KeyEvent.ACTION_DOWN) {
                    val vh = recyclerView.findViewHolderForAdapterPosition(pos)
                    // Right mirrors left, using the isRight flag of the tag's NewSection.
                    if (vh is SubContentVerticalHotVH || vh is TextVH) {
                        val holder = focused.tag
                        if (holder is NewSection) {
                            if (holder.isRight) {
                                return 1
                            }
                        }
                    } else if (vh is SubContentLandscapeHotVH || vh is SeeEverydayVH || vh is SubContentHorizontalVH) {
                        val holder = focused.tag
                        if (holder is NewSection) {
                            if (holder.isRight) {
                                return 1
                            }
                        }
                    } else if (vh is SubContentVerticalMoreVH || vh is SubContentLandscapeMoreVH || vh is RecommendMoreVH || vh is SubContentBangumiMoreVH) {
                        return 1
                    } else if (vh is SubContentVH) {
                        // SubContentVH is never treated as a topic row
                    } else if (vh is TopicContentV2VH) {
                        // A topic row whose NewSection holds exactly one item gives 1; larger
                        // sections fall through to 2.
                        val holder = focused.tag
                        if (holder is NewSection) {
                            if (holder.size == 1) return 1
                        }
                    }
                    return 2
                }
                return 1
            }
        }
        return 1
    }

    /**
     * Focuses the guanzhuliebiao child and scrolls by the gap between its centre and the main
     * list's centre. A view 900 px down and 200 px tall, in a 1080 px list, gives 900 + 100 - 540
     * = 460 px down. If the child is missing, nothing happens.
     */
    private fun centerFocusedGroupChild(viewGroup: ViewGroup?, mainRecyclerView: TvRecyclerView) {
        viewGroup?.findViewById<View>(R.id.guanzhuliebiao)?.let { view ->
            view.requestFocus()
            val offset = view.getTopInAncestor(mainRecyclerView) + view.height / 2 - mainRecyclerView.height / 2
            mainRecyclerView.smoothScrollBy(0, offset) //将Item移动到MainRecyclerView中间
        }
    }

    /**
     * Jumps, not smooth-scrolls, to the first position, then calls go2Title only when the held
     * activity implements IMain.
     */
    private fun scrollToTopAndShowTitle(mainRecyclerView: TvRecyclerView) {
        mainRecyclerView.scrollToPosition(0)
        (activity as? IMain)?.go2Title()
    }
}

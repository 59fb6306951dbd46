/*
 * Static helpers for RecyclerView lists that move by focus and selection: they find the first or
 * last visible item, give focus to an item by adapter position, mark one item selected while
 * clearing the others, scroll to positions and shake a view with a keyframe animation. Every
 * lookup goes through the LayoutManager. LinearLayoutManager, and so its subclass
 * GridLayoutManager, is handled directly, and a StaggeredGridLayoutManager's per-span positions
 * are reduced to one value. Many helpers call scrollToPosition and then post or postDelayed the
 * focus or selection work, because the target view exists only after the next layout pass. The
 * selection helpers also store the chosen position as a view tag under the selected_position key,
 * so it can be read back from the RecyclerView later.
 */
package com.galrator.tv.yst.player.utils;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.util.Property;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.vallevan.lib.LibViewIds;

import org.jetbrains.annotations.Nullable;

public class ViewUtils {

    public static void clearFocus(View view) {
        if (view != null) view.clearFocus();
    }

    /**
     * Clears the selected flag on the direct children only; deeper descendants and the group
     * itself keep theirs. A null group does nothing.
     */
    public static void clearViewSelected(ViewGroup viewGroup) {
        if (viewGroup == null) return;
        int childCount = viewGroup.getChildCount();
        for (int j = 0; j < childCount; j++) {
            View childAt = viewGroup.getChildAt(j);
            if (childAt != null) {
                childAt.setSelected(false);
            }
        }
    }

    /**
     * Returns the attached view at the first fully visible position, or null when the RecyclerView
     * or its LayoutManager is null. Any other LayoutManager type leaves position at 0, so the view
     * for item 0 is returned if it is attached.
     */
    public static View findFirstCompletelyVisible(RecyclerView recyclerViews) {
        if (recyclerViews == null) return null;
        int position = 0;
        RecyclerView.LayoutManager layoutManager = recyclerViews.getLayoutManager();
        if (layoutManager == null) return null;

        // GridLayoutManager extends LinearLayoutManager, so grids also take this branch.
        if (layoutManager instanceof LinearLayoutManager) {
            position = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredManager = (StaggeredGridLayoutManager) layoutManager;
            // One slot per span; the staggered manager fills each slot with that span's first
            // fully visible position.
            int[] lastPositions = new int[staggeredManager.getSpanCount()];
            staggeredManager.findFirstCompletelyVisibleItemPositions(lastPositions);
            int arrayLength = lastPositions.length;
            if (arrayLength != 0) {
                int max = lastPositions[0];
                // Keeps the smallest span position, the earliest item on screen: spans reporting
                // 4, 2 and 7 give 2. A span with no fully visible item reports -1 (NO_POSITION),
                // which then wins the minimum.
                for (int i = 1; i < arrayLength; i++) {
                    max = Math.min(max, lastPositions[i]);
                }
                position = max;
            }
        }
        // findViewByPosition gives null for a position that is not laid out, including -1 when
        // nothing is fully visible.
        return layoutManager.findViewByPosition(position);
    }

    /**
     * Position-only form of findFirstCompletelyVisible that takes the LayoutManager directly. A
     * null or unsupported manager yields 0, the same value as a real first item.
     */
    public static int findFirstCompletelyVisiblePosition(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredManager = (StaggeredGridLayoutManager) layoutManager;
            int[] lastPositions = new int[staggeredManager.getSpanCount()];
            staggeredManager.findFirstCompletelyVisibleItemPositions(lastPositions);
            int arrayLength = lastPositions.length;
            if (arrayLength == 0) {
                return 0;
            }
            int max = lastPositions[0];
            for (int i = 1; i < arrayLength; i++) {
                max = Math.min(max, lastPositions[i]);
            }
            return max;
        }
        return 0;
    }

    /**
     * Same lookup as findFirstCompletelyVisible but counts partly visible items too, so the result
     * is at or before the first fully visible item.
     */
    public static View findFirstVisible(RecyclerView recyclerViews) {
        if (recyclerViews == null) return null;
        int position = 0;
        RecyclerView.LayoutManager layoutManager = recyclerViews.getLayoutManager();
        if (layoutManager == null) return null;

        if (layoutManager instanceof LinearLayoutManager) {
            position = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredManager = (StaggeredGridLayoutManager) layoutManager;
            int[] lastPositions = new int[staggeredManager.getSpanCount()];
            staggeredManager.findFirstVisibleItemPositions(lastPositions);
            int arrayLength = lastPositions.length;
            if (arrayLength != 0) {
                // Minimum across spans, e.g. spans at 10, 9 and 11 give 9.
                int max = lastPositions[0];
                for (int i = 1; i < arrayLength; i++) {
                    max = Math.min(max, lastPositions[i]);
                }
                position = max;
            }
        }
        return layoutManager.findViewByPosition(position);
    }

    /**
     * Position-only form of findFirstVisible. A null or unsupported manager yields 0.
     */
    public static int findFirstVisiblePosition(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredManager = (StaggeredGridLayoutManager) layoutManager;
            int[] lastPositions = new int[staggeredManager.getSpanCount()];
            staggeredManager.findFirstVisibleItemPositions(lastPositions);
            int arrayLength = lastPositions.length;
            if (arrayLength == 0) {
                return 0;
            }
            int max = lastPositions[0];
            for (int i = 1; i < arrayLength; i++) {
                max = Math.min(max, lastPositions[i]);
            }
            return max;
        }
        return 0;
    }

    /**
     * Mirror of findFirstCompletelyVisible for the end of the list: the staggered branch keeps the
     * largest span position instead of the smallest.
     */
    public static View findLastCompletelyVisible(RecyclerView recyclerViews) {
        if (recyclerViews == null) return null;
        int position = 0;
        RecyclerView.LayoutManager layoutManager = recyclerViews.getLayoutManager();
        if (layoutManager == null) return null;

        if (layoutManager instanceof LinearLayoutManager) {
            position = ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredManager = (StaggeredGridLayoutManager) layoutManager;
            int[] lastPositions = new int[staggeredManager.getSpanCount()];
            staggeredManager.findLastCompletelyVisibleItemPositions(lastPositions);
            int arrayLength = lastPositions.length;
            if (arrayLength != 0) {
                // Keeps the largest: spans at 12, 14 and 13 give 14, the furthest item that is
                // fully on screen.
                int max = lastPositions[0];
                for (int i = 1; i < arrayLength; i++) {
                    max = Math.max(max, lastPositions[i]);
                }
                position = max;
            }
        }
        return layoutManager.findViewByPosition(position);
    }

    /**
     * Position-only form of findLastCompletelyVisible; a null or unsupported manager yields 0.
     */
    public static int findLastCompletelyVisiblePosition(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredManager = (StaggeredGridLayoutManager) layoutManager;
            int[] lastPositions = new int[staggeredManager.getSpanCount()];
            staggeredManager.findLastCompletelyVisibleItemPositions(lastPositions);
            int arrayLength = lastPositions.length;
            if (arrayLength == 0) {
                return 0;
            }
            int max = lastPositions[0];
            for (int i = 1; i < arrayLength; i++) {
                max = Math.max(max, lastPositions[i]);
            }
            return max;
        }
        return 0;
    }

    /**
     * For a GridLayoutManager this returns the view at itemCount minus spanCount and does not
     * check visibility: with 10 items and 3 spans that is position 7, and the result is null
     * unless that position is currently laid out. Every other manager, linear or not, is delegated
     * to findLastCompletelyVisible.
     */
    public static View findLastGridLayoutVisible(RecyclerView recyclerViews) {
        if (recyclerViews == null) return null;
        RecyclerView.LayoutManager layoutManager = recyclerViews.getLayoutManager();
        if (layoutManager == null) return null;
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            int spanCount = gridLayoutManager.getSpanCount();
            int itemCount = layoutManager.getItemCount();
            return layoutManager.findViewByPosition(itemCount - spanCount);
        } else if (layoutManager instanceof LinearLayoutManager) {
            return findLastCompletelyVisible(recyclerViews);
        } else {
            return findLastCompletelyVisible(recyclerViews);
        }
    }

    /**
     * Last visible position, counting partly visible items; staggered spans are reduced with max,
     * and a null or unsupported manager yields 0.
     */
    public static int findLastVisiblePosition(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredManager = (StaggeredGridLayoutManager) layoutManager;
            int[] lastPositions = new int[staggeredManager.getSpanCount()];
            staggeredManager.findLastVisibleItemPositions(lastPositions);
            int arrayLength = lastPositions.length;
            if (arrayLength == 0) {
                return 0;
            }
            int max = lastPositions[0];
            for (int i = 1; i < arrayLength; i++) {
                max = Math.max(max, lastPositions[i]);
            }
            return max;
        }
        return 0;
    }

    /**
     * Scans the attached children in layout order and returns the first one whose selected flag is
     * set, or null. Only attached children are checked, so a selected item scrolled off screen is
     * not found.
     */
    public static View findRecyclerViewSelectedItem(RecyclerView recyclerViews) {
        if (recyclerViews == null) return null;
        int cache = recyclerViews.getChildCount();
        for (int j = 0; j < cache; j++) {
            View itemView = recyclerViews.getChildAt(j);
            if (itemView == null) continue;
            if (itemView.isSelected()) return itemView;
        }
        return null;
    }

    /**
     * Returns the layout position of a direct RecyclerView child. Null, or any view whose parent
     * is not a RecyclerView, gets -1; that includes a view nested inside an item layout.
     */
    public static int getViewLayoutPosition(View view) {
        if (view == null) return -1;
        ViewParent parent = view.getParent();
        if (parent instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) parent;
            return recyclerView.getChildLayoutPosition(view);
        }
        return -1;
    }

    /**
     * Focuses the first fully visible item and returns whether focus was granted. Unlike the find
     * helpers it does not null-check the LayoutManager, so one must be attached before calling.
     */
    public static boolean requestFirstView(RecyclerView recyclerViews) {
        if (recyclerViews == null) return false;
        int position = 0;
        RecyclerView.LayoutManager layoutManager = recyclerViews.getLayoutManager();

        if (layoutManager instanceof LinearLayoutManager) {
            position = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredManager = (StaggeredGridLayoutManager) layoutManager;
            int[] lastPositions = new int[staggeredManager.getSpanCount()];
            staggeredManager.findFirstCompletelyVisibleItemPositions(lastPositions);
            int arrayLength = lastPositions.length;
            if (arrayLength != 0) {
                int max = lastPositions[0];
                for (int i = 1; i < arrayLength; i++) {
                    max = Math.min(max, lastPositions[i]);
                }
                position = max;
            }
        }
        // With a manager that is neither linear nor staggered, position stays 0. A -1 result from
        // the lookups finds no view, and the method returns false.
        View view = layoutManager.findViewByPosition(position);
        if (view != null) {
            return view.requestFocus();
        }
        return false;
    }

    /**
     * Same lookup as requestFirstView, then also fires the item's click handling. The return value
     * reflects only the focus request; performClick runs whether or not focus was taken.
     */
    public static boolean requestFirstViewAndPerformclick(RecyclerView recyclerViews) {
        if (recyclerViews == null) return false;
        int position = 0;
        RecyclerView.LayoutManager layoutManager = recyclerViews.getLayoutManager();

        if (layoutManager instanceof LinearLayoutManager) {
            position = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredManager = (StaggeredGridLayoutManager) layoutManager;
            int[] lastPositions = new int[staggeredManager.getSpanCount()];
            staggeredManager.findFirstCompletelyVisibleItemPositions(lastPositions);
            int arrayLength = lastPositions.length;
            if (arrayLength != 0) {
                int max = lastPositions[0];
                for (int i = 1; i < arrayLength; i++) {
                    max = Math.min(max, lastPositions[i]);
                }
                position = max;
            }
        }
        View view = layoutManager.findViewByPosition(position);
        if (view != null) {
            // Focus is requested before the click, so when focus is granted the click handler runs
            // with the item already focused.
            boolean ret = view.requestFocus();
            view.performClick();
            return ret;
        }
        return false;
    }

    /**
     * Unlike requestFirstView, this hands the position to requestRecyclerViewByPosition. There a
     * -1 result (nothing fully visible) is redirected to item 0 instead of finding nothing.
     */
    public static void requestFirstVisibleView(RecyclerView recyclerViews) {
        if (recyclerViews == null) return;
        int position = 0;
        RecyclerView.LayoutManager layoutManager = recyclerViews.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            position = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredManager = (StaggeredGridLayoutManager) layoutManager;
            int[] lastPositions = new int[staggeredManager.getSpanCount()];
            staggeredManager.findFirstCompletelyVisibleItemPositions(lastPositions);
            int arrayLength = lastPositions.length;
            if (arrayLength != 0) {
                int max = lastPositions[0];
                for (int i = 1; i < arrayLength; i++) {
                    max = Math.min(max, lastPositions[i]);
                }
                position = max;
            }
        }
        requestRecyclerViewByPosition(recyclerViews, position);
    }

    /**
     * Makes the view focusable in both modes first, because requestFocus fails on a view that is
     * not focusable. requestFocusFromTouch then also leaves touch mode and focuses the view when
     * the device is in touch mode.
     */
    public static void requestFocus(View view) {
        if (view != null) {
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            view.requestFocus();
            view.requestFocusFromTouch();
        }
    }

    /**
     * Focuses the item without scrolling. The lookup is posted so it runs after any pending
     * layout; if the item is off screen nothing happens. Negative positions fall back to 0, and
     * the LayoutManager must be set by the time the runnable runs.
     */
    public static void requestFocusWithNoScroll(RecyclerView recyclerViews, int position) {
        if (recyclerViews == null) return;
        recyclerViews.post(() -> {
            RecyclerView.LayoutManager layoutManager = recyclerViews.getLayoutManager();
            View view;
            if (position < 0) {
                view = layoutManager.findViewByPosition(0);
            } else {
                view = layoutManager.findViewByPosition(position);
            }
            if (view != null) {
                view.requestFocus();
            }
        });
    }

    /**
     * Synchronous version: the item must already be laid out when this is called. Negative
     * positions, including -1 from the find helpers, are replaced by 0.
     */
    public static void requestRecyclerViewByPosition(RecyclerView recyclerViews, int position) {
        if (recyclerViews == null) return;
        RecyclerView.LayoutManager layoutManager = recyclerViews.getLayoutManager();
        View view;
        if (position < 0) {
            view = layoutManager.findViewByPosition(0);
        } else {
            view = layoutManager.findViewByPosition(position);
        }
        if (view != null) {
            view.requestFocus();
        }
    }

    /**
     * scrollToPosition only requests a layout, so the target view usually does not exist yet;
     * posting the lookup lets that layout run first. A negative position is still passed to
     * scrollToPosition unchanged, and only the lookup clamps it to 0.
     */
    public static void requestRecyclerViewByPositionWithRunnable(RecyclerView recyclerViews, int position) {
        if (recyclerViews == null) return;
        recyclerViews.scrollToPosition(position);
        recyclerViews.post(() -> {
            RecyclerView.LayoutManager layoutManager = recyclerViews.getLayoutManager();
            View view;
            if (position < 0) {
                view = layoutManager.findViewByPosition(0);
            } else {
                view = layoutManager.findViewByPosition(position);
            }
            if (view != null) {
                view.requestFocus();
            }
        });
    }

    /**
     * Waits delayMillis instead of a single posted message before it looks up and focuses the
     * item. The scroll itself is requested at once.
     */
    public static void requestRecyclerViewByPositionWithRunnableDelay(RecyclerView recyclerViews, int position, long delayMillis) {
        if (recyclerViews == null) return;
        recyclerViews.scrollToPosition(position);
        recyclerViews.postDelayed(() -> {
            RecyclerView.LayoutManager layoutManager = recyclerViews.getLayoutManager();
            View view;
            if (position < 0) {
                view = layoutManager.findViewByPosition(0);
            } else {
                view = layoutManager.findViewByPosition(position);
            }
            if (view != null) {
                view.requestFocus();
            }
        }, delayMillis);
    }

    /**
     * Like the delayed variant, then calls finish after the focus attempt. finish is dereferenced
     * inside the posted runnable, so it must be non-null. It runs on the UI thread, where
     * View.postDelayed delivers runnables.
     */
    public static void requestRecyclerViewByPositionWithRunnableDelayAndCallBack(RecyclerView recyclerViews, int position, long delayMillis, FindPosFinish finish) {
        if (recyclerViews == null) return;
        recyclerViews.scrollToPosition(position);
        recyclerViews.postDelayed(() -> {
            RecyclerView.LayoutManager layoutManager = recyclerViews.getLayoutManager();
            View view;
            if (position < 0) {
                view = layoutManager.findViewByPosition(0);
            } else {
                view = layoutManager.findViewByPosition(position);
            }
            if (view != null) {
                view.requestFocus();
            }
            // Runs even when the view was not found, so the callback cannot assume focus moved.
            finish.finish();
        }, delayMillis);
    }

    /**
     * Gives focus back to the attached item that is already selected. If none is selected, it
     * scrolls to item 0 and focuses it after the next layout.
     */
    public static void requestRecyclerViewSelectedWithRunnable(RecyclerView recyclerViews) {
        if (recyclerViews != null) {
            View selected = findRecyclerViewSelectedItem(recyclerViews);
            if (selected != null) {
                selected.requestFocus();
            } else {
                requestRecyclerViewByPositionWithRunnable(recyclerViews, 0);
            }
        }
    }

    /**
     * Scrolls the target toward the start edge and focuses it. The pixel offset passed is the
     * position itself, clamped at 0: position 5 places item 5 five pixels from the start edge.
     * Returns true only when the view was already laid out and took focus. Otherwise it returns
     * false and focuses later from a scroll listener.
     */
    public static boolean requestViewAndScrollByPosition(RecyclerView recyclerViews, int position) {
        if (recyclerViews == null) return false;
        RecyclerView.LayoutManager layoutManager = recyclerViews.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, position < 0 ? 0 : position);
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            ((StaggeredGridLayoutManager) layoutManager).scrollToPositionWithOffset(position, position < 0 ? 0 : position);
        } else {
            // Other managers get no offset and only scroll the item into view; the LayoutManager
            // must be non-null here.
            layoutManager.scrollToPosition(position);
        }
        // This lookup runs before the scroll's layout pass, so it succeeds only if the item was
        // already attached.
        View view = layoutManager.findViewByPosition(position);
        if (view != null) {
            return view.requestFocus();
        } else {
            // One-shot listener: on its first onScrolled callback it looks the item up again, then
            // removes itself. If the item is still not attached at that point, no further attempt
            // is made.
            recyclerViews.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    int realPosition = position < 0 ? 0 : position;
                    View view = layoutManager.findViewByPosition(realPosition);
                    if (view != null) {
                        view.requestFocus();
                    }
                    recyclerView.removeOnScrollListener(this);
                }
            });
            return false;
        }
    }

    /**
     * Scrolls the item to the start edge (offset 0) without touching focus; other managers just
     * scroll it into view. Requires a non-null LayoutManager.
     */
    public static void scrollByPosition(RecyclerView recyclerViews, int position) {
        if (recyclerViews == null) return;
        RecyclerView.LayoutManager layoutManager = recyclerViews.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, 0);
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            ((StaggeredGridLayoutManager) layoutManager).scrollToPositionWithOffset(position, 0);
        } else {
            layoutManager.scrollToPosition(position);
        }
    }

    /**
     * Acts only on LinearLayoutManager and its GridLayoutManager subclass; a staggered or any
     * other manager is left where it is.
     */
    public static void scrollToPosition(RecyclerView recyclerViews, int position) {
        if (recyclerViews == null) return;
        RecyclerView.LayoutManager layoutManager = recyclerViews.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, 0);
        }
    }

    /**
     * Accepts any view and animates only when it is a RecyclerView; null fails the instanceof
     * check and is ignored.
     */
    public static void scrollToTop(@Nullable View view) {
        if (view instanceof RecyclerView) {
            ((RecyclerView) view).smoothScrollToPosition(0);
        }
    }

    /**
     * Defers the selection by one posted message so the views exist after a pending layout. The
     * tag and sibling clearing are done by selectViewByPositionExcludeOther.
     */
    public static void selectRecyclerViewByPositionWithRunnable(RecyclerView recyclerViews, int position) {
        if (recyclerViews == null) return;
        recyclerViews.post(() -> selectViewByPositionExcludeOther(recyclerViews, position));
    }

    /**
     * Scrolls, then after delayMillis clears the selected flag on every attached item and selects
     * the target. Looping 0..itemCount through findViewByPosition changes only laid-out items, but
     * it still makes one lookup per adapter item, e.g. 1000 lookups for 1000 items. Unlike
     * selectViewByPositionExcludeOther, it writes no selected_position tag.
     */
    public static void selectRecyclerViewByPositionWithRunnableDelay(RecyclerView recyclerViews, int position, long delayMillis) {
        if (recyclerViews == null) return;
        RecyclerView.LayoutManager layoutManager = recyclerViews.getLayoutManager();
        layoutManager.scrollToPosition(position);
        recyclerViews.postDelayed(() -> {

            int childCount = layoutManager.getItemCount();
            for (int i = 0; i < childCount; i++) {
                View view = layoutManager.findViewByPosition(i);
                if (view != null) {
                    view.setSelected(false);
                }
            }


            View childAt = layoutManager.findViewByPosition(position);
            if (childAt != null) {
                childAt.setSelected(true);
            }
        }, delayMillis);
    }

    /**
     * Selects the given view and deselects every other attached item, matching by identity rather
     * than position. If the view is not an attached item, every attached item ends up deselected.
     */
    public static void selectRecyclerViewByView(RecyclerView recyclerViews, View view) {
        if (recyclerViews == null) return;
        if (view == null) return;
        RecyclerView.LayoutManager layoutManager = recyclerViews.getLayoutManager();
        int childCount = layoutManager.getItemCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = layoutManager.findViewByPosition(i);
            if (childAt != null) {
                if (childAt == view) {
                    childAt.setSelected(true);
                } else {
                    childAt.setSelected(false);
                }
            }
        }
    }

    /**
     * Runs the same selection pass as the delayed variant but does not scroll to the target first.
     * Afterwards it scrolls the list to position 0, which can move the newly selected item off
     * screen.
     */
    public static void selectRvByPositionWithoutScroll(RecyclerView recyclerViews, int position, long delayMillis) {
        if (recyclerViews == null) return;
        RecyclerView.LayoutManager layoutManager = recyclerViews.getLayoutManager();
        recyclerViews.postDelayed(() -> {
            int childCount = layoutManager.getItemCount();
            for (int i = 0; i < childCount; i++) {
                View itemView = layoutManager.findViewByPosition(i);
                if (itemView != null) {
                    itemView.setSelected(false);
                }
            }
            View itemView = layoutManager.findViewByPosition(position);
            if (itemView != null) {
                itemView.setSelected(true);
            }
            layoutManager.scrollToPosition(0);
        }, delayMillis);
    }

    /**
     * Scrolls to the target first only when position is greater than 6; lower positions keep the
     * current scroll. After the delay it selects, focuses and centres the item the same way as
     * selectRvPosOffsetWithRunnableDelay.
     */
    public static void selectRvPosOffsetDelayForMainTitle(RecyclerView recyclerViews, int position, long delayMillis) {
        if (recyclerViews == null) return;
        RecyclerView.LayoutManager layoutManager = recyclerViews.getLayoutManager();
        if (position > 6) {
            layoutManager.scrollToPosition(position);
        }
        recyclerViews.postDelayed(() -> {
            int childCount = layoutManager.getItemCount();
            for (int i = 0; i < childCount; i++) {
                View itemView = layoutManager.findViewByPosition(i);
                if (itemView != null) {
                    itemView.setSelected(false);
                }
            }
            View hasIdx = layoutManager.findViewByPosition(position);
            if (hasIdx != null) {
                hasIdx.setSelected(true);
                hasIdx.requestFocus();
                // bottom holds the item's vertical centre relative to the list top. For example,
                // top 400 and height 100 give 450; in a 600-pixel list the scroll is 450 - 300 =
                // 150 pixels down, and a negative result scrolls up.
                int bottom = hasIdx.getTop() + hasIdx.getHeight() / 2;
                int scrollOffset = bottom - recyclerViews.getHeight() / 2;
                recyclerViews.scrollBy(0, scrollOffset);
            }
        }, delayMillis);
    }

    /**
     * Scrolls the item into view, then after delayMillis makes it the only selected attached item,
     * focuses it and scrolls it to the vertical centre. No selected_position tag is written.
     */
    public static void selectRvPosOffsetWithRunnableDelay(RecyclerView recyclerViews, int position, long delayMillis) {
        if (recyclerViews == null) return;
        RecyclerView.LayoutManager layoutManager = recyclerViews.getLayoutManager();
        layoutManager.scrollToPosition(position);
        recyclerViews.postDelayed(() -> {
            int childCount = layoutManager.getItemCount();
            for (int i = 0; i < childCount; i++) {
                View itemView = layoutManager.findViewByPosition(i);
                if (itemView != null) {
                    itemView.setSelected(false);
                }
            }
            View view = layoutManager.findViewByPosition(position);
            if (view != null) {
                view.setSelected(true);
                view.requestFocus();

                // center the selected item vertically
                int bottom = view.getTop() + view.getHeight() / 2;
                // An item with top 50 and height 80 has its centre at 90. In a 400-pixel list that
                // gives 90 - 200 = -110, so the list scrolls up 110 pixels.
                int scrollOffset = bottom - recyclerViews.getHeight() / 2;
                recyclerViews.scrollBy(0, scrollOffset);
            }
        }, delayMillis);
    }

    /**
     * Marks only this item as selected and does not clear the others. Negative positions are
     * clamped to 0, and nothing happens if the item is not attached.
     */
    public static void selectViewByPosition(RecyclerView recyclerViews, int position) {
        if (recyclerViews == null) return;
        position = position < 0 ? 0 : position;
        View view = recyclerViews.getLayoutManager().findViewByPosition(position);
        if (view != null) {
            view.setSelected(true);
        }
    }

    /**
     * Ignores negative positions entirely, while the four-argument overload clamps them to 0. The
     * tag is written even when the item is not attached. The selected state changes only for an
     * attached view, through setViewSelected(View), which clears its siblings in the same parent.
     */
    public static void selectViewByPositionExcludeOther(RecyclerView recyclerViews, int position) {
        if (recyclerViews == null) return;
        if (position < 0) return;
        recyclerViews.setTag(com.vallevan.lib.LibViewIds.selected_position, position);
        View view = recyclerViews.getLayoutManager().findViewByPosition(position);
        if (view != null) {
            setViewSelected(view);
        }
    }

    /**
     * Derives the position from the view. A null view, or one not directly inside a RecyclerView,
     * records -1 in the tag; the lookup for -1 then finds nothing, so every attached child is
     * deselected.
     */
    public static void setViewSelected(View clickView, RecyclerView recyclerView) {
        setViewSelected(clickView, recyclerView, getViewLayoutPosition(clickView));
    }

    public static void smothScrollToPosition(RecyclerView recyclerViews, int position) {
        if (recyclerViews != null) recyclerViews.smoothScrollToPosition(position);
    }

    //targetView, 目标view
    //shakeValuse, 移动的偏向值
    //duration ,移动时间
    public static void startShakeByPropertyAnim(final View targetView, final float shakeValuse, long duration) {
        // Shakes the view horizontally with translationX keyframes: 0, then -s at 20%, +s at 30%,
        // -s at 50%, +s at 60%, -s at 80%, and 0 at the end. With shakeValuse 10 and duration 500
        // ms, the view reaches -10 at 100 ms and +10 at 150 ms. It ends at translationX 0, which
        // replaces any horizontal translation the view had before.
        if (targetView == null) return;
        final Property<View, Float> translationX = View.TRANSLATION_X;
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(
                targetView,
                PropertyValuesHolder.ofKeyframe(translationX,
                        Keyframe.ofFloat(0.0f, 0.0f),
                        Keyframe.ofFloat(0.2f, -shakeValuse),
                        Keyframe.ofFloat(0.3f, shakeValuse),
                        Keyframe.ofFloat(0.5f, -shakeValuse),
                        Keyframe.ofFloat(0.6f, shakeValuse),
                        Keyframe.ofFloat(0.8f, -shakeValuse),
                        Keyframe.ofFloat(1.0f, 0.0f))
        );
        // Each call builds and starts a new animator; nothing here cancels one that is already
        // running on the view.
        animator.setDuration(duration);
        animator.start();
    }

    //targetView, 目标view
    //shakeValuse, 移动的偏向值
    //duration ,移动时间
    public static void startShakeYByPropertyAnim(final View targetView, final float shakeValuse, long duration) {
        // Vertical version of startShakeByPropertyAnim with the same keyframe timing on
        // translationY. It likewise ends at translationY 0.
        if (targetView == null) return;
        final Property<View, Float> translationY = View.TRANSLATION_Y;
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(
                targetView,
                PropertyValuesHolder.ofKeyframe(translationY,
                        Keyframe.ofFloat(0.0f, 0.0f),
                        Keyframe.ofFloat(0.2f, -shakeValuse),
                        Keyframe.ofFloat(0.3f, shakeValuse),
                        Keyframe.ofFloat(0.5f, -shakeValuse),
                        Keyframe.ofFloat(0.6f, shakeValuse),
                        Keyframe.ofFloat(0.8f, -shakeValuse),
                        Keyframe.ofFloat(1.0f, 0.0f))
        );
        animator.setDuration(duration);
        animator.start();
    }

    /**
     * Selects clickView among the attached children and records position in the tag. When
     * clickView is null it is looked up by position; if that also fails, every attached child is
     * deselected. Returns before writing the tag if the RecyclerView or its LayoutManager is null.
     */
    public static void setViewSelected(View clickView, RecyclerView recyclerView, int position) {
        if (recyclerView == null || recyclerView.getLayoutManager() == null) return;
        if (clickView == null) clickView = recyclerView.getLayoutManager().findViewByPosition(position);
        recyclerView.setTag(com.vallevan.lib.LibViewIds.selected_position, position);
        // Loops over the attached children rather than adapter positions, so it makes one pass
        // over what is on screen.
        int childCount = recyclerView.getChildCount();
        for (int j = 0; j < childCount; j++) {
            View childAt = recyclerView.getChildAt(j);
            if (childAt != null) {
                if (childAt == clickView) {
                    childAt.setSelected(true);
                } else {
                    childAt.setSelected(false);
                }
            }
        }
    }

    /**
     * Like the one-argument overload, but when no attached item is selected it falls back to the
     * given position instead of 0.
     */
    public static void requestRecyclerViewSelectedWithRunnable(RecyclerView recyclerViews, int position) {
        if (recyclerViews != null) {
            View selected = findRecyclerViewSelectedItem(recyclerViews);
            if (selected != null) {
                selected.requestFocus();
            } else {
                requestRecyclerViewByPositionWithRunnable(recyclerViews, position);
            }
        }
    }

    /**
     * Clamps negative positions to 0 and stores includeKey * includeVal + position as the tag: key
     * 2, value 100 and position 5 store 205. Large products overflow int silently. The view itself
     * is still looked up by the plain position.
     */
    public static void selectViewByPositionExcludeOther(RecyclerView recyclerViews, int position, int includeKey, int includeVal) {
        if (recyclerViews == null) return;
        if (position < 0) position = 0;
        recyclerViews.setTag(com.vallevan.lib.LibViewIds.selected_position, includeKey * includeVal + position);
        View view = recyclerViews.getLayoutManager().findViewByPosition(position);
        if (view != null) {
            setViewSelected(view);
        }
    }

    /**
     * Same as the three-argument form but stores position + includeKey * includeValue in the tag.
     * The null-view lookup and the child loop still use the plain position.
     */
    public static void setViewSelected(View clickView, RecyclerView recyclerView, int position, int includeKey, int includeValue) {
        if (recyclerView == null || recyclerView.getLayoutManager() == null) return;
        if (clickView == null) clickView = recyclerView.getLayoutManager().findViewByPosition(position);
        recyclerView.setTag(com.vallevan.lib.LibViewIds.selected_position, position + includeKey * includeValue);
        int childCount = recyclerView.getChildCount();
        for (int j = 0; j < childCount; j++) {
            View childAt = recyclerView.getChildAt(j);
            if (childAt != null) {
                if (childAt == clickView) {
                    childAt.setSelected(true);
                } else {
                    childAt.setSelected(false);
                }
            }
        }
    }

    /**
     * Selects the view and deselects every sibling in its direct parent, whatever kind of
     * ViewGroup that is. A null view, or one with no ViewGroup parent, does nothing, and no tag is
     * written.
     */
    public static void setViewSelected(View mClickView) {
        if (mClickView != null) {
            ViewParent groupParent = mClickView.getParent();
            if (groupParent instanceof ViewGroup) {
                ViewGroup mGroup = (ViewGroup) groupParent;
                int childCount = mGroup.getChildCount();
                for (int j = 0; j < childCount; j++) {
                    View childAt = mGroup.getChildAt(j);
                    if (childAt != null) {
                        if (childAt == mClickView) {
                            childAt.setSelected(true);
                        } else {
                            childAt.setSelected(false);
                        }
                    }
                }
            }
        }
    }

    /**
     * Callback for requestRecyclerViewByPositionWithRunnableDelayAndCallBack. It is called once
     * per call after the delayed focus attempt, whether or not the item was found.
     */
    public interface FindPosFinish {
        void finish();
    }
}

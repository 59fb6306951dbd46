/*
 * Extends a RecyclerView so that D-pad keys move focus between its children inside the list
 * itself. dispatchKeyEvent asks FocusFinder for the next child in the pressed direction, focuses
 * it and smooth-scrolls so that child's center lines up with the list's center. When no child is
 * found, it reports the failure to a FocusListener and mostly consumes the key. Flags decide, per
 * axis, whether keys are handled here or passed to the base class, and an OnInterceptListener can
 * claim or release a key first. When focus enters from outside, addFocusables offers one child
 * chosen by the gainFocusCustom strategy, and requestChildFocus keeps that choice current for the
 * remember strategy.
 */
package com.galrator.tv.yst.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.FocusFinder
import android.view.KeyEvent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.facebook.drawee.backends.pipeline.Fresco
import com.galrator.tv.yst.player.utils.ViewUtils
import com.vallevan.lib.R
import java.util.ArrayList
import tv.danmaku.android.log.BLog

/**
 * 智能recyclerview，增加UI焦点逻辑，自动处理上下左右键抖动和回弹.
 * <p>
 * 1、处理初始加载不获取焦点
 * 2、处理上下左右事件
 * 3、焦点回弹
 * 4、不同焦点策略
 */
open class TvRecyclerView : BaseRecyclerView {
    /**
     * 竖直列表或禁用水平方向时，仍强制处理左右键事件
     */
    var forceDispatch: Boolean = false
    /**
     * Consulted only when an up press handled here finds no view above. If interceptUpEvent
     * returns true, the press goes to the base class; otherwise it is consumed.
     */
    var dispatchIntercept: OnDispatchUpIntercept? = null
    /**
     * 是否允许上键
     */
    var allowUp: Boolean = false
    /**
     * 焦点丢失时是否自动抖动
     */
    var allowShake: Boolean = false
    /**
     * 禁用水平方向的时间
     */
    var disableHorizontalTouch: Boolean = false
    /**
     * 禁用竖直方向的事件
     */
    var disableVerticalTouch: Boolean = false
    /**
     * Forces up and down keys to be handled here even for horizontal lists or when
     * disableVerticalTouch is set.
     */
    var allowVerticalTouch: Boolean = false
    /**
     * Receives onFocusFailed whenever an arrow key handled here finds no next view inside the
     * list.
     */
    private var mFocusLister: FocusListener? = null
    /**
     * 焦点丢失时的获得焦点自定义属性
     */
    var gainFocusCustom: String? = ""
    /**
     * Adapter position of the child that last took focus, written only under the remember
     * strategy. It starts at 0, so before any focus the remember strategy offers position 0 if it
     * is laid out.
     */
    private var mLastFocusPosition: Int = 0
    private var mLastFocusView: View? = null
    /**
     * Asked first about every arrow or menu key this view handles itself. HANDLE_TRUE consumes the
     * key, HANDLE_FALSE hands it to the base class, and any other value runs the default focus
     * search.
     */
    var onInterceptListener: OnInterceptListener? = null

    private val freeHeight: Int
        get() = height - this.paddingTop - this.paddingBottom

    private val freeWidth: Int
        get() = width - this.paddingLeft - this.paddingRight

    private val isGrid: Boolean
        get() = layoutManager is GridLayoutManager

    private val isVertical: Boolean
        get() {
            val manager = layoutManager

            // GridLayoutManager is a LinearLayoutManager subclass, so grids are matched here as
            // well.
            if (manager is LinearLayoutManager) {
                return manager.orientation == LinearLayoutManager.VERTICAL
            }

            // Any other layout manager, or none, counts as not vertical. That sends up and down
            // keys to the base class unless allowVerticalTouch is set.
            return manager is StaggeredGridLayoutManager && manager.orientation == StaggeredGridLayoutManager.VERTICAL
        }

    /**
     * With no AttributeSet, only theme defaults can supply gainFocusCustom. getString returns null
     * when the attribute is absent, which replaces the field's initial value.
     */
    constructor(context: Context) : super(context) {

        /**
         * 增加了自定义属性， 焦点丢失时获取焦点的策略
         */
        val gainFocusCustomAttrs = context.obtainStyledAttributes(null, R.styleable.TvRecyclerView)
        gainFocusCustom = gainFocusCustomAttrs.getString(
            R.styleable
                .TvRecyclerView_gainFocusCustom
        )
        // A TypedArray is a pooled resource and must be recycled once read.
        gainFocusCustomAttrs.recycle()

    }

    /**
     * 属性 gainFocusCustom ：自定义焦点丢失的策略
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        /**
         * 增加了自定义属性， 焦点丢失时获取焦点的策略
         */
        val gainFocusCustomAttrs = context.obtainStyledAttributes(attrs, R.styleable.TvRecyclerView)
        gainFocusCustom = gainFocusCustomAttrs.getString(
            R.styleable
                .TvRecyclerView_gainFocusCustom
        )
        gainFocusCustomAttrs.recycle()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {

        /**
         * 增加了自定义属性， 焦点丢失时获取焦点的策略
         */
        val gainFocusCustomAttrs = context.obtainStyledAttributes(attrs, R.styleable.TvRecyclerView)
        gainFocusCustom = gainFocusCustomAttrs.getString(
            R.styleable
                .TvRecyclerView_gainFocusCustom
        )
        gainFocusCustomAttrs.recycle()
    }


    /**
     * 禁止所有方向的touch否个事件，
     * 适用于焦点在tv上时切换子view。
     */
    fun disableAllTouch() {
        // Up and down are still handled here if allowVerticalTouch is set, and left and right if
        // forceDispatch is set.
        disableHorizontalTouch = true
        disableVerticalTouch = true
    }

    private fun isVisBottom(recyclerView: RecyclerView): Boolean {
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager

        val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()

        val visibleItemCount = layoutManager.childCount
        val totalItemCount = layoutManager.itemCount

        return visibleItemCount > 0 && lastVisibleItemPosition == totalItemCount - 1
    }


    override fun hasFocus(): Boolean {


        return super.hasFocus()
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {

        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
    }

    /**
     * Runs while the framework gathers focus candidates. When focus is coming from outside this
     * list, it offers a single child picked by gainFocusCustom, so the search lands there instead
     * of on the nearest child. Once focus is inside, gathering works as usual.
     */
    override fun addFocusables(views: ArrayList<View>, direction: Int, focusableMode: Int) {

        BLog.i(TAG, "views = $views")
        BLog.i(TAG, "lastFocusView = $mLastFocusView mLastFocusPosition = $mLastFocusPosition")

        if (!hasFocus()) {
            val manager = layoutManager
            // With no layout manager and no focus inside, no candidates are added at all, so a
            // focus search cannot enter the list.
            if (manager != null) {

                //选中最后获取焦点的view
                if (gainFocusCustom == GAIN_FOCUS_CUSTOM_REMEMBER) {
                    // findViewByPosition gives null when the remembered item is not laid out, for
                    // example after scrolling it off screen. Gathering then falls through to the
                    // normal path.
                    val focusView = manager.findViewByPosition(mLastFocusPosition)
                    if (focusView != null) {
                        views.add(focusView)
                        return
                    }
                }

                if (manager is LinearLayoutManager) {
                    //选中第一个
                    if (gainFocusCustom == GAIN_FOCUS_CUSTOM_FIRST_VISIBLE) {
                        // Returns NO_POSITION when no item is fully visible.
                        val position = manager.findFirstCompletelyVisibleItemPosition()

                        val firstCompletelyVisibleItemView = manager.findViewByPosition(position)
                        if (firstCompletelyVisibleItemView != null) {
                            views.add(firstCompletelyVisibleItemView)
                            return
                        }
                    }

                    //选中最后一个
                    if (gainFocusCustom == GAIN_FOCUS_CUSTOM_LAST_VISIBLE) {
                        val position = manager.findLastCompletelyVisibleItemPosition()

                        val lastCompletelyVisibleItemView = manager.findViewByPosition(position)
                        if (lastCompletelyVisibleItemView != null) {
                            views.add(lastCompletelyVisibleItemView)
                            return
                        }
                    }
                }

                BLog.i(TAG, "views.add(lastFocusView)")

                // Reached when the strategy matched nothing or its view is not laid out; every
                // focusable child is then a candidate.
                super.addFocusables(views, direction, focusableMode)
            }
        } else {
            super.addFocusables(views, direction, focusableMode)
        }
    }

    override fun requestChildFocus(child: View, focused: View?) {

        // A null focused view returns without calling super, so neither the parent chain nor the
        // remembered position is updated.
        if(focused==null){
            return
        }
        BLog.i(TAG, "nextchild = $child,focused = $focused")

        try {
            super.requestChildFocus(child, focused)
            // Recorded after super returns, so only a focus change that completed is remembered
            // for addFocusables. child is the direct child containing focused, which is what
            // getChildViewHolder expects.
            if (gainFocusCustom == GAIN_FOCUS_CUSTOM_REMEMBER) {
                mLastFocusView = focused
                val holder = getChildViewHolder(child)
                // adapterPosition can be NO_POSITION (-1) while an adapter update is pending, and
                // it is stored as is.
                mLastFocusPosition = holder.adapterPosition
                BLog.i(TAG, "focusPos = $mLastFocusPosition")
            }
        } catch (e: NullPointerException) {
            BLog.e(TAG, "TvRecyclerView requestChildFocus error:$e")
        }

    }

    fun setFoucusListener(listener: FocusListener) {
        this.mFocusLister = listener
    }

    /**
     * 如果是水平或者垂直方向，则手动处理方向键事件.
     * 对TV和非TV rv 都生效
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        BLog.e(TAG, "event: $event")
        // focusedChild is the direct child that holds or contains focus. With none, every key goes
        // to the base class.
        val focused = focusedChild
        if (focused == null) return super.dispatchKeyEvent(event)

        // Unless allowUp is set, key releases skip the custom handling, so each arrow acts on
        // ACTION_DOWN only. With allowUp, releases move focus too.
        if (!allowUp && event.action == KeyEvent.ACTION_UP) {
            return super.dispatchKeyEvent(event)
        }

        val keyCode = event.keyCode

        when (keyCode) {

            KeyEvent.KEYCODE_DPAD_DOWN -> {
                // && binds tighter than ||, so allowVerticalTouch alone is enough to handle the
                // key here, whatever the orientation.
                if (isVertical && !disableVerticalTouch || allowVerticalTouch) {

                    if (onInterceptListener != null) {
                        val intercept = onInterceptListener!!.onIntercept(event, this, focused)
                        if (intercept == HANDLE_TRUE) return true
                        if (intercept == HANDLE_FALSE) return super.dispatchKeyEvent(event)
                    }

                    // FocusFinder searches only this view's children, starting from the focused
                    // child's bounds, so only children already laid out can be found. A null
                    // result means nothing focusable lies below inside the list.
                    val downView = FocusFinder.getInstance().findNextFocus(this, focused, View.FOCUS_DOWN)

                    BLog.i(TAG, "downView is : $downView")

                    if (downView != null) {
                        downView.requestFocus()

                        //上下移动距离

                        val downOffset = downView.top + downView.height / 2 - this.height / 2
                        // The offset moves the new view's center to the list's center. For
                        // example, top 900, height 200 and list height 1080 give 900 + 100 − 540 =
                        // 460 pixels of downward scroll.
                        smoothScrollBy(0, downOffset)

                        BLog.i(TAG, "downOffset: $downOffset")
                        return true
                    } else {
                        if (mFocusLister != null) {
                            mFocusLister!!.onFocusFailed(focused, View.FOCUS_DOWN)
                        }
                        // Even with no view below, the press is consumed, so this path never lets
                        // focus leave the list downward.
                        return true
                    }
                } else {
                    return super.dispatchKeyEvent(event)
                }
            }

            KeyEvent.KEYCODE_DPAD_UP -> {
                if (isVertical && !disableVerticalTouch || allowVerticalTouch) {

                    if (onInterceptListener != null) {
                        val intercept = onInterceptListener!!.onIntercept(event, this, focused)
                        if (intercept == HANDLE_TRUE) return true //已处理
                        if (intercept == HANDLE_FALSE) return super.dispatchKeyEvent(event) //未处理
                    }

                    val upView = FocusFinder.getInstance().findNextFocus(this, focused, View.FOCUS_UP)

                    BLog.i(TAG, "upView is : $upView")
                    if (upView != null) {
                        upView.requestFocus()
                        //上下移动距离
                        val upOffset = height / 2 - (upView.bottom - upView.getHeight() / 2)
                        // upOffset is how far the view's center lies above the list center,
                        // negated to scroll up. List height 1080, view bottom 300 and height 200
                        // give 540 − 200 = 340, so the scroll is by −340.
                        this.smoothScrollBy(0, -upOffset)
                        BLog.i(TAG, "upOffset : $upOffset")
                        return true
                    } else {
                        if (mFocusLister != null) {
                            mFocusLister!!.onFocusFailed(focused, View.FOCUS_UP)
                        }
                        //默认阻断焦点上键
                        if (dispatchIntercept != null && dispatchIntercept!!.interceptUpEvent()) {
                            //处理焦点事件
                            return super.dispatchKeyEvent(event)
                        }

                        // interceptUpEvent defaults to false, so without an override returning
                        // true the up press is consumed at the top.
                        return true
                    }
                } else {
                    return super.dispatchKeyEvent(event)
                }
            }
            KeyEvent.KEYCODE_DPAD_LEFT -> {
                // Left and right go to the base class for a vertical non-grid list or when
                // disableHorizontalTouch is set. forceDispatch overrides both cases.
                if ((isVertical && !isGrid || disableHorizontalTouch) && !forceDispatch) {
                    return super.dispatchKeyEvent(event)
                }

                if (onInterceptListener != null) {
                    val intercept = onInterceptListener!!.onIntercept(event, this, focused)
                    if (intercept == HANDLE_TRUE) return true
                    if (intercept == HANDLE_FALSE) return super.dispatchKeyEvent(event)
                }

                val leftView = FocusFinder.getInstance().findNextFocus(this, focused, View.FOCUS_LEFT)

                BLog.i(TAG, "leftView is : $leftView")

                if (leftView != null) {
                    leftView.requestFocus()
                    //左右移动距离
                    val leftOffset = this.width / 2 - leftView.left - leftView.getWidth() / 2
                    // leftOffset is how far the view's center sits left of the list center. List
                    // width 1920, left 100 and width 300 give 960 − 100 − 150 = 710, so the scroll
                    // is by −710.
                    smoothScrollBy(-leftOffset, 0)
                    BLog.i(TAG, "leftOffset : $leftOffset")
                    return true
                } else {
                    if (allowShake) {
                        // This is the layout position, so only item 0 gets the shake, not an item
                        // that starts a later grid row.
                        val position = getChildLayoutPosition(focused)
                        if (position == 0) {
                            //最左边
                            ViewUtils.startShakeByPropertyAnim(focused, 7f, 250)
                        }
                    }

                    if (mFocusLister != null) {
                        mFocusLister!!.onFocusFailed(focused, View.FOCUS_LEFT)
                    }
                    // A failed left press is consumed whether or not a shake ran.
                    return true
                }
            }

            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                if ((isVertical && !isGrid || disableHorizontalTouch) && !forceDispatch) {
                    return super.dispatchKeyEvent(event)
                }

                if (onInterceptListener != null) {
                    val intercept = onInterceptListener!!.onIntercept(event, this, focused)
                    if (intercept == HANDLE_TRUE) return true
                    if (intercept == HANDLE_FALSE) return super.dispatchKeyEvent(event)
                }

                val rightView = FocusFinder.getInstance().findNextFocus(this, focused, FOCUS_RIGHT)

                BLog.i(TAG, "leftView is : $rightView")

                if (rightView != null) {
                    rightView.requestFocus()
                    //左右移动距离
                    val rightOffset = rightView.left + rightView.getWidth() / 2 - width / 2
                    // List width 1920, view left 1500 and width 300 give 1500 + 150 − 960 = 690
                    // pixels of rightward scroll.
                    smoothScrollBy(rightOffset, 0)
                    BLog.i(TAG, "leftOffset : $rightOffset")
                    return true
                } else {

                    if (allowShake) {
                        val position = getChildLayoutPosition(focused)
                        // With no layout manager, count is 0 and no shake happens. Otherwise only
                        // the last item shakes.
                        val count = layoutManager?.itemCount  ?: 0

                        if (count > 0 && position == count - 1 && allowShake) {
                            //最右边
                            ViewUtils.startShakeByPropertyAnim(focused, 7f, 250)
                        }
                    }

                    if (mFocusLister != null) {
                        mFocusLister!!.onFocusFailed(focused, FOCUS_RIGHT)
                    }
                    return true
                }
            }
            // Menu only passes through the intercept listener. Any result other than HANDLE_TRUE
            // reaches the base class.
            KeyEvent.KEYCODE_MENU -> {
                //menu 键不处理事件
                if (onInterceptListener != null) {
                    val intercept = onInterceptListener!!.onIntercept(event, this, focused)
                    if (intercept == HANDLE_TRUE) return true
                    if (intercept == HANDLE_FALSE) return super.dispatchKeyEvent(event)
                }

                return super.dispatchKeyEvent(event)
            }
        }
        // Keys not listed above, such as confirm and back, always go to the base class.
        return super.dispatchKeyEvent(event)
    }

    /**
     * 判断是否在底部边缘
     *
     * @param childPosition
     * @return
     */
    fun isBottomEdge(childPosition: Int): Boolean {
        // Grid answers rest on sum, the running total of span sizes for items 0 through
        // childPosition.
        val manager = layoutManager
        if (manager is GridLayoutManager) {
            val spanSizeLookup = manager.spanSizeLookup
            val itemCount = manager.itemCount
            val spanCount = manager.spanCount
            var sum = 0
            if (childPosition >= 0) {
                for (i in 0..childPosition) {
                    sum += spanSizeLookup.getSpanSize(i)
                }
            }

            /**
             * 假设最后一行跨度为S，则sum 的值在【itemCount-S，itemCount】
             * 则有边缘属性
             */
            if (isVertical) {

                // The threshold is itemCount minus the size of the last row. For example,
                // itemCount 10 and spanCount 4 give 10 % 4 = 2 and a threshold of 8, so with span
                // sizes of 1 only positions 8 and 9 (sums 9 and 10) are at the bottom.
                if (sum > itemCount - if (itemCount % spanCount == 0) manager.spanCount else itemCount % spanCount) {

                    return true
                }

            } else {
                // In a horizontal grid the spans fill a column, so a total that is a multiple of
                // spanCount marks a column's last cell. With spanCount 3 and span sizes of 1,
                // positions 2 and 5 qualify. A negative position leaves sum at 0, which also
                // counts.
                return (sum % spanCount == 0)
            }


        } else if (manager is LinearLayoutManager) {
            if (isVertical) {
                // A vertical linear list has one bottom item; in a horizontal one every item
                // touches the bottom.
                return childPosition == manager.itemCount - 1
            } else {
                return true
            }
        }

        // A staggered grid, no manager, or a vertical grid row above the last all give false.
        return false
    }

    /**
     * 判断是否为左边缘
     *
     * @param childPosition
     * @return
     */
    fun isLeftEdge(childPosition: Int): Boolean {
        val manager = layoutManager


        if (manager is GridLayoutManager) {

            val spanSizeLookup = manager.spanSizeLookup
            val spanCount = manager.spanCount

            if (isVertical) {

                // In a vertical grid, an item whose span index is 0 opens a row.
                return childPosition >= 0 && spanSizeLookup.getSpanIndex(childPosition, spanCount) == 0

            } else {

                var sum = 0
                if (childPosition >= 0) {
                    for (i in 0..childPosition) {
                        sum += spanSizeLookup.getSpanSize(i)
                    }
                }
                // Items whose running total stays within spanCount fill the first column. With
                // spanCount 3 and span sizes of 1, these are positions 0 to 2.
                return sum <= spanCount
            }


        } else if (manager is LinearLayoutManager) {
            // Every item of a vertical linear list touches the left edge; in a horizontal list
            // only item 0 does.
            return if (isVertical) {
                true
            } else {
                childPosition == 0
            }
        }
        return false
    }

    /**
     * 判断是否为右边缘
     *
     * @param childPosition
     * @return
     */
    fun isRightEdge(childPosition: Int): Boolean {
        val manager = layoutManager

        if (manager is GridLayoutManager) {
            val spanSizeLookup = manager.spanSizeLookup
            val spanCount = manager.spanCount
            val itemCount = manager.itemCount

            var sum = 0
            if (childPosition >= 0) {
                for (i in 0..childPosition) {
                    sum += spanSizeLookup.getSpanSize(i)
                }
            }


            if (isVertical) {

                // A row ends when the running span total is a multiple of spanCount. With
                // spanCount 4 and span sizes of 1, positions 3, 7 and 11 qualify.
                return sum % manager.spanCount == 0


            } else {
                // Uses the same last-group threshold as the vertical case of isBottomEdge, here
                // for the last column of a horizontal grid.
                if (sum > itemCount - if (itemCount % spanCount == 0) spanCount else itemCount % spanCount) {

                    return true
                }

            }

            return false

        } else if (manager is LinearLayoutManager) {
            // Every item of a vertical linear list touches the right edge; in a horizontal list
            // only the last item does.
            if (isVertical) {
                return true
            } else {
                return childPosition == manager.itemCount - 1
            }
        }
        return false
    }

    /**
     * 判断是否在顶部边缘位置
     *
     * @param childPosition
     * @return
     */
    fun isTopEdge(childPosition: Int): Boolean {
        val manager = layoutManager

        if (manager is GridLayoutManager) {
            val spanSizeLookup = manager.spanSizeLookup
            val spanCount = manager.spanCount

            if (isVertical) {
                var sum = 0
                if (childPosition >= 0) {
                    for (i in 0..childPosition) {
                        sum += spanSizeLookup.getSpanSize(i)
                    }
                }
                // Totals within spanCount mark the first row. With spanCount 4 and span sizes of
                // 1, these are positions 0 to 3, and a negative position also passes.
                return sum <= spanCount

            } else {
                // In a horizontal grid, an item whose span index is 0 opens a column, which is its
                // top cell.
                return childPosition >= 0 && spanSizeLookup.getSpanIndex(childPosition, spanCount) == 0
            }

        } else if (manager is LinearLayoutManager) {
            // A vertical linear list has only item 0 at the top; every item of a horizontal list
            // touches it.
            if (isVertical) {
                return childPosition == 0
            } else {
                return true
            }
        }

        return false
    }

    /**
     * 上键找不到焦点时，决定是否交给父类分发
     */
    interface OnDispatchUpIntercept {
        //如果重构了这个方法，则针对上键事件有效，具体事件由实现着处理
        //如果未重构， 则默认拦截上键事件。 控件默认不处理上键
        fun interceptUpEvent(): Boolean {
            // Returning false keeps an unmatched up press consumed inside the list.
            return false
        }
    }

    /**
     * 开启fresco滚动不加载
     */
    fun enableFrescoScrollListener() {
        // frescoScrollListener is a single companion instance, so every list that registers it
        // pauses or resumes the same global image pipeline.
        addOnScrollListener(frescoScrollListener)
    }

    /**
     * 关闭fresco滚动不加载
     */

    fun removeFrescoScrollListener() {
        removeOnScrollListener(frescoScrollListener)
    }


    /**
     * Implemented by callers to take over keys before the default focus search in
     * dispatchKeyEvent.
     */
    interface OnInterceptListener {

        /**
         * 返回结果
         *
         * 1：已处理，不需要父控件处理
         * 2: 未处理，交给父控件处理
         * 3：默认处理逻辑
         *
         * @param recyclerView
         * @param event
         */
        fun onIntercept(event: KeyEvent, recyclerView: TvRecyclerView, focused: View): Int
    }


    companion object {
        /**
         * Matched against gainFocusCustom with string equality. Any other value, null included,
         * leaves candidate gathering to the base class.
         */
        const val GAIN_FOCUS_CUSTOM_FIRST_VISIBLE = "firstVisible"
        const val GAIN_FOCUS_CUSTOM_LAST_VISIBLE = "lastVisible"
        const val GAIN_FOCUS_CUSTOM_REMEMBER = "remember"
        const val TAG = "TvRecyclerView"
        /**
         * dispatchKeyEvent compares results only with HANDLE_TRUE and HANDLE_FALSE, so HANDLE_TV
         * behaves like any other value and runs the default handling.
         */
        const val HANDLE_TRUE = 1
        const val HANDLE_FALSE = 2
        const val HANDLE_TV = 3
        /**
         * Shared by all instances: it holds the state most recently reported by any list using
         * frescoScrollListener.
         */
        var scrollState: Int = 0

        val frescoScrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Dragging or settling pauses image requests, and idle resumes them.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //图片加载
                    Fresco.getImagePipeline().resume()
                } else {
                    //图片暂停
                    Fresco.getImagePipeline().pause()
                }
                scrollState = newState
            }
        }
    }

}

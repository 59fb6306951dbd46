/*
 * A horizontal container holding a feed list and an up list, which slides itself sideways with a
 * Scroller to show or partly hide the up list. D-pad left and right move focus between the two
 * lists: dispatchKeyEvent starts the slide, computeScroll plays it frame by frame, and focusItemAt
 * does the return trip to the feed. currentState, focusPosition and lastFocusedView are shared by
 * these paths and record which list has focus and where. Callers reset it with resetState and
 * restoreFocusPosition, and they receive progress through the WidgetEventListener.
 */
package com.galrator.tv.yst.ui.continuous.widget

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AlphaAnimation
import android.widget.LinearLayout
import android.widget.Scroller
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.foundation.FoundationAlias
import com.galrator.tv.yst.api.feed.DynamicUpers
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.ui.continuous.activity.FeedActivityV2
import com.galrator.tv.yst.ui.gray.ThemeConfigHelper
import com.galrator.tv.yst.util.KeyReduceHelper
import com.galrator.tv.yst.widget.TvRecyclerView
import com.galrator.tv.yst.widget.UnAutoFocusTvRecyclerView
import com.vallevan.cts.CtsDimens
import com.vallevan.cts.CtsIds
import com.vallevan.cts.CtsLayouts
import com.vallevan.cts.CtsStrings
import tv.danmaku.android.log.BLog

class FeedAndUpList : LinearLayout {

    private var feedRecyclerView: TvRecyclerView? = null
    private var upRecyclerView: UnAutoFocusTvRecyclerView? = null
    private var titleContainer: LinearLayout? = null
    /**
     * The feed item that held focus before moving left, so a later right press can go back to it.
     */
    private var lastFocusedView: View? = null
    private var scroller: Scroller? = null
    private var keysLocked = false
    /**
     * Set by fadeOut for 500 ms; while it is set, every key event is swallowed.
     */
    private var inputBlocked = false
    private var titleView: TextView? = null
    private var upNameView: TextView? = null
    private var context: Context? = null

    /**
     * Adapter position of the up-list item that last took focus back to the feed; left presses
     * refocus this item.
     */
    private var focusPosition = 0

    private var currentState = STATE_IDLE
    private var mode = MODE_DEFAULT
    private var callback: WidgetEventListener? = null
    private var title: String? = ""

    private val logTag = "FeedV2"
    /**
     * Horizontal scroll used when the up list is dimmed and the feed has focus; a left press
     * scrolls from here to 0.
     */
    private val collapsedOffset = TvUtils.getDimensionPixelSize(CtsDimens.collapsedOffset)

    constructor(context: Context?) : super(context) {
        initView(context)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context)
    }

    override fun computeScroll() {
        super.computeScroll()
        // Each frame moves the view to the Scroller's x. It invalidates again only when the move
        // took effect, which asks for another frame until the Scroller finishes.
        if (scroller!!.computeScrollOffset()) {
            val currX = scroller!!.currX
            scrollTo(currX, 0)
            if (currX == scrollX) {
                invalidate()
            }
        }
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Consumes every key so none can act during the fade.
        if (inputBlocked)
            return true
        callback?.onComplete()
        val keyCode = event.keyCode

        // Moves are only handled on key-down while no slide is running; computeScrollOffset is
        // true until the Scroller finishes.
        if (event.action == KeyEvent.ACTION_DOWN && upRecyclerView  != null && !scroller!!.computeScrollOffset()) {
            when (keyCode) {
                KeyEvent.KEYCODE_DPAD_LEFT -> {
                    // Feed to up list: remember the feed item, show the up list at 0.7 alpha,
                    // focus the remembered up item and slide from scrollX back to 0 over 150 ms.
                    // onProgress(-1) reports that the feed is no longer focused.
                    if (feedRecyclerView!!.hasFocus() && currentState != STATE_HIDDEN) {
                        lastFocusedView = feedRecyclerView!!.findFocus()
                        upRecyclerView?.background?.alpha = 178
                        setViewsAlpha(upRecyclerView, 0.7f)
                        val focusedView = upRecyclerView?.layoutManager?.findViewByPosition(focusPosition)
                        focusedView?.requestFocus()
                        scroller!!.startScroll(scrollX, 0, -scrollX, 0, 150)
                        currentState = STATE_LEFT_FOCUSED
                        callback?.onProgress(-1)
                    }
                }
                KeyEvent.KEYCODE_DPAD_RIGHT -> {
                    if (upRecyclerView!!.hasFocus() && currentState != STATE_HIDDEN) {
                        var position = 0
                        val view = lastFocusedView
                        // Go back to the feed item left earlier, but only if it is still a direct
                        // child of the feed; otherwise use position 0.
                        if (lastFocusedView != null && view!!.parent == feedRecyclerView) {
                            feedRecyclerView?.let { position = it.getChildAdapterPosition(view) }
                        }
                        focusItemAt(position)
                    }
                }
                else -> {
                    // Throttles repeated keys; a throttled event counts as handled.
                    if(KeyReduceHelper.reduceSpeed()) {
                        return true
                    }
                    if (currentState != STATE_HIDDEN) {
                        if (upRecyclerView?.hasFocus() == true) {
                            currentState = STATE_UP_FOCUSED
                            // Moving up or down inside the up list clears the remembered feed
                            // item, so a right press then goes to feed position 0 unless the item
                            // found at that position differs.
                            if (event.keyCode == KeyEvent.KEYCODE_DPAD_UP || event.keyCode == KeyEvent.KEYCODE_DPAD_DOWN)
                                lastFocusedView = null
                        }
                        if (feedRecyclerView?.hasFocus() == true) {
                            currentState = STATE_FEED_FOCUSED
                        }
                    }
                    return if (scroller?.computeScrollOffset() == true || keysLocked) true else super.dispatchKeyEvent(event)
                }
            }
            // Left and right count as handled even when neither branch acted.
            return true
        }

        // Key-ups and keys that arrive during a slide land here: D-pad keys are swallowed so focus
        // cannot move mid-animation, and other keys pass through.
        return if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            true
        } else {
            super.dispatchKeyEvent(event)
        }
    }


    /**
     * Only children laid out right now are changed, so rows bound later keep their own alpha.
     */
    fun setViewsAlpha(recyclerView: TvRecyclerView?, alpha: Float) {
        if (recyclerView == null) return
        var i = recyclerView.childCount
        while (i-- > 0) {
            val child = recyclerView.getChildAt(i)
            child?.alpha = alpha
        }
    }

    fun fadeOut(listener: ContinuousActionListener) {
        inputBlocked = true
        // Input stays blocked for 500 ms, longer than the 200 ms fade, so presses during the
        // animation are dropped.
        postDelayed({inputBlocked = false}, 500)
        val fadeOut = AlphaAnimation(1f, 0.1f)
        fadeOut.duration = 200
        fadeOut.setAnimationListener(FadeOutAnimationListener(listener, this))
        feedRecyclerView?.startAnimation(fadeOut)
    }

    fun initView(context: Context?) {
        this.context = context
        LayoutInflater.from(context).inflate(CtsLayouts.feedAndUpLayout, this, true)
        feedRecyclerView = findViewById(CtsIds.feedRecycler)
        upRecyclerView = findViewById(CtsIds.upRecycler)
        titleContainer = findViewById(CtsIds.titleContainer)
        titleView = findViewById(CtsIds.titleView)
        upNameView = findViewById(CtsIds.upName)
        // The title resource depends on login state and the follow switch. It is read once here,
        // so later changes need setTitle(String) to show up.
        val string = if (BiliAccount.get(FoundationAlias.getFapp()).isLogin) {
            if (ThemeConfigHelper.getFollowSwitch()) CtsStrings.loggedInSwitchOn else CtsStrings.loggedInSwitchOff
        } else {
            if (ThemeConfigHelper.getFollowSwitch()) CtsStrings.loggedOutSwitchOn else CtsStrings.loggedOutSwitchOff
        }

        title = this.context?.resources?.getString(string)
        val layoutParams = titleContainer?.layoutParams as LinearLayout.LayoutParams
        scroller = Scroller(getContext())
        resetState()
    }

    fun getMode(): Int {
        return mode
    }

    fun getState(): Int {
        return currentState
    }

    /**
     * 当UpList为当前Focus时，检查焦点item是否不在记录的位置
     */
    fun hasPendingFocus(): Boolean {
        // True only while the up list has focus and the focused item's adapter position differs
        // from focusPosition; a focused view that is no longer an adapter child also gives -1,
        // which counts as different.
        if (currentState == STATE_UP_FOCUSED) {
            val focus = upRecyclerView?.findFocus()
            if (focus != null && upRecyclerView?.getChildAdapterPosition(focus) != focusPosition)
                return true
        }
        return false
    }

    fun resetState() {
        // Starts collapsed with the up list at 0.3 alpha and focusPosition 0.
        // setMode(MODE_DEFAULT) also puts the stored title back into upNameView.
        scrollX = collapsedOffset
        setMode(MODE_DEFAULT)
        lastFocusedView = null
        upRecyclerView?.background?.alpha = 78
        setViewsAlpha(upRecyclerView, 0.3f)
        focusPosition = 0
    }

    fun restoreFocusPosition() {
        (upRecyclerView?.layoutManager as? LinearLayoutManager)?.let {
            val recyclerViewHeight = it.height
            val itemView: View? = it.getChildAt(0)
            val itemHeight = itemView?.height ?: 0
            // Centers focusPosition from the first child's height: a 600 px list with 100 px rows
            // gives offset 250. With no children the height is 0, so the offset is 300.
            val offset = (recyclerViewHeight - itemHeight) / 2
            it.scrollToPositionWithOffset(focusPosition, offset)
        }
        currentState = STATE_IDLE
    }

    fun fadeIn() {
        val fadeIn = AlphaAnimation(0.1f, 1.0f)
        fadeIn.duration = 200
        feedRecyclerView?.startAnimation(fadeIn)
    }

    fun focusItemAt(index: Int) {
        // Falls back to the feed's first child if the target row is not laid out; with no rows at
        // all nothing changes.
        lastFocusedView = feedRecyclerView?.layoutManager?.findViewByPosition(index)
        if (lastFocusedView == null)
            lastFocusedView = feedRecyclerView?.getChildAt(0)
        if (lastFocusedView == null) return
        val focusedChild = upRecyclerView?.focusedChild
        // Takes the up item that currently has focus as the new focusPosition, and lets
        // FeedActivityV2 apply its pending up data before the feed gets focus.
        if (focusedChild != null) {
            val position = upRecyclerView?.getChildAdapterPosition(focusedChild) ?: 0
            val currentContext = getContext()
            if(currentContext is FeedActivityV2) {
                currentContext.applyTempUpData()
            }
            focusPosition = position
        }
        val isFocused = lastFocusedView!!.requestFocus()
        BLog.i(logTag, "isFocused = $isFocused")
        // Slides from the current scroll back to collapsedOffset over 150 ms, then dims the up
        // list again.
        scroller!!.startScroll(scrollX, 0, collapsedOffset - scrollX, 0, 150)
        upRecyclerView?.background?.alpha = 78
        setViewsAlpha(upRecyclerView, 0.3f)
        currentState = STATE_IDLE
        invalidate()
        // Reports the requested index even if focus fell back to the first child.
        callback?.onProgress(index)
    }

    fun setCallBack(callBack: WidgetEventListener) {
        callback = callBack
    }

    fun setTitle(user: DynamicUpers.User) {
        user.title?.let { titleView?.text = it }
    }

    fun setTitle(upInfo: DynamicUpers.UpInfo?) {
        // A null UpInfo or name clears the label.
        upNameView?.text = if(upInfo == null || upInfo.name == null) "" else upInfo.name
    }

    fun setTitle(newTitle: String?) {
        // Blank text keeps the previous title, but the label is still rewritten with whatever
        // title is stored.
        if(!newTitle.isNullOrBlank()) {
            this.title = newTitle
        }
        upNameView?.text = title
    }

    fun setMode(newmode: Int) {
        mode = newmode
        if (newmode == MODE_DEFAULT) {
            upNameView?.setText(title)
        }
    }

    fun setState(newstate: Int) {
        currentState = newstate
        // Hiding the title also sets scrollX to 0. Key handling for left and right then does
        // nothing until the state changes.
        if (currentState == STATE_HIDDEN) {
            titleContainer?.visibility = GONE
            scrollX = 0
        } else {
            titleContainer?.visibility = VISIBLE
        }
    }

    companion object {
        val STATE_IDLE = 0 //初始状态
        private val STATE_LEFT_FOCUSED = 1 //左键调出up列表，并且item获取焦点
        val STATE_UP_FOCUSED = 2 //up列表获取焦点
        val STATE_FEED_FOCUSED = 3 // Feed列表获取焦点
        val STATE_HIDDEN = 5 //标题区域隐藏时
        val MODE_DEFAULT = 0
        val MODE_EXPANDED = 1
    }
}

/*
 * A vertical RecyclerView that lists the player's bottom-panel modules, moves between rows on
 * D-pad up and down, and passes custom focus calls to its first row. updateData stores the list
 * and, when a TabModuleData is present, fills in an epType on the current playable params. Unless
 * the new full-screen style is on, it also resizes and collapses the view, then hands the
 * container and list to the adapter. For key handling, the focused row gets the event first, and
 * the list scrolls by one row only when that row declines it. resetState restores tab selection,
 * focus, scroll position and exposure flags in one call.
 */
package com.galrator.tv.yst.video.unite.ui

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bilibili.api.BiliConfig
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.player.datasource.TvPlayableParams
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.util.AutoPlayUtils
import com.galrator.tv.yst.video.DimenRes
import com.galrator.tv.yst.video.unite.v2.NewTabModuleView
import tv.danmaku.biliplayerv2.PlayerContainer
import tv.danmaku.biliplayerv2.service.Video
import tv.danmaku.videoplayer.core.api.log.PlayerLog

class BottomVerticalView : RecyclerView, CustomFocusRequester {

    private val listAdapter = BottomListAdapter()
    private val layoutManager = TopLayoutManager(context, VERTICAL, false)
    /**
     * The adapter only sees this value through updateExitState; setExitState changes the field
     * alone.
     */
    private var exitState = false
    /**
     * Returns the focused child only for ACTION_UP, so the D-pad branches act once per press, on
     * release; ACTION_DOWN falls through to the default RecyclerView handling.
     */
    private fun getFocusedChildOnKeyUp(event: KeyEvent?): View? {

        return if (event?.action == KeyEvent.ACTION_UP) {
            focusedChild
        } else {
            null
        }
    }

    /**
     * Offset in pixels that pushes the list down while it is collapsed; setExpanded(true) sets it
     * back to 0.
     */
    private fun getBottomTranslationY(): Float {
        return TvUtils.getDimensionPixelSize(DimenRes.bottomTranslation).toFloat()
    }
    private fun getContainTabHeight(): Int {
        return TvUtils.getDimensionPixelSize(DimenRes.containTabHeight)
    }
    private fun getNormalHeight(): Int {
        return TvUtils.getDimensionPixelSize(DimenRes.normalHeight)
    }


    /**
     * All three constructors attach the same layout manager, adapter and spacing decoration.
     */
    constructor(context: Context) : super(context) {
        setLayoutManager(layoutManager)
        setAdapter(listAdapter)
        addItemDecoration(object : ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: State,
            ) {
                // In the new style no extra bottom spacing is added to any item.
                if (mNewStyle) {
                    return
                }
                val position = parent.getChildAdapterPosition(view)
                // The last adapter position gets its own offset, so with 3 items, position 2 uses
                // lastItemBottomOffset and positions 0 and 1 use itemBottomOffset.
                if (position == layoutManager.itemCount - 1) {
                    outRect.bottom = TvUtils.getDimensionPixelSize(DimenRes.lastItemBottomOffset)
                } else {
                    outRect.bottom = TvUtils.getDimensionPixelSize(DimenRes.itemBottomOffset)
                }
            }
        })
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setLayoutManager(layoutManager)
        setAdapter(listAdapter)
        addItemDecoration(
            object : ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State,
                ) {
                    if (mNewStyle) {
                        return
                    }
                    val position = parent.getChildAdapterPosition(view)
                    if (position == layoutManager.itemCount - 1) {
                        outRect.bottom = TvUtils.getDimensionPixelSize(DimenRes.lastItemBottomOffset)
                    } else {
                        outRect.bottom = TvUtils.getDimensionPixelSize(DimenRes.itemBottomOffset)
                    }
                }
            },
        )
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle,
    ) {
        setLayoutManager(layoutManager)
        setAdapter(listAdapter)
        addItemDecoration(object :ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State,
            ) {
                if (mNewStyle) {
                    return
                }
                val position = parent.getChildAdapterPosition(view)
                if (position == layoutManager.itemCount - 1) {
                    outRect.bottom = TvUtils.getDimensionPixelSize(DimenRes.lastItemBottomOffset)
                } else {
                    outRect.bottom = TvUtils.getDimensionPixelSize(DimenRes.itemBottomOffset)
                }

            }
        })
    }
    private var items: List<SealedBase>? = null
    private var autoPlayCard: AutoPlayCard? = null
    private var hasSectionItem = false
    /**
     * Read once when the view is built, while setExpanded reads BiliConfig again on each call.
     */
    private var mNewStyle = BiliConfig.isNewFullScreenStyle
    @JvmName("updateData")
    fun updateData(list: List<SealedBase>?,container: PlayerContainer?=null) {
        // The order matters: autoPlayCard must be set before updateEpType, which reads it in the
        // decoupling branch.
        items = list
        hasSectionItem = containsSectionItem(list)
        // Null when there is no container or current video, or when the video's extra is not an
        // AutoPlayCard.
        autoPlayCard = container?.videoPlayDirectorService?.currentVideo?.extra as? AutoPlayCard
        if(hasSectionItem){
            updateEpType(container,items)
        }
        if(!mNewStyle){
            val lp = layoutParams
            lp.height = getContainTabHeight()
            layoutParams = lp
        }
        // New data always starts collapsed; in the new full-screen style setExpanded returns
        // without moving the view.
        setExpanded(false)
        listAdapter.setPlayerContainer(container)
        listAdapter.setItems(list)
    }

    fun setExpanded(expanded: Boolean) {
        if(BiliConfig.isNewFullScreenStyle){
            return
        }
        translationY = if (expanded) 0f else getBottomTranslationY()
    }
    /**
     * Picks epType only when the current params have none (null counts as 0). Only the first
     * ModuleData or TabModuleData that decides stops the scan.
     */
    private fun updateEpType(container: PlayerContainer?, items: List<SealedBase>?){
        // The class check throws IllegalArgumentException unless TvPlayableParams directly extends
        // Video.PlayableParams. It runs only when a director service exists.
        val playParams = container?.videoPlayDirectorService
            ?.let { service ->
                if (TvPlayableParams::class.java.superclass != Video.PlayableParams::class.java) {
                    PlayerLog.e("BiliPlayerV2", "error playable params ,clazz:${TvPlayableParams::class.java}")
                    throw IllegalArgumentException("current param is not Video.PlayableParams")
                }
                service.currentPlayableParamsV2 as? TvPlayableParams
            }
        playParams?.let { params ->
            if ((params.epType ?: 0) > 0) {
                return
            }
            // return@run leaves the whole forEach, so the first module that decides ends the scan.
            run {
                items?.forEach {
                    when (it) {
                        is ModuleData -> {
                            // An ineligible ModuleData does not stop the scan; the next item is
                            // checked.
                            if (it.isEligibleItem()) {
                                params.epType = it.listData?.listType
                                return@run
                            }
                        }

                        is TabModuleData -> {
                            // Any TabModuleData ends the scan in both branches, even when the
                            // epType it picks is null.
                            if (container?.playerParams?.config!!.isDecouplingPlayer) {
                                var ugcIndex = -1
                                var type4Index = -1
                                // Records the last index whose first horizontal row has listType
                                // 11 and the last with listType 4.
                                it.itemData?.forEachIndexed { index, item ->
                                    if ((item.horizontalData?.getOrNull(0)?.listData?.listType == 11)) {
                                        ugcIndex = index
                                    }else if (item.horizontalData?.getOrNull(0)?.listData?.listType == 4){
                                        type4Index = index
                                    }
                                }
                                // For example, ugcIndex 2 and type4Index 1 with a UGC card gives
                                // 2. Otherwise the first eligible index is used, and -1 makes
                                // getOrNull yield a null epType.
                                val targetIndex: Int = if (AutoPlayUtils.isUGC(autoPlayCard?.cardType) && (ugcIndex > type4Index && ugcIndex!=-1 && type4Index!=-1)) {
                                    ugcIndex
                                } else {
                                    it.itemData?.indexOfFirst { it.isEligibleItem() } ?: -1
                                }
                                params.epType = it.itemData?.getOrNull(targetIndex)?.listData?.listType
                                return@run
                            }else {
                                params.epType = it.itemData?.firstOrNull {
                                    it.isEligibleItem()
                                }?.listData?.listType
                                return@run
                            }
                        }
                    }
                }
            }
        }
    }

    private fun containsSectionItem(items: List<SealedBase>?) :Boolean{
        // True as soon as any item is a TabModuleData; a null or empty list gives false.
        return items?.firstOrNull {
            when (it) {
                is TabModuleData -> {
                    return@firstOrNull true
                }
                else -> {}
            }
            return@firstOrNull false
        }!=null
    }

    /**
     * 选中了可以被选择的item
     */
    private fun ModuleData.isEligibleItem():Boolean{
        // An item is eligible when something is selected, listData exists and its listType is not
        // 8.
        return selectedPosition != -1
                && this.listData != null
                && !(this.listData?.listType == 8)
    }


    fun updateExitState(state:Boolean) {
        exitState = state
        // Keeps the adapter's enabled state in step with the stored exit flag.
        listAdapter.setBottomListEnabled(state)
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        // Power and volume keys are left unconsumed so they reach the system.
        if (TvUtils.isPowerVolumnKey(event)) {
            return false
        }
        when (event?.keyCode) {
            KeyEvent.KEYCODE_DPAD_UP -> {
                val target = getFocusedChildOnKeyUp(event)

                target?.let {
                    // The focused row handles the key first, for example to move inside its own
                    // horizontal list.
                    if (!it.dispatchKeyEvent(event)) {
                        val index = getChildAdapterPosition(it)
                        // A position of -1 (no adapter position) is treated like the top row:
                        // focus is cleared and the key is passed up.
                        if (index <= 0) {
                            //已是最上面的view，不消费该事件
                            clearCustomFocus()
                            return false
                        }
                        // Focus is cleared on the row being left before scrolling to the row
                        // above.
                        notifyChild(it)
                        this.layoutManager.smoothScrollToPosition(this, null, index -1)
                    }
                    // Returned even when the child consumed the key, so the default RecyclerView
                    // focus search never runs for a handled UP release.
                    return true
                }
            }

            KeyEvent.KEYCODE_DPAD_DOWN -> {
                val target = getFocusedChildOnKeyUp(event)

                target?.let {
                    if (!it.dispatchKeyEvent(event)) {
                        val index = getChildAdapterPosition(it)
                        // On the last row nothing moves, but the key is still reported as
                        // consumed.
                        if (index < this.layoutManager.itemCount - 1) {
                            notifyChild(it)
                            this.layoutManager.smoothScrollToPosition(this, null, index + 1)
                        }
                    }
                    return true
                }
            }
        }
        return super.dispatchKeyEvent(event)
    }

    fun getListAdapter(): BottomListAdapter {
        return listAdapter
    }

    @JvmName("getMExitState")
    fun getExitState(): Boolean{
        return exitState
    }

    @JvmName("setMExitState")
    fun setExitState(enabled: Boolean){
        exitState = enabled
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
    }

    private fun notifyChild(view: View) {
        if (view is CustomFocusRequester) {
            view.clearCustomFocus()
        }
    }

    /**
     * Resets exposureReported on every ModuleData, including those nested in TabModuleData, so
     * exposure can be reported again after a reset.
     */
    private fun clearExpandedState() {
        for (item in items.orEmpty()) {
            when (item) {
                is ModuleData -> item.exposureReported = false
                is TabModuleData -> for (moduleData in item.itemData.orEmpty()) moduleData.exposureReported = false
                else -> {}
            }
        }
    }

    private fun refreshTabModules() {
        // childCount covers only the rows currently laid out, not every adapter item.
        val count = layoutManager.childCount
        if (count > 0) {
            for (i in 0 until count) {
                (layoutManager.getChildAt(i) as? TabModuleView)?.selectCurrentItem()
            }
        }
    }

    fun refreshNewTabModules() {
        val count = layoutManager.childCount
        if (count > 0) {
            for (i in 0 until count) {
                (layoutManager.getChildAt(i) as? NewTabModuleView)?.scrollToStart()
            }
        }
    }

    /**
     * Tab selection and focus are reset on the current rows before the scroll to the top, then the
     * exposure flags are cleared.
     */
    fun resetState() {
        refreshTabModules()
        clearCustomFocus()

        scrollToPosition(0)
        clearExpandedState()
    }

    override fun clearCustomFocus() {
        // Targets the first fully visible row; -1 means no row is fully visible, and nothing is
        // cleared.
        val firstPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
        if (firstPosition >= 0) {
            val firstView = layoutManager.findViewByPosition(firstPosition)
            (firstView as? CustomFocusRequester)?.clearCustomFocus()
        }
    }

    override fun requestCustomFocus(isFromBottom: Boolean, isFromPlaylist: Boolean) {
        // findViewByPosition(0) returns null when row 0 is not laid out, so the cast fails and the
        // request does nothing.
        if (layoutManager.itemCount > 0) {
            val firstView = layoutManager.findViewByPosition(0)
            (firstView as? CustomFocusRequester)?.requestCustomFocus(isFromBottom, isFromPlaylist)
        }
    }

    override fun setFocusLocked(locked: Boolean) {
        if (layoutManager.itemCount > 0) {
            val firstView = layoutManager.findViewByPosition(0)
            (firstView as? CustomFocusRequester)?.setFocusLocked(locked)
        }
    }

    fun notifyFirstChildState(fromBottom: Boolean, fromPlaylist: Boolean) {
        if (layoutManager.itemCount > 0) {
            val firstView = layoutManager.findViewByPosition(0)
            // A TabModuleView in the first row always gets fromBottom as false; other rows receive
            // both flags unchanged.
            if (firstView is TabModuleView) {
                firstView.requestCustomFocus(false, fromPlaylist)
            } else {
                (firstView as? CustomFocusRequester)?.requestCustomFocus(fromBottom, fromPlaylist)
            }
        }
    }
}

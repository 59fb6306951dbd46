/*
 * Renders one horizontal row of play cards, with an optional page-range strip above it, and moves
 * D-pad focus between the two lists. bind rebuilds the row on each call: it resets exposure
 * reporting, binds the Play into moduleData, picks a text or image card binder and a click
 * handler, scrolls to the playing card, then either sets up the group strip or clears it.
 * dispatchKeyEvent reads the state bind leaves in moduleData, groupBinder and the two lists, so
 * focus handling depends on an earlier bind.
 */
package com.galrator.tv.yst.video.unite.v2

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.AutoPlayCardHandler
import com.drakeet.multitype.MultiTypeAdapter
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.api.Play
import com.galrator.tv.yst.report.NeuronReportHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.util.RecyclerViewItemExposeHelper
import com.galrator.tv.yst.video.DimenRes
import com.galrator.tv.yst.video.LayoutIds
import com.galrator.tv.yst.video.unite.ui.HorizontalModuleView
import com.galrator.tv.yst.video.unite.ui.ModuleData
import com.galrator.tv.yst.video.unite.ui.SealedBase
import com.galrator.tv.yst.video.unite.ui.TabModuleView
import com.galrator.tv.yst.video.unite.ui.item.CardClickListener
import com.galrator.tv.yst.video.unite.ui.item.ImagePlayCardBinder
import com.galrator.tv.yst.video.unite.ui.item.ListGroupBinder
import com.galrator.tv.yst.video.unite.ui.item.TextPlayCardBinder

class NewHorizontalModuleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    isRefresh: Boolean = false,
    tabHelper: TabModuleView.TabInfoProvider? = null
) : HorizontalModuleView(context, attrs, isRefresh, tabHelper) {

    override val layout: Int get() = LayoutIds.newHorizontalModule

    // Helper for exposure reporting
    private val exposeHelper = RecyclerViewItemExposeHelper()

    /**
     * Each call replaces the card adapter and sets the group strip's visibility, adapter and
     * binder in both branches, so a rebind switches cleanly between paginated and flat layouts.
     */
    override fun bind(
        data: SealedBase?,
        playCardPair: Pair<Boolean, AutoPlayCard?>,
        tab: TabModuleView.TabInfoProvider?,
        listData: Play
    ) {
        // The tab provider is stored before the type check, so a call with non-ModuleData data
        // still updates it but leaves the lists as they were.
        tabInfoProvider = tab
        if (data !is ModuleData) return

        // Setup exposure reporting
        exposeHelper.removeScrollListener()
        // The previous scroll listener is removed before a new one is attached, and the callback
        // captures this call's listData, so exposures are reported against the current Play.
        exposeHelper.setRecyclerItemExposeListener(videoList) { index ->
            reportVisibleCard(this, listData, index)
        }

        val dataList = data.horizontalData
        // indexOfFirst gives -1 when no entry matches and the safe call gives null when
        // horizontalData is null; only null is turned into 0 for the image binder, so -1 is passed
        // through unchanged.
        val initialPos = dataList?.indexOfFirst { it.listData == listData }
        moduleData.bindPlay(data, listData)
        this.playCardPair = playCardPair

        // Title setup
        if (TextUtils.isEmpty(moduleData.getTitleAt(data.selectedPosition))) {
            tvTitle?.visibility = View.GONE
        } else {
            tvTitle?.text = moduleData.getTitleAt(data.selectedPosition)
            tvTitle?.visibility = View.VISIBLE
            (tvTitle?.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                topMargin = TvUtils.getDimensionPixelSize(DimenRes.listTopMargin)
            }
        }

        val adapter = StableIdAdapter()
        adapter.items = moduleData.getCurrentCards()

        // The click handler depends on the global detail-page flag: AutoPlayCardHandler when it is
        // set, CardClickHandler otherwise.
        val cardListener: CardClickListener = if (TvUtils.isNewVideoDetail) {
            AutoPlayCardHandler(data, listData, moduleData)
        } else {
            CardClickHandler(data, listData, moduleData)
        }

        // Episode lists use the text binder; other lists use the image binder, which also gets the
        // starting position computed above.
        val cardBinder = if (moduleData.isEpisodeList()) {
            TextPlayCardBinder(
                moduleData.getSelectedCard(), cardListener,
                true, true, moduleData.getListType(), tab, true,
                listData.playSceneModule ?: ""
            )
        } else {
            ImagePlayCardBinder(
                moduleData.getSelectedCard(), cardListener,
                moduleData.getListType(), tab, initialPos ?: 0,
            listData.playSceneModule ?: ""
            )
        }

        adapter.register(AutoPlayCard::class.java, cardBinder)
        videoList.adapter = adapter
        videoAdapter = adapter

        // 记录当前播放项位置
        val currentPlayIndex = moduleData.getPlayIndex()
        // The play index is kept as the list's tag, and a negative index (no card playing) scrolls
        // to the first card instead.
        videoList.tag = currentPlayIndex
        // 恢复视频列表位置
        if (currentPlayIndex >= 0) {
            videoLM.scrollToPositionWithOffset(currentPlayIndex, 0)
        } else {
            videoLM.scrollToPositionWithOffset(0, 0)
        }

        // In paginated mode the card binder's index is set to the current page and then kept as
        // videoBinder; the strip lists the page ranges, scrolls to that page and pushes the card
        // list down with a larger top margin.
        if (moduleData.shouldPaginate()) {
            groupList.visibility = View.VISIBLE
            val pageIndex = moduleData.getPageIndex()
            cardBinder.index = pageIndex
            videoBinder = cardBinder
            val groupAdapt = MultiTypeAdapter()
            groupAdapt.items = moduleData.getPageRanges()
            val groupCardBinder = ListGroupBinder(pageIndex, this, true)
            groupAdapt.register(String::class.java, groupCardBinder)
            groupList.adapter = groupAdapt
            groupAdapter = groupAdapt
            groupBinder = groupCardBinder
            groupLM.scrollToPositionWithOffset(pageIndex, 0)
            (videoList.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                topMargin = TvUtils.getDimensionPixelSize(DimenRes.videoListGroupedTopMargin)
            }
            (groupList.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                topMargin = TvUtils.getDimensionPixelSize(DimenRes.listTopMargin)
            }

            videoList.setHasFixedSize(true)
            groupList.setHasFixedSize(true)
        } else {
            videoList.setHasFixedSize(true)
            groupList.visibility = View.GONE
            (videoList.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                topMargin = TvUtils.getDimensionPixelSize(DimenRes.listTopMargin)
            }
            // The flat layout clears every group reference, so later key handling finds
            // groupBinder null and leaves the hidden strip alone.
            videoBinder = null

            groupList.adapter = null
            groupAdapter = null
            groupBinder = null
        }
    }

    /**
     * 曝光当前可见的 item
     */
    fun exposeVisibleItems() {
        exposeHelper.handleCurrentVisibleItems()
    }

    /**
     * Left and right on key press, while a RecyclerView child has focus, call moveFocus with 0 for
     * left and 1 for right and consume the event; any other key goes to super.
     */
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        return when (event?.keyCode) {
            KeyEvent.KEYCODE_DPAD_LEFT -> {
                if (event?.action == KeyEvent.ACTION_DOWN) {
                    focusedChild?.let {
                        if (it is RecyclerView) {
                            moveFocus(it, 0)
                            return true
                        }
                    }
                }
                super.dispatchKeyEvent(event)
            }

            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                if (event?.action == KeyEvent.ACTION_DOWN) {
                    focusedChild?.let {
                        if (it is RecyclerView) {
                            moveFocus(it, 1)
                            return true
                        }
                    }
                }
                super.dispatchKeyEvent(event)
            }

            KeyEvent.KEYCODE_DPAD_DOWN -> {
                // Down is acted on at key release: from the group strip it restores the current
                // page's selection and focuses the playing card. A release outside the strip
                // returns false without calling super, while the press itself still reaches super.
                if (event?.action == KeyEvent.ACTION_UP) {
                    if (groupList.hasFocus()) {
                        groupBinder?.setSelectedPosition(moduleData.getPageIndex())
                        val nextFocusView = findViewForPosition(videoList, moduleData.getPlayIndex())
                        nextFocusView?.requestFocus()
                        return true
                    }
                    return false
                }
                super.dispatchKeyEvent(event)
            }

            KeyEvent.KEYCODE_DPAD_UP -> {
                // Up moves from the card list to the strip only when paginated. The group binder
                // gets -1 while the strip takes focus and the page index when focus stays in the
                // strip; a null view from findViewForPosition just leaves focus where it is.
                if (event?.action == KeyEvent.ACTION_UP) {
                    if (videoList.hasFocus() && moduleData.shouldPaginate()) {
                        groupBinder?.setSelectedPosition(-1)
                        val nextFocusView = findViewForPosition(groupList, moduleData.getPageIndex())
                        nextFocusView?.requestFocus()
                        return true
                    } else if (groupList.hasFocus()) {
                        groupBinder?.setSelectedPosition(moduleData.getPageIndex())
                    }
                    return false
                }
                super.dispatchKeyEvent(event)
            }

            else -> super.dispatchKeyEvent(event)
        }
    }

    companion object {
        // 上报当前位置卡片的曝光
        private fun reportVisibleCard(view: NewHorizontalModuleView, item: Play, index: Int) {
            val holder = view.videoList.findViewHolderForAdapterPosition(index)
            (holder?.itemView?.tag as? AutoPlayCard)?.let { card ->
                val params = view.moduleData.buildReportParams(item.playSceneModule ?: "")
                params["play_scene_card"] = card.playSceneCard ?: ""
                NeuronReportHelper.reportExposure("ott-platform.play-control.card.all.show", params)
            }
        }
    }
}

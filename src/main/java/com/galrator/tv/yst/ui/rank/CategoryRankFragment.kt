/*
 * Shows a ranking page built from a vertical list of ranking rows, each holding a horizontal card
 * list (rvRankCoverList), above which a header shows the banner title, card title, role
 * description, tag chips and a large cover for the card in focus. Data flows from
 * categoryViewModel's live data into refreshContent, which fills the adapter, binds the header
 * through bindContent and may schedule a jump to a requested card. D-pad up and down move between
 * rows through handleVerticalKey and moveSelection, guarded by the isScrolling lock, while card
 * focus and click callbacks from the adapter update the header or open the player. The header is
 * rebound only when the (row, card) pair differs from lastSelection, and needsRetry turns Enter
 * into a reload after a failed load.
 */
package com.galrator.tv.yst.ui.rank

import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.ImageSizeFetcher
import app.core.RankCardUrlHelper
import app.core.ScrollToTopKeyDetector
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.blrouter.RouteRequest
import com.bilibili.lib.image.TvImageLoader
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.flexbox.FlexboxLayout
import com.galrator.tv.yst.R
import com.galrator.tv.yst.api.rank.RankCardData
import com.galrator.tv.yst.api.rank.RankCategoryDetailData
import com.galrator.tv.yst.databinding.YstuiFragmentRankCategoryLayoutBinding
import com.galrator.tv.yst.databinding.YstuiRankCoverListItemLayoutBinding
import com.galrator.tv.yst.report.InfoEyesReportHelper
import com.galrator.tv.yst.report.NeuronReportHelper
import com.galrator.tv.yst.support.ImageUrlHelper
import com.galrator.tv.yst.ui.rank.cover.CoverItemViewData
import com.galrator.tv.yst.ui.rank.list.RankCoverListAdapter
import com.galrator.tv.yst.ui.rank.list.RankCoverListItem
import com.galrator.tv.yst.util.AutoPlayUtils
import com.galrator.tv.yst.util.KeyReduceHelper
import com.galrator.tv.yst.widget.BaseViewHolder
import com.galrator.tv.yst.widget.itembinder.utils.clear
import com.galrator.tv.yst.widget.itembinder.utils.set
import com.vallevan.lib.ability.AbilityPriorityManager
import com.vallevan.lib.binding.ViewBindingBinder
import com.vallevan.lib.lifecycle.ViewModelGenerator
import com.vallevan.lib.network.isSuccess
import com.vallevan.lib.route.schemeUri
import com.vallevan.lib.util.TraceReports
import com.vallevan.lib.util.YstMultiSpanBuilder
import com.vallevan.lib.util.YstShapeBuilder
import com.vallevan.lib.util.YstSpanBuilder
import com.vallevan.lib.util.nullOr
import com.vallevan.lib.util.orFalse
import com.vallevan.lib.util.parseColor
import com.vallevan.lib.util.res2Color
import com.vallevan.lib.util.res2Dimension

class CategoryRankFragment : BaseRankFragment(), KeyEventHandler {
    /**
     * The binding is resolved against contentView, falling back to view, and is set to null in
     * onDestroy; every access goes through a safe call for that reason.
     */
    private var binding: YstuiFragmentRankCategoryLayoutBinding? by ViewBindingBinder(YstuiFragmentRankCategoryLayoutBinding::class.java) {
        contentView ?: view
    }

    /**
     * Supplies the requested category, subcategory and card id, plus a cached rank result that
     * observeData can reuse instead of loading again.
     */
    private val levelViewModel: RankLevelViewModel? by ViewModelGenerator({ activity }, RankLevelViewModel::class.java)

    private val categoryViewModel: CategoryRankViewModel? by ViewModelGenerator(null, CategoryRankViewModel::class.java)

    private val adapter get() = binding?.rvRankList?.adapter as? RankCoverListAdapter

    private val viewHandler get() = view?.handler

    /**
     * Adapter position of the row that focusFirstCoverRunnable targets; moveSelection updates it
     * before posting that runnable.
     */
    private var rankPosition = 0

    /**
     * Set when loading fails; while true, requestDefaultFocus refuses focus and Enter or Center
     * triggers a reload.
     */
    private var needsRetry = false

    /**
     * Created in onCreate and released in onDestroy; it measures tag images so image chips can be
     * sized before display.
     */
    private var coverLoader: ImageSizeFetcher? = null

    /**
     * Lock held for 600 ms after each row move; while set, vertical keys are swallowed so a new
     * move cannot start during the smooth scroll.
     */
    private var isScrolling: Boolean = false

    /**
     * The (row, card) pair last shown in the header; -1 to -1 matches no real pair, so the first
     * bindContent always runs.
     */
    private var lastSelection: Pair<Int, Int> = -1 to -1

    // 聚焦当前排行里的第一张卡片
    private val focusFirstCoverRunnable = Runnable {
        ((binding?.rvRankList?.findViewHolderForAdapterPosition(rankPosition)) as? BaseViewHolder<YstuiRankCoverListItemLayoutBinding>)
            ?.binding?.rvRankCoverList?.getChildAt(0)?.requestFocus()
    }

    /**
     * Posted by moveSelection to release the vertical-key lock once the row scroll has had time to
     * finish.
     */
    private val clearScrollingRunnable = Runnable { isScrolling = false }

    override fun getContentLayoutId(): Int = R.layout.ystui_fragment_rank_category_layout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments go to the view model before any load so getCategoryId returns the category
        // requested for this page.
        categoryViewModel?.loadArguments(arguments)
        lastSelection = -1 to -1
        coverLoader = ImageSizeFetcher()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops every pending focus, scroll-lock and scheduled-jump runnable so none of them runs
        // against a destroyed fragment.
        viewHandler?.removeCallbacksAndMessages(null)
        binding = null
        coverLoader?.release()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new view starts empty, so the next bindContent must run even for the same pair.
        lastSelection = -1 to -1
        initViews()
        observeData()
    }

    override fun delegateKeyEvent(event: KeyEvent?): Boolean {
        if (super.delegateKeyEvent(event)) {
            return true
        }
        // The top-scroll detector sees every key that the base class did not consume, including
        // key-up events.
        ScrollToTopKeyDetector.onKeyEvent(event)

        val keyCode = event?.keyCode ?: return false
        // Only key-down events drive navigation; returning false on key-up leaves the event to
        // other handlers.
        if (event.action == KeyEvent.ACTION_UP) return false
        // When the throttle reports true the key is consumed without acting, which limits how fast
        // held keys move the selection.
        if (KeyReduceHelper.reduceSpeed(200)) return true

        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_UP -> return handleVerticalKey(keyCode)
            KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_RIGHT -> {
                // Left or right with no focused row first pulls focus onto the first card; if a
                // row already has focus, the event is left to the focused view.
                if (binding?.rvRankList?.focusedChild == null) return requestDefaultFocus()
            }
        }
        return false
    }

    override fun requestDefaultFocus(): Boolean {
        // After a failed load the list is empty, so no focus is taken and keys reach
        // handleKeyEvent's retry path instead.
        if (needsRetry) return false

        // findViewById finds a card list inside the outer list's hierarchy, and its first child is
        // the card that receives focus.
        return binding?.rvRankList?.findViewById<ViewGroup>(R.id.rvRankCoverList)
            ?.getChildAt(0)
            ?.requestFocus().orFalse()
    }

    override fun handleKeyEvent(event: KeyEvent?): Boolean {
        if (event?.action == KeyEvent.ACTION_UP) return false
        when (event?.keyCode) {
            KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_DPAD_CENTER -> {
                // Enter or Center reloads only in the error state; the flag is cleared first so a
                // second press during loading does not start another request.
                if (needsRetry) {
                    needsRetry = false
                    requestLoad()
                    return true
                }
            }
        }
        return false
    }

    override fun onBackPressed(): Boolean {
        if (super.onBackPressed()) {
            // A pending focus on a row's first card would fight the reset below, so it is removed
            // first.
            viewHandler?.removeCallbacks(focusFirstCoverRunnable)
            // 重置排行标签位置为第一个，并且只显示第一张排行卡片
            bindContent(pair = 0 to 0)
            // The focused row, or row 0 when nothing is focused, gets its category title back, and
            // row 0 loses its title; an empty title marks the selected row, as refreshContent sets
            // up.
            val defaultItemPosition = binding?.rvRankList?.focusedChild
                ?.let { binding?.rvRankList?.findContainingViewHolder(it)?.bindingAdapterPosition }
                ?: 0
            (adapter?.items?.getOrNull(defaultItemPosition) as? RankCoverListItem)?.title = ((adapter?.items?.getOrNull(defaultItemPosition) as? RankCoverListItem)?.data as? RankCategoryDetailData)?.title
            (adapter?.items?.getOrNull(0) as? RankCoverListItem)?.title = ""
            // Every row is notified with the titleChanged payload, since both the old focused row
            // and row 0 changed.
            adapter?.notifyItemRangeChanged(0, adapter?.items?.size ?: 0, "titleChanged")
            // 回到页面顶部
            AbilityPriorityManager().apply {
                // The scroll to the top is posted with zero delay, so it runs on a later pass of
                // the message queue, after the title updates above.
                addAll(CallbackAbility {
                    viewHandler?.postDelayed({
                        binding?.rvRankList?.scrollToPosition(0)
                        it.showNextAllowed()
                    }, 0L)
                })
            }.execute()
            return true
        }

        return false
    }

    private fun observeData() {
        // The observer ignores its argument, and refreshContent reads the live data's current
        // value.
        categoryViewModel?.rankResultLiveData?.observe(viewLifecycleOwner) { result ->
            refreshContent()
        }

        // When the level view model's notData flag is false, its cached result is reused once and
        // the flag is set, so later view creations load from the network instead.
        if (!levelViewModel?.notData.orFalse()) {
            levelViewModel?.notData = true
            categoryViewModel?.rankResultLiveData?.value = levelViewModel?.rankResultLiveData?.value
            return
        }
        requestLoad()
    }

    private fun refreshContent() {
        val result = categoryViewModel?.rankResultLiveData?.value
        // A null result counts as failure here as well, because orFalse turns a missing isSuccess
        // into false.
        if (!result?.isSuccess.orFalse()) {
            adapter?.clear()
            showError()
            needsRetry = true
            TraceReports.traceReport("Here happens an error when loading tab layout.", result?.rawResponse)
            return
        }

        val data = categoryViewModel?.getCategories()
        // Both a null and an empty category list lead to the empty state rather than the error
        // state, so needsRetry stays unchanged.
        if (data.isNullOrEmpty()) {
            adapter?.clear()
            showNothing()
            TraceReports.traceReport("The tab layout data is empty.", result?.rawResponse)
            return
        }

        showContent()

        // The requested category, subcategory and card ids, each defaulting to 0, are mapped to an
        // adapter row and card index; with no match the page starts at row 0, card 0.
        val (category, subIndex) = categoryViewModel?.findCardPosition(
            levelViewModel?.getCategory().nullOr(0),
            levelViewModel?.getSubCategory().nullOr(0L),
            levelViewModel?.getCardId().nullOr(0L),
        ) ?: (0 to 0)
        // The row at the selected category gets an empty title and every other row keeps its own,
        // so with category 2 only row 2 appears untitled.
        adapter?.set(categoryViewModel?.getCategories()?.mapIndexed { index, tab ->
            RankCoverListItem(tab, if (index == category) "" else tab.title)
        } ?: emptyList())
        val selectedCategory = categoryViewModel?.getCategories()?.getOrNull(category)
        bindContent(
            CoverItemViewData(
                selectedCategory?.moduleStyle ?: 0,
                selectedCategory?.title,
                selectedCategory?.results?.getOrNull(subIndex),
            ),
            category to subIndex
        )
        // Jumps to the requested card only if the level view model still holds a card id, which
        // scheduleScrollToPosition then consumes.
        scheduleScrollToPosition(category to subIndex)
    }

    private fun requestLoad() {
        showLoading()
        categoryViewModel?.loadRankInfo(categoryViewModel?.getCategoryId().nullOr(0))
    }

    private fun initViews() {
        setupRecyclerView()
    }

    private fun handleVerticalKey(keyCode: Int): Boolean {
        // Returning true while locked consumes the key, so focus cannot leave the list mid-scroll.
        if (isScrolling) return true

        // 获取当前聚焦的item
        val currentFocusItem = binding?.rvRankList?.focusedChild ?: return requestDefaultFocus()

        // 获取该item的位置
        val holder = binding?.rvRankList?.findContainingViewHolder(currentFocusItem)
        // -1 means the focused view has no holder in the adapter; for up this counts as the top
        // row, and for down it moves to row 0.
        val position = holder?.bindingAdapterPosition.nullOr(-1)

        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            // 内层列表回到第一张卡片
            ((holder as? BaseViewHolder<YstuiRankCoverListItemLayoutBinding>)?.binding)?.rvRankCoverList?.scrollToPosition(0)
            if (position <= 0) {
                // 已经是第一个item，把焦点交给上层
                if (getFocusDelegate()?.requestDefaultFocus().orFalse()) {
                    bindContent(pair = 0 to 0)
                    return true
                }
            }
        }

        val prevOrNext = if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            position - 1
        } else {
            position + 1
        }

        // The target must be a valid row index; for example, down on the last of 5 rows gives 5,
        // which returns false and leaves the key unhandled.
        if (prevOrNext !in 0..<(adapter?.items?.size ?: 0)) return false

        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            // 重置
            ((holder as? BaseViewHolder<YstuiRankCoverListItemLayoutBinding>)?.binding)?.rvRankCoverList?.scrollToPosition(0)
        }

        return moveSelection(prevOrNext, keyCode)
    }

    private fun moveSelection(moveTo: Int, keyCode: Int): Boolean {
        // Repeats the range check because moveSelection trusts no caller, so an out-of-range
        // target never starts the lock.
        if (moveTo < 0 || moveTo >= (adapter?.items?.size ?: 0)) return false

        isScrolling = true
        rankPosition = moveTo
        val layoutManager = binding?.rvRankList?.layoutManager as? ItemSwitchLinearLayoutManager
        // The layout manager gets the direction and a 500 ms duration before
        // smoothScrollToPosition so the switch animates accordingly.
        layoutManager?.setScrollOrientation(if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            ItemSwitchLinearLayoutManager.ScrollOrientation.UP
        } else {
            ItemSwitchLinearLayoutManager.ScrollOrientation.DOWN
        })
        layoutManager?.setScrollDuration(500)
        // lastPos is the row being left: moving down from 2 to 3 gives 2, and moving up from 3 to
        // 2 gives 3.
        val lastPos = if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            moveTo + 1
        } else {
            moveTo - 1
        }
        (adapter?.items?.getOrNull(moveTo) as? RankCoverListItem)?.title = ""
        (adapter?.items?.getOrNull(lastPos) as? RankCoverListItem)?.title = ((adapter?.items?.getOrNull(lastPos) as? RankCoverListItem)?.data as? RankCategoryDetailData)?.title
        // The start is the smaller of the two rows, with a count of 2, so both rows rebind; from 2
        // down to 3 this covers rows 2 and 3, and from 3 up to 2 it also covers 2 and 3.
        adapter?.notifyItemRangeChanged(lastPos.coerceAtMost(moveTo), 2, "titleChanged")
        binding?.rvRankList?.smoothScrollToPosition(moveTo)
        // 延迟聚焦首张卡片，之后解除滚动锁定
        viewHandler?.removeCallbacks(focusFirstCoverRunnable)
        viewHandler?.removeCallbacks(clearScrollingRunnable)
        // Focus moves to the new row's first card after 200 ms, and the lock lifts after 600 ms,
        // later than the 500 ms scroll.
        viewHandler?.postDelayed(focusFirstCoverRunnable, 200L)
        viewHandler?.postDelayed(clearScrollingRunnable, 600L)

        return true
    }

    private fun scheduleScrollToPosition(pair: Pair<Int, Int>) {
        // A negative card id means no jump is pending; when the id is absent, nullOr supplies -1,
        // so nothing happens.
        if (levelViewModel?.getCardId().nullOr(-1L) < 0) return

        // The card id is cleared before the jump is scheduled, so later refreshes do not repeat
        // it.
        levelViewModel?.setCardId(-1)

        val (category, subCategory) = pair
        // The three steps run in order: after 600 ms the outer list scrolls to the row, then after
        // 300 ms that row's card list scrolls to the card, then after 300 ms the card takes focus;
        // each step calls showNextAllowed only after its work.
        AbilityPriorityManager().apply {
            addAll(CallbackAbility {
                viewHandler?.postDelayed({
                    binding?.rvRankList?.scrollToPosition(category)
                    it.showNextAllowed()
                }, 600L)
            }, CallbackAbility {
                viewHandler?.postDelayed({
                    // The row's holder exists only if step one has laid the row out; otherwise the
                    // inner scroll is skipped.
                    val itemBinding = ((binding?.rvRankList?.findViewHolderForAdapterPosition(category)) as? BaseViewHolder<YstuiRankCoverListItemLayoutBinding>)?.binding
                    itemBinding?.rvRankCoverList?.scrollToPosition(subCategory)
                    it.showNextAllowed()
                }, 300L)
            }, CallbackAbility {
                viewHandler?.postDelayed({
                    val coverList = binding?.rvRankList?.findViewById<RecyclerView>(R.id.rvRankCoverList)
                    coverList?.findViewHolderForAdapterPosition(subCategory)?.itemView?.requestFocus()
                    it.showNextAllowed()
                }, 300L)
            })
        }.execute()
    }

    private fun setupRecyclerView() {
        with(binding?.rvRankList ?: return) {
            // Each rebuild of the view gets a new adapter with an empty list, which refreshContent
            // fills.
            adapter = RankCoverListAdapter().apply {
                items = mutableListOf()
                // 焦点事件
                onItemFocusChanged = { _, hasFocus, category, cardIndex, item ->
                    if (hasFocus) {
                        // Only gaining focus rebinds the header; losing focus leaves the last card
                        // shown.
                        bindContent(item, category to cardIndex)
                    }
                }
                // rvRankCoverList item曝光上报
                onItemScrolled = onItemScrolled@{ _, cardIndex, data, category ->
                    val model = this@CategoryRankFragment.categoryViewModel
                    // Each (row, card) pair is reported once, because the set lives on the view
                    // model and outlasts scrolling back over the same cards.
                    if (model?.selectedPositions?.contains(category to cardIndex).orFalse()) return@onItemScrolled
                    model?.selectedPositions?.add(category to cardIndex)
                    // Exposure and click events share the same fields, with a 1-based location and
                    // the row's category id and title as the module.
                    val title = (this@CategoryRankFragment.adapter?.items?.getOrNull(category) as? RankCoverListItem)?.data as? RankCategoryDetailData
                    val card = data?.data as? RankCardData
                    NeuronReportHelper.reportExposure(
                        "ott-platform.list.video.all.show",
                        mapOf(
                            "tab_id" to (model?.getCategoryId()?.toString() ?: ""),
                            "tab_name" to (model?.getCategoryName() ?: ""),
                            "seasonid" to (card?.cardId.toString()),
                            "epid" to (card?.autoPlay?.cidList?.getOrNull(0)?.videoId.toString()),
                            "location" to (cardIndex + 1).toString(),
                            "modular_id" to (title?.category.toString()),
                            "modular_name" to (title?.title ?: ""),
                        )
                    )
                }
                // rvRankCoverList item点击事件
                onItemClicked = { itemView, cardIndex, data, category ->
                    onCardClick(data, cardIndex, category)
                }
            }
            // ItemSwitchLinearLayoutManager is needed because moveSelection casts to it to set the
            // scroll direction and duration.
            layoutManager = ItemSwitchLinearLayoutManager(context, RecyclerView.VERTICAL, false)
            setHasFixedSize(true)
        }
    }

    /**
     * 绑定 tag 和 排行
     */
    private fun bindContent(
        item: CoverItemViewData? = categoryViewModel.let {
            // The default argument is evaluated only when no item is passed, and then describes
            // row 0, card 0 of the loaded categories.
            CoverItemViewData(
                it?.getCategories()?.getOrNull(0)?.moduleStyle ?: 0,
                it?.getCategories()?.getOrNull(0)?.title,
                it?.getCategories()?.getOrNull(0)?.results?.getOrNull(0),
            )
        },
        pair: Pair<Int, Int>,
    ) {
        // Returning on an unchanged pair avoids reloading the cover and rebuilding the tags each
        // time focus returns to the same card.
        if (pair == lastSelection) return
        val card = item?.data as? RankCardData
        binding?.tvLargeBannerRankTitle?.text = item?.categoryTitle ?: ""
        binding?.tvLargeTitle?.text = card?.title ?: ""
        bindRoleDescription(item)
        bindTags(item)
        binding?.ivRankTopCover?.also {
            // A missing horizontal URL becomes an empty string, and the image is requested at the
            // px_1167 by px_658 size.
            val url = ImageUrlHelper.forCustom(RankCardUrlHelper.pickHorizontalUrl(card) ?: "", res2Dimension(R.dimen.px_1167), res2Dimension(R.dimen.px_658))
            TvImageLoader.get().displayImage(url, it)
        }
        lastSelection = pair
    }

    private fun bindRoleDescription(item: CoverItemViewData?) {
        val descriptionBuilder = YstMultiSpanBuilder()
        val card = item?.data as? RankCardData
        // Only labels of type 3 with non-empty text are used; each one becomes a span with
        // optional bold and its own color, with grey_70 passed as the fallback color.
        card?.labels?.filterNotNull()?.filter { it.type == 3 }?.filter { !it.text.isNullOrEmpty() }?.forEach {
            YstSpanBuilder(it.text ?: "").apply {
                if (it.bold.orFalse()) styleSpanFrom(style = Typeface.BOLD)
                foregroundColorSpanFrom(color = it.textColor.parseColor(res2Color(R.color.grey_70)))
            }.build().let {
                descriptionBuilder.append(it)
                // Padding follows every label, including the last, so labels are spaced px_20
                // apart.
                descriptionBuilder.appendPadding(res2Dimension(R.dimen.px_20))
            }
        }
        binding?.tvRankRoleDesc?.text = descriptionBuilder.build()
    }

    private fun bindTags(item: CoverItemViewData?) {
        // Old chips are removed first, because tags are appended for each newly bound card.
        binding?.fblTagLayout?.removeAllViews()
        val card = item?.data as? RankCardData
        // Only labels of type 4 become chips: style 1 makes a text chip when its text is
        // non-empty, style 2 makes an image chip, and other styles are skipped.
        card?.labels?.filterNotNull()?.filter { it.type == 4 }?.forEach {
            if (it.style == 1) {
                if (!it.text.isNullOrEmpty()) {
                    val tagLayout = binding?.fblTagLayout ?: return@forEach
                    tagLayout.addView(TextView(context).apply {
                        setTextSize(TypedValue.COMPLEX_UNIT_PX, res2Dimension(R.dimen.px_24).toFloat())
                        text = it.text
                        setTextColor(it.textColor.parseColor(res2Color(R.color.grey_white)))
                        if (it.bold) typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                        // The chip background uses the label's color, with pink passed as the
                        // fallback, and rounded px_4 corners.
                        background = YstShapeBuilder().setColor(it.bgColor.parseColor(res2Color(R.color.pink))).setCornerRadius(radius = res2Dimension(R.dimen.px_4)).build()
                        layoutParams = FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, res2Dimension(R.dimen.px_42)).apply {
                            rightMargin = res2Dimension(R.dimen.px_16)
                            topMargin = res2Dimension(R.dimen.px_10)
                        }
                        setPadding(res2Dimension(R.dimen.px_10), res2Dimension(R.dimen.px_4), res2Dimension(R.dimen.px_10), res2Dimension(R.dimen.px_4))
                    })
                }
            } else if (it.style == 2) {
                val tagLayout = binding?.fblTagLayout ?: return@forEach
                tagLayout.addView(SimpleDraweeView(context).apply {
                    layoutParams = FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, res2Dimension(R.dimen.px_42)).apply {
                        rightMargin = res2Dimension(R.dimen.px_16)
                        topMargin = res2Dimension(R.dimen.px_10)
                    }
                    scaleType = ImageView.ScaleType.FIT_XY
                    adjustViewBounds = true
                    // The image size is fetched before display so the chip's width can follow the
                    // image's aspect ratio.
                    coverLoader?.requestImageSize(it.cover) { w, h, _ ->
                        if (view == null) return@requestImageSize // 如果view视图已经销毁，则跳过
                        val width = if (w > 0 && h > 0) {
                            // Width keeps the image's ratio at the view's current height: a 236 by
                            // 84 image on a 42 px tall view gives 118.
                            height * w / h
                        } else {
                            // If either dimension is unknown, the chip uses the fixed px_118
                            // width.
                            res2Dimension(R.dimen.px_118)
                        }
                        val params = layoutParams
                        params.width = width
                        this.layoutParams = params
                        TvImageLoader.get().displayImage(it.cover ?: "", this)
                    }
                })
            }
        }
    }

    private fun onCardClick(itemViewData: CoverItemViewData?, cardIndex: Int, category: Int) {
        val card = itemViewData?.data as? RankCardData
        val firstCid = card?.autoPlay?.cidList?.getOrNull(0)
        // The row's category data supplies the module id and name for the click report.
        val title = (adapter?.items?.getOrNull(category) as? RankCoverListItem)?.data as? RankCategoryDetailData
        // 上报点击事件
        NeuronReportHelper.reportClick(
            "ott-platform.list.video.all.click",
            mapOf(
                "tab_id" to (categoryViewModel?.getCategoryId()?.toString() ?: ""),
                "tab_name" to (categoryViewModel?.getCategoryName() ?: ""),
                "seasonid" to (card?.cardId.toString()),
                "epid" to (firstCid?.videoId.toString()),
                "location" to (cardIndex + 1).toString(),
                "modular_id" to (title?.category.toString()),
                "modular_name" to (title?.title ?: ""),
            )
        )

        // 跳转到播放页
        val from = InfoEyesReportHelper.generateFrom("rank", AutoPlayUtils.isUGC(card?.cardType), card?.cardId.toString(), null) + "ott-platform.list.0.0"
        BLRouter.routeTo(
            RouteRequest.Builder(schemeUri("/videoPlay"))
                .extras {
                    // The season id is passed only when the card id is positive, while from is
                    // always set.
                    if (card?.cardId.nullOr(-1L) > 0) put("bundle_season_id", card?.cardId.toString())
                    put("from", from)
                }
                .build(),
            context
        )
        // The route runs for every card type, and types other than 1, 2, 5 and 6 are also reported
        // through the trace.
        if (card?.cardType !in arrayOf(1, 2, 5, 6)) {
            TraceReports.traceReport("The cardType ${card?.cardType} is excluded.", itemViewData)
        }
    }

    companion object
}

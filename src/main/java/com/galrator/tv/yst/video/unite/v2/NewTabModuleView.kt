/*
 * A TV tab module that shows one ViewPager page per group of module data, with a tab strip bound
 * to the pager. Each page is a vertical RecyclerView built by NewTabPagerAdapter, and each row of
 * that list holds a nested horizontal list. setData builds the adapter, picks the first page to
 * show, wires the tabs and the page listener, and then tells the horizontal modules that are laid
 * out to expose their visible items. The D-pad handlers move focus between the tab strip and the
 * groups. While a page scrolls, focus waits on an invisible focusable fakeView, and a posted step
 * then moves it into the target group's nested list. When TvUtils.isNewVideoDetail is set, the
 * whole view also slides vertically to hide or show.
 */
package com.galrator.tv.yst.video.unite.v2

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.drakeet.multitype.MultiTypeAdapter
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.util.AutoPlayUtils
import com.galrator.tv.yst.video.DimenRes
import com.galrator.tv.yst.video.LayoutIds
import com.galrator.tv.yst.video.ViewIds
import com.galrator.tv.yst.video.other.PlayerExitHelper
import com.galrator.tv.yst.video.unite.ui.HorizontalModuleView
import com.galrator.tv.yst.video.unite.ui.HorizontalPlayData
import com.galrator.tv.yst.video.unite.ui.ModuleData
import com.galrator.tv.yst.video.unite.ui.SealedBase
import com.galrator.tv.yst.video.unite.ui.TabModuleData
import com.galrator.tv.yst.video.unite.ui.TabModuleView
import tv.danmaku.biliplayerv2.PlayerContainer

class NewTabModuleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int,
    playerContainer: PlayerContainer? = null,
    autoPlayCard: AutoPlayCard? = null
) : TabModuleView(context, attrs, defStyle, playerContainer, autoPlayCard) {

    /**
     * A focusable child that takes focus while a page list scrolls, before a posted or delayed
     * step moves focus into a group.
     */
    var fakeView: View? = null
    private var moduleData: TabModuleData? = null
    /**
     * The translationY used when the view slides out of sight; 0 is the shown position.
     */
    private val hiddenOffsetY = TvUtils.getDimension(DimenRes.tabHiddenOffsetY)
    /**
     * Starts at -1, which matches none of the View visibility constants, so the first
     * onVisibilityChanged call always runs the translation logic.
     */
    private var lastVisibility = -1

    override fun getLayout(): Int = LayoutIds.newTabModule

    override fun initViews() {
        super.initViews()
        viewPager?.newStyle = true
        // The view gets the tag "fake" and is added as a child of this view group through the
        // outer addView.
        fakeView = View(context).apply {
            tag = "fake"
            isFocusable = true
            isFocusableInTouchMode = true
            addView(this)
        }
        viewPager?.layoutParams?.apply {
            // The page height depends on the detail layout in use.
            height = if (TvUtils.isNewVideoDetail) {
                TvUtils.getDimensionPixelSize(DimenRes.tabPageHeightNewDetail)
            } else {
                TvUtils.getDimensionPixelSize(DimenRes.tabPageHeight)
            }
        }
    }

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        refreshHorizontalModules()
    }

    private fun refreshHorizontalModules() {
        // This is posted so it runs after the pager has laid out the current page; only children
        // attached at that moment are asked to expose their items.
        viewPager?.post {
            val currentView = (viewPager?.adapter as? TabPagerAdapter)?.currentView as? RecyclerView ?: return@post
            for (index in 0 until currentView.childCount) {
                (currentView.getChildAt(index) as? NewHorizontalModuleView)?.exposeVisibleItems()
            }
        }
    }

    /**
     * offsetY true targets hiddenOffsetY and false targets 0. When immediate is false the value is
     * set at once, so the check below finds nothing to animate. When it is true (the default), a
     * 200 ms animation runs only if the current value differs from the target.
     */
    private fun animateTranslation(offsetY: Boolean, immediate: Boolean = true) {
        if (!TvUtils.isNewVideoDetail) return
        val targetY = if (offsetY) hiddenOffsetY else 0F
        if (!immediate) {
            translationY = targetY
        }
        if (translationY != targetY) {
            ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, translationY, targetY).apply {
                duration = 200
                start()
            }
        }
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        // This runs only on a real change. If the pending flag is set, the view is shown when the
        // current page has more than one horizontal entry. Otherwise it is always moved to the
        // hidden offset, without animation.
        if (lastVisibility != visibility) {
            val hasMultiple = if (PlaybackFlags.getPendingFlag()) {
                hasMultipleItems(viewPager?.currentItem)
            } else false
            animateTranslation(!hasMultiple, false)
        }
        lastVisibility = visibility
        super.onVisibilityChanged(changedView, visibility)
    }

    override fun setData(data: SealedBase?) {
        // Any data other than TabModuleData is ignored. The initial page is computed before the
        // adapter is set and applied right after, so the pager opens on it directly.
        if (data !is TabModuleData) return
        moduleData = data
        val adapter = NewTabPagerAdapter(data.itemData, playerContainer)
        val currentItem = findInitialPageIndex(data)
        viewPager?.adapter = adapter
        viewPager?.currentItem = currentItem
        tabLayout?.setupWithViewPager(viewPager, true)
        viewPager?.addOnPageChangeListener(this)
        if (PlaybackFlags.getPendingFlag()) {
            animateTranslation(!hasMultipleItems(currentItem), false)
        }
        refreshHorizontalModules()
    }

    fun scrollToStart() {
        // Slides the view to the hidden offset with animation, then scrolls the current page back
        // to its first group.
        animateTranslation(true)
        val currentView = (viewPager?.adapter as? TabPagerAdapter)?.currentView as? RecyclerView ?: return
        val layoutManager = currentView.layoutManager as? LinearLayoutManager ?: return
        layoutManager.scrollToPositionWithOffset(0, 0)
    }

    override fun requestCustomFocus(byDirectional: Boolean, outFocus: Boolean) {
        // A directional request only focuses the selected tab and does not touch the page list or
        // the translation.
        if (byDirectional) {
            val tab = tabLayout?.selectedTab
            tab?.requestFocus()
            return
        }
        scrollToSelectedGroup()
        // byDirectional is always false by this point, so isOutFocus simply equals outFocus.
        val isOutFocus = if (outFocus) true else byDirectional
        val currentView = (viewPager?.adapter as? TabPagerAdapter)?.currentView as? RecyclerView ?: return
        currentView.run {
            // Focus waits on fakeView for 100 ms while scrollToSelectedGroup takes effect, then
            // moves to the first attached child.
            fakeView?.requestFocus()
            postDelayed({
                applyFocusState(this, isOutFocus, outFocus)
            }, 100)
        }
        // The view slides out when the page shows at most one attached group and slides back when
        // more are attached.
        animateTranslation(!(currentView.childCount > 1))
    }

    private fun applyFocusState(currentView: RecyclerView, isOutFocus: Boolean, outFocus: Boolean) {
        // Focus is handed on only when the first attached child is a HorizontalModuleView.
        if (currentView.childCount > 0 && currentView.getChildAt(0) is HorizontalModuleView) {
            (currentView.getChildAt(0) as? HorizontalModuleView)?.requestCustomFocus(isOutFocus, outFocus)
        }
    }

    override fun handleDownKey(event: KeyEvent?): Boolean {
        // Keys other than down are left to the caller. A down key is always consumed, focuses the
        // first group, and slides the view back in when more than one group is attached.
        if (event?.keyCode != KeyEvent.KEYCODE_DPAD_DOWN) return false
        val currentView = (viewPager?.adapter as? TabPagerAdapter)?.currentView as? RecyclerView
        val firstChild = currentView?.getChildAt(0)
        val hasChildren = (currentView?.childCount ?: 0) > 0
        if (hasChildren && firstChild is HorizontalModuleView) {
            firstChild.requestCustomFocus(true)
        }
        if ((currentView?.childCount ?: 0) > 1) {
            animateTranslation(false, true)
        }
        return true
    }

    override fun handleUpKey(event: KeyEvent?): Boolean {
        val currentView = (viewPager?.adapter as? TabPagerAdapter)?.currentView as? RecyclerView
        // With exactly one group, the key goes to that group's module view. If the module view
        // does not consume it, the code falls through to the tab-focus check at the end.
        val size = currentView?.layoutManager?.itemCount ?: 0
        if (size == 1) {
            val moduleView = (currentView?.getChildAt(0) as? HorizontalModuleView)
            if (moduleView?.dispatchKeyEvent(event) == true) return true
        } else {
            val isUp = event?.keyCode == KeyEvent.KEYCODE_DPAD_UP
            if (isUp) {
                val includeFocusView = (currentView?.findFocus())
                val focusItemHolder = includeFocusView?.let {
                    currentView?.findContainingViewHolder(it)
                }
                // From the first group, an up key goes to the selected tab and slides the view
                // out. If the tab refuses focus, control reaches the final check, which tries the
                // tab once more and returns false.
                if (focusItemHolder != null && focusItemHolder.bindingAdapterPosition == 0) {
                    if (tabLayout?.selectedTab?.requestFocus() == true) {
                        animateTranslation(true)
                        return true
                    }
                } else if ((focusItemHolder?.bindingAdapterPosition ?: 0) > 0) {
                    // Example: with 3 groups and focus in group 2, the list scrolls so that group
                    // 1 sits at the top, and focusPreviousGroup(currentView, 2) then looks up
                    // adapter position 1.
                    val layoutManager = currentView?.layoutManager as? LinearLayoutManager
                    val position = focusItemHolder?.bindingAdapterPosition ?: -1
                    val size = layoutManager?.itemCount ?: -1
                    if (size > 1 && position >= 1) {
                        layoutManager?.scrollToPositionWithOffset(position - 1, 0)
                        fakeView?.requestFocus()
                        currentView?.post {
                            focusPreviousGroup(currentView, position)
                        }
                    }
                    return true
                }
            } else if (event?.keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                // A down key moves to the next group unless focus is already in the last one. It
                // is consumed in every case, even when nothing is focused.
                val includeFocusView = (currentView?.focusedChild)
                val layoutManager = (currentView?.layoutManager as? LinearLayoutManager)
                if (currentView != null && includeFocusView != null) {
                    val viewHolder = currentView.findContainingViewHolder(includeFocusView)
                    val index = viewHolder?.bindingAdapterPosition ?: -1
                    val size = layoutManager?.itemCount ?: -1
                    if (size > 1) {
                        if (index < size - 1) {
                            layoutManager?.scrollToPositionWithOffset(index + 1, 0)
                            fakeView?.requestFocus()
                            currentView.post {
                                focusNextGroup(currentView, index)
                            }
                        }
                    }
                }
                return true
            } else {
                return currentView?.dispatchKeyEvent(event!!) == true
            }
        }

        if (event?.keyCode == KeyEvent.KEYCODE_DPAD_UP && tabLayout?.selectedTab?.requestFocus() == true) return true
        return false
    }

    private fun findInitialPageIndex(data: TabModuleData): Int {
        // These hold the last index whose first horizontal entry has listType 11 or 4. Example:
        // types [4, 11] give previousIndex 1 and nextIndex 0, so a UGC card opens on page 1.
        var previousIndex = -1
        var nextIndex = -1
        data.itemData?.forEachIndexed { index, data ->
            val listType = data.horizontalData?.getOrNull(0)?.listData?.listType
            when (listType) {
                11 -> previousIndex = index
                4 -> nextIndex = index
            }
        }

        val autoPlayCard = playerContainer?.videoPlayDirectorService?.currentVideo?.extra as? AutoPlayCard
        if (AutoPlayUtils.isUGC(autoPlayCard?.cardType)
            && previousIndex > nextIndex && previousIndex != -1 && nextIndex != -1) {
            return previousIndex
        } else {
            // 取第一个带已选中项且 listType 不为 8 的分组
            return data.itemData?.indexOfFirst {
                (it.selectedPosition != -1
                        || it.horizontalData?.firstOrNull { horizontal -> horizontal.selectedPosition != -1 } != null)
                        && it.listData?.listType != 8
            } ?: 0
        }
    }

    private fun scrollToSelectedGroup() {
        // horizontalPosition of the current page gives the group to scroll to the top; a negative
        // value leaves the list where it is.
        val item = moduleData?.itemData?.get(viewPager?.currentItem ?: 0)
        val selectedIndex = item?.horizontalPosition ?: -1
        if (selectedIndex > -1) {
            val currentView = (viewPager?.adapter as? TabPagerAdapter)?.currentView as? RecyclerView ?: return
            val layoutManager = currentView.layoutManager as? LinearLayoutManager ?: return
            layoutManager.scrollToPositionWithOffset(selectedIndex, 0)
        }
    }

    private fun hasMultipleItems(currentItem: Int?): Boolean {
        if (currentItem == null) return false
        val data = moduleData ?: return false
        // True only when the page at currentItem exists and holds more than one horizontal entry.
        return (data.itemData?.getOrNull(currentItem)?.horizontalData?.size ?: 0) > 1
    }

    private fun focusItemAt(recyclerView: RecyclerView?, targetPosition: Int) {
        if (recyclerView == null) return
        val layoutManager = recyclerView.layoutManager
        // A negative position, or a position that is not laid out, falls back to the first
        // completely visible item.
        var targetView = if (targetPosition >= 0) {
            layoutManager?.findViewByPosition(targetPosition)
        } else {
            null
        }
        if (layoutManager is LinearLayoutManager) {
            val firstVisible = layoutManager.findFirstCompletelyVisibleItemPosition()
            if (targetView == null) {
                targetView = layoutManager.findViewByPosition(firstVisible)
            } else if (targetPosition !in firstVisible..layoutManager.findLastCompletelyVisibleItemPosition()) {
                layoutManager.scrollToPosition(targetPosition)
            }
        } else {
            // Without a LinearLayoutManager, focus goes to the first attached child whatever the
            // position.
            targetView = recyclerView.getChildAt(0)
        }
        targetView?.requestFocus()
        refreshHorizontalModules()
    }

    private fun focusNextGroup(recyclerView: RecyclerView, currentIndex: Int) {
        // The holder is null if the next group is not laid out yet; then nothing happens. The
        // nested list's tag holds the position to focus and defaults to 0.
        val nextHolder = recyclerView.findViewHolderForAdapterPosition(currentIndex + 1)
        nextHolder?.itemView?.let { holderView ->
            val nestedRecyclerView = holderView.findViewById<RecyclerView>(ViewIds.video_rv_list)!!
            val focusPosition = nestedRecyclerView.tag as? Int ?: 0
            focusItemAt(nestedRecyclerView, focusPosition)
        }
    }

    private fun focusPreviousGroup(recyclerView: RecyclerView, currentIndex: Int) {
        // This mirrors focusNextGroup for the group just above currentIndex.
        val previousHolder = recyclerView.findViewHolderForAdapterPosition(currentIndex - 1)
        previousHolder?.itemView?.let { holderView ->
            val nestedRecyclerView = holderView.findViewById<RecyclerView>(ViewIds.video_rv_list)!!
            val focusPosition = nestedRecyclerView.tag as? Int ?: 0
            focusItemAt(nestedRecyclerView, focusPosition)
        }
    }

    companion object

    /**
     * Builds one vertical RecyclerView page for each ModuleData entry.
     */
    public class NewTabPagerAdapter(
        items: List<ModuleData>?, playerContainer: PlayerContainer?
    ) : TabPagerAdapter(items, playerContainer) {
        override fun getCount(): Int = items?.size ?: 0

        override fun getPageTitle(position: Int): CharSequence {
            // The tab title is the playListTabs entry of the current AutoPlayCard whose groupId
            // matches the groupId of the page's first horizontal entry. Fixed strings are returned
            // when no groupId is present or no tab matches.
            val entity =
                playerContainer2
                    ?.videoPlayDirectorService
                    ?.currentVideo
                    ?.extra as? AutoPlayCard
            val i = items?.get(position)?.horizontalData?.getOrNull(0)?.listData?.groupId ?: -1
            if (i != -1) {
                return entity?.playListTabs?.filter { i == it.groupId }?.getOrNull(0)?.title
                    ?: "Not Found group"
            } else {
                return "Not Found Tab"
            }
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // Each page list is built fresh, with a single binder for HorizontalPlayData that
            // receives the page's ModuleData, the series-or-bangumi flag and the current card.
            // Null entries are filtered out before binding.
            val view = RecyclerView(container.context)
            val layoutParams = ViewPager.LayoutParams().apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            view.layoutManager = LinearLayoutManager(container.context, LinearLayoutManager.VERTICAL, false)
            val isSeriesOrBangumi = playerContainer2?.let { container ->
                PlayerExitHelper.isSerialOrBangumiCard(container)
            } ?: false
            val autoPlayCard = playerContainer2?.videoPlayDirectorService
                ?.currentVideo?.extra as? AutoPlayCard
            val samplePlayCardBinder =
                VerticalPlayCardBinderV2(
                    items?.get(position),
                    Pair(isSeriesOrBangumi, autoPlayCard),
                    this
                )
            val multiTypeAdapter = MultiTypeAdapter()
            view.addItemDecoration(ItemDecorationForAdapter(multiTypeAdapter))
            multiTypeAdapter.register(HorizontalPlayData::class.java, samplePlayCardBinder)
            view.adapter = multiTypeAdapter
            multiTypeAdapter.items =
                items?.get(position)?.horizontalData?.filterNotNull() ?: ArrayList()
            // The view is added to the pager and returned as the page key, which isViewFromObject
            // compares by equality.
            container.addView(view, layoutParams)
            return view
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj
    }
}

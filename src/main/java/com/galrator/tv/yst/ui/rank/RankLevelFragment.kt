/*
 * Shows a horizontal tab bar of rank categories above a pager holding one rank page per category,
 * with both fed from a view model obtained through a generator given the host activity. Loading
 * observes the view model's result live data and switches between error, empty and content states.
 * On content it fills the pager first, then the tab bar, then selects the current category. Tab
 * focus changes report the tab and move the pager without animation. Key events pass through a
 * chain: retry after a failure, then the visible page, then the tab bar's direction keys, then the
 * page's focus delegate. The needsReload flag links a failed load to the select-key retry.
 */
package com.galrator.tv.yst.ui.rank

import android.os.Bundle
import android.view.FocusFinder
import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.galrator.tv.yst.R
import com.galrator.tv.yst.api.rank.RankDataResponse
import com.galrator.tv.yst.databinding.YstuiFragmentRankLevelLayoutBinding
import com.galrator.tv.yst.ui.rank.tab.RankTabAdapter
import com.galrator.tv.yst.ui.rank.tab.RankTabItem
import com.galrator.tv.yst.widget.itembinder.utils.set
import com.vallevan.lib.binding.ViewBindingBinder
import com.vallevan.lib.lifecycle.ViewModelGenerator
import com.vallevan.lib.network.isSuccess
import com.vallevan.lib.util.TraceReports

class RankLevelFragment : BaseRankFragment() {

    /**
     * The listener passes hasFocus as the scroll flag, so only a tab gaining focus moves the
     * pager, while both gaining and losing focus reach the report in selectCategory.
     */
    private val tabAdapter by lazy {
        RankTabAdapter().apply {
            onFocusListener = { _, hasFocus, index ->
                selectCategory(hasFocus, index)
            }
        }
    }

    private val viewModelProvider = ViewModelGenerator({ activity }, RankLevelViewModel::class.java)
    private val viewModel by viewModelProvider
    private val bindingHolder = ViewBindingBinder<YstuiFragmentRankLevelLayoutBinding, RankLevelFragment>(
        YstuiFragmentRankLevelLayoutBinding::class.java
    ) { contentView }

    private var binding by bindingHolder
    private var needsReload = false

    override fun getContentLayoutId(): Int {
        return R.layout.ystui_fragment_rank_level_layout
    }

    /**
     * Clearing the listener drops the lambda that captures this fragment, so the adapter no longer
     * calls back into it.
     */
    override fun onDestroy() {
        super.onDestroy()
        binding = null
        tabAdapter.onFocusListener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        loadRankData()
    }

    /**
     * The report is skipped only while the activity is finishing; with no activity at all it still
     * runs. An index outside the items reports a null item.
     */
    private fun selectCategory(scroll: Boolean, index: Int) {
        if (activity?.isFinishing != true) {
            viewModel?.reportTabClick(tabAdapter.items.getOrNull(index) as? RankTabItem)
        }
        if (scroll) {
            binding?.let { binding ->
                if (binding.pagerTabContent.currentItem != index) {
                    binding.pagerTabContent.setCurrentItem(index, false)
                }
            }
        }
    }

    /**
     * Removing the old observers first keeps each retry from stacking another observer on the same
     * live data.
     */
    private fun loadRankData() {
        showLoading()
        viewModel?.rankResultLiveData?.removeObservers(viewLifecycleOwner)
        // LiveData hands its current value to a new observer straight away, so remembering that
        // value lets the check below tell a replay apart from the new result.
        val staleResult = viewModel?.rankResultLiveData?.value
        viewModel?.rankResultLiveData?.observe(viewLifecycleOwner) {
            // A failed result held from the previous load is not shown again.
            if (it != null && it === staleResult && !it.isSuccess) return@observe
            // A failure arms needsReload, so the next Enter or center key runs this load again.
            // The raw response goes into the trace report.
            if ( it == null || !it.isSuccess) {
                showError()
                needsReload = true

                TraceReports.traceReport("The request of this category '${viewModel?.getCategory()}' happens an error.", viewModel?.rankResultLiveData?.value?.rawResponse)
                return@observe
            }
            onDataLoaded()
        }
        // A missing category falls back to 0.
        viewModel?.loadRankInfo(viewModel?.getCategory() ?: 0)
    }

    /**
     * An empty or missing tab list leaves the observer in place, so a later result can still fill
     * the screen.
     */
    private fun onDataLoaded() {
        val response = viewModel?.rankResultLiveData?.value?.data as? RankDataResponse?
        if (response?.tab.isNullOrEmpty()) {
            showNothing()

            TraceReports.traceReport("The data of this category '${viewModel?.getCategory()}' is empty.", viewModel?.rankResultLiveData?.value?.rawResponse)
            return
        }
        // Observers are dropped once content is shown because populateTabFragments appends, and a
        // second emission would add a duplicate set of pages.
        viewModel?.rankResultLiveData?.removeObservers(viewLifecycleOwner)
        viewModel?.isRefreshing = false
        showContent()
        populateTabFragments()
        updateTabItems()
        // This runs after the pages and tabs exist, so setCurrentItem has a page to move to.
        selectCategory(true, viewModel?.indexOfCurrentCategory() ?: 0)
    }

    /**
     * Only the tab at the current category index is marked selected. For example, index 2 with
     * three tabs marks the third, and an index out of range marks none.
     */
    private fun updateTabItems() {
        tabAdapter.set(viewModel?.getTabs()?.map {
            RankTabItem(title = it.text, data = it)
        }.orEmpty().also { tabs ->
            tabs.getOrNull(viewModel?.indexOfCurrentCategory() ?: 0)?.selected = true
        })
    }

    /**
     * Each page receives its category id and name as arguments under the keys "category" and
     * "categoryName".
     */
    private fun populateTabFragments() {
        val pagerAdapter = binding?.pagerTabContent?.adapter as? TabContentPagerAdapter
        pagerAdapter?.fragments?.addAll(viewModel?.getTabs()?.map {
            CategoryRankFragment().apply {
                arguments = Bundle().apply {
                    putInt("category", it.category)
                    putString("categoryName", it.text)
                }
            }
        }.orEmpty())
        pagerAdapter?.notifyDataSetChanged()
    }

    private fun setupViews() {
        setupTabView()
        setupPager()
    }

    private fun setupTabView() {
        binding?.rvTabs?.let {
            it.setHasFixedSize(true)
            it.layoutManager = LinearLayoutManager(it.context, LinearLayoutManager.HORIZONTAL, false)
            it.addItemDecoration(TabItemDecoration())
            // The adapter gets an empty list before it is attached, so the bar starts blank until
            // updateTabItems fills it.
            tabAdapter.items = ArrayList()
            it.adapter = tabAdapter
        }
    }

    private fun setupPager() {
        binding?.pagerTabContent?.let {
            it.adapter = TabContentPagerAdapter(this)
            // Swiping is turned off, so the page changes only through selectCategory.
            it.isUserInputEnabled = false
        }
    }

    /**
     * This moves the tab highlight to the pager's current page. It reports success only when that
     * page index exists, so with no pages it returns false.
     */
    override fun requestDefaultFocus(): Boolean {
        val focusIndex = binding?.pagerTabContent?.currentItem ?: 0
        tabAdapter.updateSelection(focusIndex)
        return focusIndex in 0 until (binding?.pagerTabContent?.adapter?.itemCount ?: 0)
    }

    override fun delegateKeyEvent(event: KeyEvent?): Boolean {
        // Handle the retry key first
        if (handleSelectKey(event)) return true

        // The visible sub page handles the key next
        if ((getVisibleChildFragment() as? KeyEventHandler)?.handleKeyEvent(event) == true) return true

        // When the focus is on the tab bar, the direction keys are handled here
        if (binding?.rvTabs?.focusedChild != null && handleDpadKey(event)) return true

        if (binding?.pagerTabContent?.focusedChild != null) {
            if ((binding?.pagerTabContent?.adapter?.itemCount ?: 0) <= 0 && requestDefaultFocus()) {
                return true
            }
            // Give the key back to the sub page
            if ((getVisibleChildFragment() as? RankFocusDelegate)?.delegateKeyEvent(event) == true) return true
        }

        return false
    }

    /**
     * Key-up events are ignored, so each press acts once, on key down.
     */
    private fun handleDpadKey(event: KeyEvent?): Boolean {
        if (event == null) return false
        if (event.action == KeyEvent.ACTION_UP) return false
        return when (event.keyCode) {
            // When there is no tab further left, the key is still consumed so focus stays on the
            // edge tab. A next focus that lies outside any item view returns false.
            KeyEvent.KEYCODE_DPAD_LEFT -> {
                // Find the next focusable view to the left of the focused child.
                val next = FocusFinder.getInstance().findNextFocus(binding?.rvTabs, binding?.rvTabs?.focusedChild, View.FOCUS_LEFT)
                    ?: return true
                // The item view of the RecyclerView that contains the next focus
                val child =
                    binding?.rvTabs?.layoutManager?.findContainingItemView(next) ?: return false
                // A view holder that can't be found falls back to position 0.
                val position =
                    binding?.rvTabs?.findContainingViewHolder(child)?.bindingAdapterPosition ?: 0
                tabAdapter.updateSelection(position)
                // Scroll the RecyclerView so that the next tab is centered.
                val distance = (binding?.rvTabs?.width ?: 0) / 2 - next.left - next.width / 2
                binding?.rvTabs?.smoothScrollBy(-distance, 0)
                true
            }

            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                val next = FocusFinder.getInstance().findNextFocus(binding?.rvTabs, binding?.rvTabs?.focusedChild, View.FOCUS_RIGHT)
                    ?: return true
                val child =
                    binding?.rvTabs?.layoutManager?.findContainingItemView(next) ?: return false
                val position =
                    binding?.rvTabs?.findContainingViewHolder(child)?.bindingAdapterPosition ?: 0
                tabAdapter.updateSelection(position)
                // Both direction arms compute the same offset: the tab's centre minus half the
                // list width. With a width of 1000, left 700 and width 200, the offset is 700 +
                // 100 - 500 = 300, which scrolls by 300 and puts the tab's centre at 500.
                val distance = next.left + next.width / 2 - (binding?.rvTabs?.width ?: 0) / 2
                binding?.rvTabs?.smoothScrollBy(distance, 0)
                true
            }

            // Down is consumed only if the visible page took focus. The tab adapter is then
            // redrawn so the tabs can reflect the focus leaving the bar.
            KeyEvent.KEYCODE_DPAD_DOWN -> {
                if ((getVisibleChildFragment() as? RankFocusDelegate)?.requestDefaultFocus() == true) {
                    binding?.pagerTabContent?.let {
                        it.currentItem
                        tabAdapter.notifyDataSetChanged()
                    }
                    true
                } else {
                    false
                }
            }

            else -> false
        }
    }


    /**
     * A null event or a key other than Enter or center returns false. The flag is cleared before
     * reloading, and a new failure sets it again.
     */
    private fun handleSelectKey(event: KeyEvent?): Boolean {
        if (event?.action == KeyEvent.ACTION_UP) return false
        return when (event?.keyCode) {
            KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_DPAD_CENTER -> {
                if (needsReload) {
                    needsReload = false
                    loadRankData()
                    true
                } else {
                    false
                }
            }

            else -> false
        }
    }

    /**
     * Pages come from a list that the fragment fills, and createFragment returns the stored
     * instance at that position instead of building a new one.
     */
    inner class TabContentPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
        val fragments = mutableListOf<Fragment>()
        override fun createFragment(position: Int): Fragment {
            return fragments[position]
        }
        override fun getItemCount(): Int {
            return fragments.size
        }
    }
}

/*
 * A TV settings screen that loads category data through a view model and shows it as a vertical
 * list of groups, where the user reorders groups and picks a default region with the remote.
 * onViewCreated starts the load, and the observer on the category-set live data then picks the
 * error, empty or content state and fills the adapter. Adapter callbacks drive the saves:
 * finishing a region edit saves the joined category ids, and picking a default entry saves the
 * default region. Each successful save refreshes CategoryManager and flags the main tabs, while
 * delegateKeyEvent moves focus by hand and keeps the focused row centred.
 */
package com.galrator.tv.yst.ui.setting.category

import android.graphics.Rect
import android.os.Bundle
import android.view.FocusFinder
import android.view.KeyEvent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.EditState
import app.core.MovingPhase
import app.core.PlayerEventListener
import com.drakeet.multitype.MultiTypeAdapter
import com.galrator.tv.yst.R
import com.galrator.tv.yst.api.category.CategoryManager
import com.galrator.tv.yst.api.category.CategoryMeta
import com.galrator.tv.yst.api.settings.region.DefaultRegion
import com.galrator.tv.yst.databinding.YstuiFragmentSettingsHomeCategoryManagementBinding
import com.galrator.tv.yst.ui.main.MainFragmentHelper
import com.galrator.tv.yst.ui.setting.KeyEventFragment
import com.galrator.tv.yst.ui.setting.category.sub.DefaultCategoryAdjustViewData
import com.galrator.tv.yst.ui.setting.category.sub.RegionAdjustViewData
import com.galrator.tv.yst.widget.itembinder.utils.set
import com.vallevan.lib.base.PageStateFragment
import com.vallevan.lib.binding.ViewBindingBinder
import com.vallevan.lib.lifecycle.ViewModelGenerator
import com.vallevan.lib.network.isSuccess
import com.vallevan.lib.util.TraceReports
import com.vallevan.lib.util.asShortToastShown
import com.vallevan.lib.util.getTopInAncestor
import com.vallevan.lib.util.res2Dimension
import java.lang.ref.WeakReference

class HomeCategorySettingsFragment : PageStateFragment(), KeyEventFragment {

    private var focusedView: View? = null //缓存上次的选中控件, 请求默认焦点时优先使用
    private var canRetry = false //数据请求失败时可以重试

    /**
     * The binding comes from getContentView, or from the fragment view when that is null. It is
     * nulled in both destroy callbacks, so every later access through ?. does nothing once the
     * view is gone.
     */
    private var mBinding: YstuiFragmentSettingsHomeCategoryManagementBinding? by ViewBindingBinder(
        bindingClass = YstuiFragmentSettingsHomeCategoryManagementBinding::class.java,
        viewGetter = { it.getContentView() ?: it.view }
    )

    private val mViewModel by ViewModelGenerator<CategorySettingsViewModel>(null, CategorySettingsViewModel::class.java)

    override fun getContentLayoutId() = R.layout.ystui_fragment_settings_home_category_management

    override fun onDestroyView() {
        super.onDestroyView()
        mBinding = null
        focusedView = null
    }

    override fun onDestroy() {
        super.onDestroy()
        mBinding = null
        focusedView = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        loadData()
    }

    /**
     * Returns whether focus was granted. With no cached view, FocusFinder searches downward from a
     * null focus, which gives the first focusable candidate inside the list.
     */
    override fun requestDefaultFocus(): Boolean {
        return if (focusedView != null) {
            requestFocusAndScroll(focusedView, scroll = true, request = true)
        } else {
            val nextFocus = FocusFinder.getInstance().findNextFocus(
                mBinding?.rvCategoryManage,
                null,
                View.FOCUS_DOWN
            )
            if (nextFocus != null) {
                requestFocusAndScroll(nextFocus, scroll = true, request = true)
            } else {
                false
            }
        }
    }

    /**
     * Returns false while the adapter reports a selected item. Otherwise it is true only when no
     * focusable view lies to the left of the current focus inside the list.
     */
    override fun isDataLoaded(): Boolean {
        val hasSelectedItem = mAdapter?.hasSelectedItem() ?: false
        if (hasSelectedItem) {
            return false
        }
        val currentFocus = mBinding?.rvCategoryManage?.focusedChild
        val nextFocus = FocusFinder.getInstance().findNextFocus(
            mBinding?.rvCategoryManage,
            currentFocus?.findFocus(),
            View.FOCUS_LEFT
        )
        return nextFocus == null
    }

    /**
     * Read from the RecyclerView on every access rather than stored, so it is null whenever the
     * binding or adapter is absent.
     */
    private val mAdapter: CategoryManagementAdapter?
        get() = mBinding?.rvCategoryManage?.adapter as? CategoryManagementAdapter

    private fun initView() {
        val recyclerView = mBinding?.rvCategoryManage ?: return
        val adapter = CategoryManagementAdapter().apply {
            operateCallback = object : PlayerEventListener {
                override fun onEditStateChanged(
                    state: EditState?,
                    oldPos: Int,
                    oldHolder: Any?,
                    newPos: Int,
                    newHolder: Any?
                ) {
                    when (state) {
                        // applyCategoryState compares against the snapshot taken here to skip
                        // saving an unchanged grouping.
                        EditState.START_EDITING -> {
                            // 进入编辑状态时记录当前分组, 用于判断编辑后是否有变动
                            mViewModel?.regionName = mViewModel?.joinCategoryIds(newHolder as? CategoryOperateViewData)
                        }

                        else -> {}
                    }
                }

                override fun onPhaseChanged(
                    phase: MovingPhase?,
                    fromPos: Int,
                    toPos: Int,
                    fromHolder: View?,
                    toHolder: View?
                ) {
                    when (phase) {
                        MovingPhase.BEFORE_MOVING -> {
                            // Before a move, the target holder is only scrolled toward the centre;
                            // request = false means focus is not requested here.
                            requestFocusAndScroll(toHolder, request = false)
                        }

                        else -> {}
                    }
                }
            }
            itemClickCallback = { _, view, _, _, _, _ ->
                focusedView = view
            }
            // Routes by sub-item type. A region item saves its parent's grouping, and a
            // default-category item saves a new default region. cancelEditing also invokes this
            // callback directly.
            selectCallback = { subPos, data, parentPos, parentData ->
                when (data) {
                    is RegionAdjustViewData -> {
                        applyCategoryState(parentData as? CategoryOperateViewData)
                    }

                    is DefaultCategoryAdjustViewData -> {
                        changeRegionOrder(data, subPos, parentPos)
                    }

                    else -> {}
                }
            }
        }

        recyclerView.adapter = adapter
        recyclerView.layoutManager =
            LinearLayoutManager(recyclerView.context, RecyclerView.VERTICAL, false)
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Only title rows get spacing above and below. Rows with no holder or position
                // return early and keep zero offsets.
                val index =
                    parent.findContainingViewHolder(view)?.bindingAdapterPosition ?: return
                val adapter = parent.adapter as? CategoryManagementAdapter
                val itemData = adapter?.items?.getOrNull(index)
                if (itemData is CategoryTitleViewData) {
                    outRect.set(
                        0,
                        res2Dimension(R.dimen.px_74),
                        0,
                        res2Dimension(R.dimen.px_36)
                    )
                }
            }
        })
    }

    private fun updateContent() {
        // Any non-success result, including a null value, shows the error state and sets canRetry
        // so that ENTER or centre reloads.
        if (mViewModel?.categorySetsLiveData?.value?.isSuccess != true) {
            showError()
            TraceReports.traceReport(
                "Fetching region data happens an error.",
                mViewModel?.categorySetsLiveData?.value?.rawResponse
            )
            canRetry = true
            return
        }

        // The empty state needs both lists to be empty; either one alone is enough to show
        // content.
        if (mViewModel?.getCategories().isNullOrEmpty() && mViewModel?.getDefaultRegions().isNullOrEmpty()) {
            showNothing()
            return
        }

        showContent()
        mAdapter?.set(mViewModel?.buildSettingItems() ?: emptyList())
    }

    private fun loadData() {
        // The hasObservers guard means a retry through loadData does not register a second
        // observer on the same live data.
        if (mViewModel?.categorySetsLiveData?.hasObservers() != true) {
            mViewModel?.categorySetsLiveData?.observe(viewLifecycleOwner) {
                updateContent()
            }
        }
        // canRetry is cleared before the request, so ENTER during loading does not start another
        // load.
        canRetry = false
        showLoading()
        mViewModel?.loadRegions()
    }

    override fun delegateKeyEvent(event: KeyEvent?): Boolean {
        // Key-up events pass through unconsumed; a null event falls through to the return below.
        if (event?.action == KeyEvent.ACTION_UP) {
            return false
        }

        val keyCode = event?.keyCode ?: return false
        // While an item is selected, only back and key 1 are consumed, to cancel editing. Every
        // other key is left to default handling.
        if (mAdapter?.hasSelectedItem() == true) {
            return when (keyCode) {
                KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_1 -> {
                    cancelEditing()
                    true
                }

                else -> false
            }
        }

        return when (keyCode) {
            // Up and down are always consumed, even when no next view exists. In that case
            // requestFocusAndScroll gets null, returns false, and focus stays put.
            KeyEvent.KEYCODE_DPAD_DOWN -> {
                val currentFocus = mBinding?.rvCategoryManage?.focusedChild
                val nextFocus = FocusFinder.getInstance().findNextFocus(
                    mBinding?.rvCategoryManage,
                    currentFocus?.findFocus(),
                    View.FOCUS_DOWN
                )
                requestFocusAndScroll(nextFocus, scroll = true, request = true)
                true
            }

            KeyEvent.KEYCODE_DPAD_UP -> {
                val currentFocus = mBinding?.rvCategoryManage?.focusedChild
                val nextFocus = FocusFinder.getInstance().findNextFocus(
                    mBinding?.rvCategoryManage,
                    currentFocus?.findFocus(),
                    View.FOCUS_UP
                )
                requestFocusAndScroll(nextFocus, scroll = true, request = true)
                true
            }

            // findContainingItemView returns the outer list's item view holding focus, which is
            // treated as the group's inner RecyclerView. For example, with spanCount 4, position 3
            // gives (3+1)%4 == 0 and the key is consumed, and so is the last of 6 items at
            // position 5. Position 1 is not consumed, so default focus search moves right. If
            // there is no grid, spanCount is 1 and every position is consumed.
            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                val focusedChild = mBinding?.rvCategoryManage?.focusedChild?.findFocus()
                    ?: return false
                val recyclerView = mBinding?.rvCategoryManage?.findContainingItemView(focusedChild)
                        as? RecyclerView

                val holder = recyclerView?.findContainingViewHolder(focusedChild)
                val adapter = recyclerView?.adapter as? MultiTypeAdapter
                val spanCount =
                    (recyclerView?.layoutManager as? GridLayoutManager)?.spanCount ?: 1
                // Intercept right key when focus on the last item of a row or of the group
                if (((holder?.bindingAdapterPosition ?: 0) + 1) % spanCount == 0) {
                    true
                } else {
                    val lastIndex = (adapter?.items?.size ?: 0) - 1
                    holder != null && lastIndex == holder.bindingAdapterPosition
                }
            }

            // Consumed only after a failed load. Otherwise the key passes through so normal item
            // clicks still work.
            KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_DPAD_CENTER -> {
                if (canRetry) {
                    loadData()
                    true
                } else {
                    false
                }
            }

            else -> false
        }
    }

    /**
     * All dispatched keys take the same path as delegated ones.
     */
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        return delegateKeyEvent(event)
    }

    /**
     * 返回键取消编辑
     */
    private fun cancelEditing() {
        // Walks from the focused view to the outer row index and then to the index inside the
        // inner list. It returns early if any lookup fails.
        val currentFocus = mBinding?.rvCategoryManage?.focusedChild?.findFocus() ?: return
        val subRecyclerView =
            mBinding?.rvCategoryManage?.findContainingItemView(currentFocus) as? RecyclerView
        val index = mBinding?.rvCategoryManage?.findContainingViewHolder(currentFocus)
            ?.bindingAdapterPosition ?: return
        val parentItemData = mAdapter?.items?.getOrNull(index)
        val subIndex = subRecyclerView?.findContainingViewHolder(currentFocus)
            ?.bindingAdapterPosition ?: return
        val adapter = subRecyclerView.adapter as? MultiTypeAdapter
        val regionItemData =
            adapter?.items?.getOrNull(subIndex) as? RegionAdjustViewData
        // Only a region item that is currently editing is reset. Firing selectCallback afterwards
        // runs the same save path as a normal selection.
        if (regionItemData?.editing == true) {
            regionItemData.editing = false
            adapter?.notifyItemChanged(subIndex)
            (mBinding?.rvCategoryManage?.adapter as? CategoryManagementAdapter)?.selectCallback?.invoke(
                subIndex,
                regionItemData,
                index,
                parentItemData
            )
        }
    }

    /**
     * 请求焦点并滚动到相应位置
     */
    private fun requestFocusAndScroll(view: View?, scroll: Boolean = true, request: Boolean = true): Boolean {
        view ?: return false
        // When request is false the method returns false whatever scrolling happens.
        val requested = if (request) view.requestFocus() else false
        if (scroll) {
            // Scrolls so the view's centre meets the list's centre. For example, top 900, height
            // 100 and list height 1000 give 900 + 50 - 500 = 450 px down; negative values scroll
            // up.
            val top =
                view.getTopInAncestor(mBinding?.rvCategoryManage) + view.height / 2 - (mBinding?.rvCategoryManage?.height
                    ?: 0) / 2
            mBinding?.rvCategoryManage?.smoothScrollBy(0, top)
        }
        return requested
    }

    /**
     * 分组编辑后保存, 分组未变动且上次保存未失败时不重复提交
     */
    private fun applyCategoryState(data: CategoryOperateViewData?) {
        // The save observer is registered once, on the first save. Failures toast the message, and
        // successes refresh the categories.
        if (mViewModel?.saveResultLiveData?.hasObservers() != true) {
            mViewModel?.saveResultLiveData?.observe(viewLifecycleOwner) {
                if (it?.isSuccess != true) {
                    it?.message.asShortToastShown()
                    return@observe
                }

                refreshCategories()
            }
        }

        val newRegionName = mViewModel?.joinCategoryIds(data)
        // A null previous result (no save yet) with unchanged ids does not save.
        if (mViewModel?.regionName != newRegionName
            || mViewModel?.saveResultLiveData?.value?.isSuccess == false
        ) {
            mViewModel?.saveRegion(newRegionName)
        }
    }

    private fun refreshCategories() {
        // The context is held weakly. The returned list is ignored, and only the tab-refresh flag
        // is set when the refresh finishes.
        CategoryManager.refresh(
            WeakReference(context),
            true,
            object : CategoryManager.UpdateListener {
                override fun onFinished(list: List<CategoryMeta>) {
                    MainFragmentHelper.needRefreshTab = true
                }
            })
    }

    /**
     * 调整默认分组(即默认地区), 需要关联刷新应用分组
     */
    private fun changeRegionOrder(data: DefaultCategoryAdjustViewData?, newSubPos: Int, newParentPos: Int) {
        if (mViewModel?.defaultSetResultLiveData?.hasObservers() != true) {
            mViewModel?.defaultSetResultLiveData?.observe(viewLifecycleOwner) {
                // On failure the response message is toasted and the selection stays as it was.
                if (it?.response?.isSuccess != true) {
                    it?.response?.message.asShortToastShown()
                    return@observe
                }

                "设置成功".asShortToastShown()
                // Positions carried in the result move the selection and rebind the parent row. A
                // missing result falls back to -1 for both.
                mAdapter?.selectSubItem(it?.subPos ?: -1, it?.parentPos ?: -1)
                mAdapter?.notifyItemChanged(it?.parentPos ?: -1)

                refreshCategories()
            }
        }

        // Picking the entry that is already selected sends no request.
        if (data?.selected == true) {
            return
        }
        // Sends realId as a string, or "-1" when the data is not a DefaultRegion, together with
        // the positions to select on success.
        mViewModel?.saveDefaultRegion(
            ((data?.data as? DefaultRegion)?.realId ?: -1L).toString(),
            newSubPos,
            newParentPos
        )
    }
}

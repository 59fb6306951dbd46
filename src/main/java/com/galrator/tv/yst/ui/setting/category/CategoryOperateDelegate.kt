/*
 * Renders one settings row that holds a nested five-column grid of adjustable category items, and
 * passes events from that grid up to the outer CategoryManagementAdapter. The inner
 * CategoryOperationAdapter, its callbacks, its layout manager and its spacing decoration are
 * created only on the first bind of a view holder. Later binds just retag the grid with the new
 * CategoryOperateViewData and replace its items. The callbacks read the grid's tag first, so they
 * see the row that is currently bound rather than the one captured when they were created. After a
 * move finishes, they write the reordered items back into that row's data.
 */
package com.galrator.tv.yst.ui.setting.category

import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.core.EditState
import app.core.MovingPhase
import app.core.PlayerEventListener
import com.drakeet.multitype.ItemViewDelegate
import com.galrator.tv.yst.R
import com.galrator.tv.yst.databinding.YstuiSettingsCategoryActionAreaItemLayoutBinding
import com.galrator.tv.yst.ui.setting.category.sub.CategoryOperationAdapter
import com.galrator.tv.yst.ui.setting.category.sub.DefaultCategoryAdjustViewData
import com.galrator.tv.yst.ui.setting.category.sub.RegionAdjustViewData
import com.galrator.tv.yst.widget.BaseViewHolder
import com.galrator.tv.yst.widget.itembinder.utils.set
import com.vallevan.lib.util.nullOr
import com.vallevan.lib.util.res2Dimension

class CategoryOperateDelegate :
    ItemViewDelegate<CategoryOperateViewData, BaseViewHolder<YstuiSettingsCategoryActionAreaItemLayoutBinding>>() {

    override fun onBindViewHolder(
        holder: BaseViewHolder<YstuiSettingsCategoryActionAreaItemLayoutBinding>,
        item: CategoryOperateViewData
    ) {
        holder.binding?.run {
            rvActionSet?.run {
                // The adapter check makes this setup run once per view holder; without it, every
                // rebind would add another item decoration and replace all the callbacks.
                if (adapter == null) {
                    adapter = CategoryOperationAdapter().apply {
                        extraCallback = object : PlayerEventListener {
                            override fun onPhaseChanged(
                                phase: MovingPhase?,
                                fromPosition: Int,
                                toPosition: Int,
                                view: View?,
                                targetView: View?
                            ) {
                                // Once a move finishes, the adapter's reordered list becomes the
                                // row's subViewData, so a later save builds its ids from the new
                                // order.
                                if (phase == MovingPhase.AFTER_MOVING) {
                                    (rvActionSet.tag as? CategoryOperateViewData ?: item).subViewData = (adapter as? CategoryOperationAdapter)?.items
                                }
                                // The target view passed upward is swapped for the item view now
                                // at toPosition; it is null when no holder is laid out at that
                                // position.
                                val childViewHolder = rvActionSet.findViewHolderForAdapterPosition(toPosition)
                                (this@CategoryOperateDelegate.adapter as? CategoryManagementAdapter)?.operateCallback?.onPhaseChanged(
                                    phase,
                                    fromPosition,
                                    toPosition,
                                    view,
                                    childViewHolder?.itemView
                                )
                            }

                            // Edit-state changes are forwarded with the outer row's adapter
                            // position and data as the parent, so the listener can locate both the
                            // row and the item inside it.
                            override fun onEditStateChanged(
                                state: EditState?,
                                position: Int,
                                data: Any?,
                                parentPosition: Int,
                                parentData: Any?
                            ) {
                                (this@CategoryOperateDelegate.adapter as? CategoryManagementAdapter)?.operateCallback?.onEditStateChanged(
                                    state,
                                    position,
                                    data,
                                    holder.bindingAdapterPosition,
                                    rvActionSet.tag as? CategoryOperateViewData ?: item
                                )
                            }
                        }
                        ///当区域内的某一项获取焦点状态变化的回调
                        focusChangeListener = { hasFocus, view, pos, t, position, t1 ->
                            (this@CategoryOperateDelegate.adapter as? CategoryManagementAdapter)?.itemClickCallback?.invoke(
                                hasFocus, view, pos, t, holder.bindingAdapterPosition, rvActionSet.tag as? CategoryOperateViewData ?: item
                            )
                        }
                        // Only the inner position and item are passed on, paired with the outer
                        // row's adapter position and its current data.
                        itemClickListener = { pos, t, position, t1 ->
                            (this@CategoryOperateDelegate.adapter as? CategoryManagementAdapter)?.selectCallback?.invoke(
                                pos,
                                t,
                                holder.bindingAdapterPosition,
                                rvActionSet.tag as? CategoryOperateViewData ?: item
                            )
                        }
                    }
                    // The grid has five columns; the decoration below reads the span count back
                    // from this layout manager.
                    layoutManager = GridLayoutManager(holder.itemView.context, 5)
                    addItemDecoration(object : RecyclerView.ItemDecoration() {
                        override fun getItemOffsets(
                            outRect: Rect,
                            view: View,
                            parent: RecyclerView,
                            state: RecyclerView.State
                        ) {
                            // Views that are no longer bound to an adapter position get no
                            // offsets.
                            val position =
                                parent.findContainingViewHolder(view)?.bindingAdapterPosition
                                    ?: return
                            val subViewData =
                                (parent.adapter as? CategoryOperationAdapter)?.items?.getOrNull(
                                    position
                                )
                            val spanCount =
                                ((parent.layoutManager as? GridLayoutManager)?.spanCount)
                                    .nullOr(1)
                            // With 12 items and 5 columns, lastRowIndex is (12 - 1) / 5 = 2, so
                            // positions 10 and 11 make up the last row.
                            val lastRowIndex =
                                (((parent.adapter as? CategoryOperationAdapter)?.items?.size ?: 0) - 1) / spanCount
                            // The gap size depends on the item type: region items use px_30,
                            // default-category items use px_12, and any other item gets no gap.
                            val dimension = when (subViewData) {
                                is RegionAdjustViewData -> res2Dimension(R.dimen.px_30)
                                is DefaultCategoryAdjustViewData -> res2Dimension(R.dimen.px_12)
                                else -> 0
                            }
                            // Only right and bottom offsets are set. Items in the last column get no
                            // right gap and items in the last row get no bottom gap. For example,
                            // position 7 of 12 in 5 columns is column 2, row 1, so it gets both
                            // gaps.
                            outRect.set(
                                0,
                                0,
                                (if ((position % spanCount) == spanCount - 1) null else dimension).nullOr(0),
                                (if ((position / spanCount) == lastRowIndex) null else dimension).nullOr(0),

                                )
                        }
                    })
                }
                // The tag is refreshed on every bind because the callbacks were created with the
                // first bound item and read the tag to find the current one; a subViewData that is
                // not a List shows as an empty grid.
                tag = item
                (adapter as? CategoryOperationAdapter)?.set(
                    item.subViewData as? List<Any> ?: emptyList()
                )
                (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            }
        }

    }

    /**
     * Inflates the row layout without a parent and wraps it in its view binding class.
     */
    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup
    ): BaseViewHolder<YstuiSettingsCategoryActionAreaItemLayoutBinding> = BaseViewHolder(
        LayoutInflater.from(context)
            .inflate(R.layout.ystui_settings_category_action_area_item_layout, null),
        YstuiSettingsCategoryActionAreaItemLayoutBinding::class.java
    )

}

/*
 * Binds one category tile in a grid of settings categories and lets the user reorder tiles with
 * the D-pad. A click toggles the item's editing flag. While the item is editing and focused, arrow
 * icons show which directions have a move target, and D-pad presses move the item within
 * adapterItems and notify the adapter. Move targets come from the bound position and the span
 * count captured when the holder is created; locked items never take focus and block some moves.
 * Edit start and end, focus changes and each move's before and after phases are reported through
 * callbacks on the adapter when it is a CategoryOperationAdapter.
 */
package com.galrator.tv.yst.ui.setting.category.sub

import android.content.Context
import android.graphics.Typeface
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.EditState
import app.core.MovingPhase
import com.drakeet.multitype.ItemViewDelegate
import com.galrator.tv.yst.R
import com.galrator.tv.yst.util.KeyReduceHelper
import com.vallevan.lib.util.nullOr
import com.vallevan.lib.util.orFalse
import com.vallevan.lib.util.res2Color
import com.vallevan.lib.util.res2ColorStateList
import com.vallevan.lib.util.res2Dimension
import com.vallevan.lib.util.setVisible
import java.util.Collections
import kotlin.math.min

class CategoryItemDelegate : ItemViewDelegate<RegionAdjustViewData, RegionAdjustViewHolder>() {

    override fun onBindViewHolder(holder: RegionAdjustViewHolder, item: RegionAdjustViewData) {
        // A holder without a binding is left as it is, and nothing is bound.
        with(holder.binding ?: return) {
            tvCategoryName.text = item.categoryName.nullOr()
            // Locked items cannot take focus, so they can never enter editing through a click or a
            // key press; they also get the lock icon and a dimmed text color.
            if (item.locked) {
                //锁定项 不获得焦点
                clCategoryContainer.isFocusable = false
                clCategoryContainer.isFocusableInTouchMode = false
                ivLockedIcon.setVisible(true)
                // 锁定项文字颜色
                tvCategoryName.setTextColor(R.color.white_text_20.res2Color())
            } else {
                clCategoryContainer.isFocusable = true
                clCategoryContainer.isFocusableInTouchMode = true
                ivLockedIcon.setVisible(false)
                // 恢复正常颜色
                tvCategoryName.setTextColor(R.color.ystui_settings_category_item_text_color_selector.res2ColorStateList())
            }
            // Arrows show only for an item that is editing, unlocked and focused, so a freshly
            // bound item that is not focused shows none until it gains focus.
            updateArrowVisibility(holder, item)

            // Listeners are reassigned on every bind, so they capture the current item and replace
            // those left by any earlier item bound to this recycled holder.
            clCategoryContainer.setOnClickListener {
                toggleEditing(item, holder)
            }
            // Losing focus ends editing silently: the flag is cleared and the arrows hidden, but
            // neither END_EDITING nor the click callback fires, unlike the path in toggleEditing.
            // Every focus change, gained or lost, is forwarded with -1 and null as the last two
            // arguments.
            clCategoryContainer.setOnFocusChangeListener { itemView, hasFocus ->
                if (hasFocus) {
                    tvCategoryName.typeface = Typeface.DEFAULT_BOLD
                } else {
                    tvCategoryName.typeface = Typeface.DEFAULT
                    item.editing = false
                    updateArrowVisibility(holder, item)
                }
                (adapter as? CategoryOperationAdapter)?.focusChangeListener?.invoke(
                    hasFocus,
                    itemView,
                    holder.bindingAdapterPosition,
                    item,
                    -1,
                    null
                )
            }
            bindKeyListener(holder, item)
            // 确保焦点逻辑一致：如果正在编辑但未获焦，尝试重新获取焦点
            if (item.editing && !clCategoryContainer.hasFocus()) {
                clCategoryContainer.requestFocus()
            }
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): RegionAdjustViewHolder {
        // The view is inflated without a parent, so explicit layout params from the px_220 and
        // px_100 dimensions are set here.
        val ysUISettingsHomeCategoryItemBinding =
            LayoutInflater.from(context).inflate(R.layout.ystui_settings_home_category_item, null)
                .apply {
                    layoutParams = ViewGroup.LayoutParams(
                        R.dimen.px_220.res2Dimension(),
                        R.dimen.px_100.res2Dimension()
                    )
                }
        // The span count is read once, here, from the parent's GridLayoutManager. It falls back to
        // 1 when the parent is not a RecyclerView using one, and all up and down arithmetic relies
        // on it.
        val holder = RegionAdjustViewHolder(ysUISettingsHomeCategoryItemBinding,
            ((parent as? RecyclerView)?.layoutManager as? GridLayoutManager)?.spanCount.nullOr(1)
        )
        return holder
    }

    /**
     * 切换编辑状态
     */
    private fun toggleEditing(item: RegionAdjustViewData, holder: RegionAdjustViewHolder) {
        // Throttled: while KeyReduceHelper.reduceSpeed() reports true, the click is dropped and
        // editing keeps its state.
        if (KeyReduceHelper.reduceSpeed()) return
        item.editing = !item.editing
        updateArrowVisibility(holder, item)
        // Leaving edit mode reports END_EDITING before invoking itemClickListener, so a click on
        // an editing tile both ends the edit and counts as a click; entering edit mode only
        // reports START_EDITING.
        if (item.editing.not()) {
            (adapter as? CategoryOperationAdapter)
                ?.extraCallback
                ?.onEditStateChanged(EditState.END_EDITING, holder.bindingAdapterPosition, item, -1, null)
            (adapter as? CategoryOperationAdapter)
                ?.itemClickListener
                ?.invoke(
                    holder.bindingAdapterPosition,
                    item,
                    -1,
                    null
                )
        } else {
            (adapter as? CategoryOperationAdapter)
                ?.extraCallback
                ?.onEditStateChanged(EditState.START_EDITING, holder.bindingAdapterPosition, item, -1, null)
        }
    }

    /**
     * 更新方向箭头可见性
     */
    private fun updateArrowVisibility(holder: RegionAdjustViewHolder, item: RegionAdjustViewData) {
        // All four arrows hide unless the item is editing, unlocked and its container holds focus;
        // otherwise each arrow shows only when its target getter returns 0 or more.
        holder.binding?.let { binding ->
            if (!item.editing || item.locked || !binding.clCategoryContainer.hasFocus()) {
                // 隐藏所有箭头
                binding.ivArrowMoveUp.setVisible(false)
                binding.ivArrowMoveDown.setVisible(false)
                binding.ivArrowMoveLeft.setVisible(false)
                binding.ivArrowMoveRight.setVisible(false)
            } else {
                val position = holder.bindingAdapterPosition
                val spanCount = holder.spanCount

                binding.ivArrowMoveLeft.setVisible(getLeftTargetIndex(position) >= 0)
                binding.ivArrowMoveRight.setVisible(getRightTargetIndex(position) >= 0)
                binding.ivArrowMoveUp.setVisible(getUpTargetIndex(position, spanCount) >= 0)
                binding.ivArrowMoveDown.setVisible(getDownTargetIndex(position, spanCount) >= 0)
            }
        }
    }

    /**
     * 计算上移动目标索引
     */
    private fun getUpTargetIndex(position: Int, spanCount: Int): Int {
        // Items in the first row, with position below spanCount, cannot move up.
        if (position < spanCount) return -1
        val targetPosition = position - spanCount
        val target = adapterItems.getOrNull(targetPosition) as? RegionAdjustViewData
        // The cell directly above is used unless it is a locked RegionAdjustViewData; an entry
        // that is absent or not a RegionAdjustViewData counts as unlocked.
        if (!target?.locked.orFalse()) return targetPosition // 直接上移

        // 否则在上一行找“第一个可用的非锁定项”
        val currentRow = position / spanCount
        // Example with spanCount 4: position 6 aims at 2. If 2 is locked, the previous row spans
        // 0..3, and the first unlocked index there is returned, or -1 if all four are locked.
        val prevRow = currentRow - 1
        val prevRowStart = prevRow * spanCount
        val prevRowEnd = prevRowStart + spanCount - 1

        return adapterItems
            .indices
            .firstOrNull { it in prevRowStart..prevRowEnd && (adapterItems[it] as? RegionAdjustViewData)?.locked == false }
            ?: -1
    }

    /**
     * 计算下移动目标索引
     */
    private fun getDownTargetIndex(position: Int, spanCount: Int): Int {
        // 当前行 >= 总行数 - 1 就不能往下
        if (position / spanCount >= (adapterItems.size - 1) / spanCount) return -1
        // Example with 10 items and spanCount 4: the last row is 9/4 = 2. Position 5 (row 1)
        // targets min(9, 9) = 9 and position 7 targets min(11, 9) = 9, so a short last row still
        // accepts the move. Down moves make no lock check.
        return min(position + spanCount, adapterItems.size - 1)
    }

    /**
     * 左移目标：左侧相邻项未锁定时返回其索引，否则返回 -1
     */
    private fun getLeftTargetIndex(position: Int): Int {
        //如果左移目标项锁定 直接禁止左移
        if (position > 0 && !(adapterItems.getOrNull(position - 1) as? RegionAdjustViewData)?.locked.orFalse()) {
            return position - 1
        }
        // Position 0, or a locked left neighbour, gives -1 and hides the left arrow.
        return -1
    }


    /**
     * 右移目标：不是最后一项时返回右侧相邻项索引，否则返回 -1
     */
    private fun getRightTargetIndex(position: Int): Int {
        // Right moves check only for the end of the list, not whether the neighbour is locked.
        if (position >= adapterItems.size - 1) return -1
        return position + 1
    }


    /**
     * 绑定键盘监听
     */
    private fun bindKeyListener(holder: RegionAdjustViewHolder, item: RegionAdjustViewData) {
        // Keys are handled only while the item is editing; otherwise the listener returns false
        // and D-pad navigation keeps its normal focus behaviour.
        holder.binding?.clCategoryContainer?.setOnKeyListener { view, keyCode, event ->
            if (!item.editing) return@setOnKeyListener false
            // Keys other than the four D-pad directions return false, so they keep their default
            // handling.
            if (event.keyCode !in arrayOf(
                    KeyEvent.KEYCODE_DPAD_LEFT,
                    KeyEvent.KEYCODE_DPAD_RIGHT,
                    KeyEvent.KEYCODE_DPAD_UP,
                    KeyEvent.KEYCODE_DPAD_DOWN
                )
            ) {
                return@setOnKeyListener false
            }
            //非按下 不作处理 否则down up都会生效
            if (event.action == KeyEvent.ACTION_UP) {
                return@setOnKeyListener false
            }

            // Throttled presses are consumed, returning true, so focus does not leave the editing
            // tile while moves are rate-limited.
            if (KeyReduceHelper.reduceSpeed()) return@setOnKeyListener true

            val spanCount = holder.spanCount
            val currentPosition = holder.bindingAdapterPosition
            when (keyCode) {
                KeyEvent.KEYCODE_DPAD_LEFT -> {
                    val leftTarget = getLeftTargetIndex(currentPosition)
                    // With no target, the key is still consumed, which keeps focus on the editing
                    // tile instead of letting it move to a neighbour.
                    if (leftTarget < 0) return@setOnKeyListener true
                    (adapter as? CategoryOperationAdapter)?.extraCallback?.onPhaseChanged(
                        MovingPhase.BEFORE_MOVING,
                        currentPosition,
                        leftTarget,
                        view,
                        null
                    )
                    // For adjacent indices a swap gives the same order as moving the item one
                    // step, so notifyItemMoved matches the data change.
                    Collections.swap(adapterItems, leftTarget, currentPosition)

                    adapter.notifyItemMoved(leftTarget, currentPosition)
                    // Arrows are recomputed after the move, since the item's neighbours and row
                    // may have changed.
                    updateArrowVisibility(holder, item)
                    (adapter as? CategoryOperationAdapter)?.extraCallback?.onPhaseChanged(
                        MovingPhase.AFTER_MOVING,
                        currentPosition,
                        leftTarget,
                        view,
                        null
                    )
                }

                KeyEvent.KEYCODE_DPAD_RIGHT -> {
                    val rightTarget = getRightTargetIndex(currentPosition)
                    if (rightTarget < 0) return@setOnKeyListener true
                    (adapter as? CategoryOperationAdapter)?.extraCallback?.onPhaseChanged(
                        MovingPhase.BEFORE_MOVING,
                        currentPosition,
                        rightTarget,
                        view,
                        null
                    )
                    Collections.swap(
                        adapterItems,
                        currentPosition,
                        rightTarget
                    )

                    // Same adjacent swap as the left move: for example, moving 3 right swaps items
                    // 3 and 4 and reports a move from 3 to 4.
                    adapter.notifyItemMoved(currentPosition, rightTarget)
                    updateArrowVisibility(holder, item)
                    (adapter as? CategoryOperationAdapter)?.extraCallback?.onPhaseChanged(
                        MovingPhase.AFTER_MOVING,
                        currentPosition,
                        rightTarget,
                        view,
                        null
                    )
                }

                // Vertical moves remove the item and reinsert it at the target, shifting every
                // item in between by one. With spanCount 4, moving 6 up to 2 turns the old indices
                // 2..5 into 3..6.
                KeyEvent.KEYCODE_DPAD_UP -> {
                    val upIndex = getUpTargetIndex(currentPosition, spanCount)
                    if (upIndex < 0) return@setOnKeyListener true
                    (adapter as? CategoryOperationAdapter)?.extraCallback?.onPhaseChanged(
                        MovingPhase.BEFORE_MOVING,
                        currentPosition,
                        upIndex,
                        view,
                        null
                    )

                    (adapterItems as? MutableList<Any>)?.let { items ->
                        items.add(upIndex, items.removeAt(currentPosition))
                    }
                    // The single moved notification matches the remove-and-insert above, since
                    // RecyclerView treats a move as a shift of the items in between.
                    adapter.notifyItemMoved(currentPosition, upIndex)
                    updateArrowVisibility(holder, item)
                    (adapter as? CategoryOperationAdapter)?.extraCallback?.onPhaseChanged(
                        MovingPhase.AFTER_MOVING,
                        currentPosition,
                        upIndex,
                        view,
                        null
                    )
                }

                KeyEvent.KEYCODE_DPAD_DOWN -> {
                    val downIndex = getDownTargetIndex(currentPosition, spanCount)
                    if (downIndex < 0) return@setOnKeyListener true
                    (adapter as? CategoryOperationAdapter)?.extraCallback?.onPhaseChanged(
                        MovingPhase.BEFORE_MOVING,
                        currentPosition,
                        downIndex,
                        view,
                        null
                    )

                    (adapterItems as? MutableList<Any>)?.let { items ->
                        items.add(downIndex, items.removeAt(currentPosition))
                    }
                    // Moving down from 5 to 9 with the remove-and-insert shifts the old indices
                    // 6..9 back to 5..8.
                    adapter.notifyItemMoved(currentPosition, downIndex)
                    updateArrowVisibility(holder, item)
                    (adapter as? CategoryOperationAdapter)?.extraCallback?.onPhaseChanged(
                        MovingPhase.AFTER_MOVING,
                        currentPosition,
                        downIndex,
                        view,
                        null
                    )
                }

                else -> return@setOnKeyListener false
            }
            // A completed move returns true, so the key press is consumed.
            true
        }
    }
}

/*
 * A TvRecyclerView that makes its RadioTagView children act as one radio group: checking one child
 * unchecks the previously checked one and records the new adapter position. Views get the check
 * listener when they are added as direct children and lose it when they are removed. The list
 * registers itself as its own hierarchy listener, and any listener set by a caller is stored and
 * called first, so outside code cannot replace the internal wiring.
 */
package com.galrator.tv.yst.ui.continuous.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.galrator.tv.yst.widget.TvRecyclerView

class RadioGroupTvRecyclerview : TvRecyclerView, ViewGroup.OnHierarchyChangeListener {

    private var hierarchyListener: ViewGroup.OnHierarchyChangeListener? = null
    private var checkListener: OnChildCheckChangeListener? = null
    /**
     * Adapter position of the checked child, or -1 when none is checked.
     */
    private var checkedPosition = -1
    private val childOnCheckListener: OnCheckedChangeListener by lazy {
        object : OnCheckedChangeListener {
            override fun onCheckedChanged(view: View, checked: Boolean) {
                val position = getChildAdapterPosition(view)
                checkListener?.onChildCheckChanged(checked, position)

                // 当前位置有选中项，先移除选中状态
                if (checked && checkedPosition != -1) {
                    // The old checked child can only be unchecked here if it is laid out;
                    // findViewByPosition returns null for rows that are off screen.
                    val checkedChild = layoutManager?.findViewByPosition(checkedPosition)
                    (checkedChild as? RadioTagView)?.isChecked = false
                }
                // Also runs on uncheck, which clears checkedPosition when the checked child is
                // unchecked.
                if (checked) checkedPosition = position
                else if (position == checkedPosition) checkedPosition = -1
            }
        }
    }

    constructor(context: Context) : super(context) {
        registerHierarchyListener(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        registerHierarchyListener(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        registerHierarchyListener(context)
    }

    fun getCheckedPosition(): Int {
        return checkedPosition
    }

    private fun registerHierarchyListener(context: Context) {
        // Calls super directly because this class's override stores outside listeners instead of
        // registering them.
        super.setOnHierarchyChangeListener(this)
    }

    fun checkPosition(position: Int) {
        // Only works for a row that is laid out now; otherwise nothing happens.
        val view = layoutManager?.findViewByPosition(position)
        (view as? RadioTagView)?.isChecked = true
    }

    override fun onChildViewAdded(parent: View?, child: View?) {
        hierarchyListener?.onChildViewAdded(parent, child)
        // Only direct children get the listener, not views nested inside them.
        if (parent == this) {
            when (child) {
                is RadioTagView -> child.setOnCheckedChangeListener(childOnCheckListener)
            }
        }
    }

    override fun onChildViewRemoved(parent: View?, child: View?) {
        hierarchyListener?.onChildViewRemoved(parent, child)
        if (parent == this) {
            when (child) {
                is RadioTagView -> child.setOnCheckedChangeListener(null)
            }
        }
    }

    /**
     * 子节点选中
     */
    interface OnChildCheckChangeListener {
        /**
         * The position comes from getChildAdapterPosition, so it can be RecyclerView.NO_POSITION
         * (-1) for a view not bound to the adapter.
         */
        fun onChildCheckChanged(checked: Boolean, position: Int)
    }

    fun setOnChildCheckChangeListener(listener: OnChildCheckChangeListener) {
        checkListener = listener
    }

    override fun setOnHierarchyChangeListener(listener: ViewGroup.OnHierarchyChangeListener?) {
        // Stores the listener for forwarding only; the view stays registered as its own hierarchy
        // listener.
        this.hierarchyListener = listener
    }

    companion object
}

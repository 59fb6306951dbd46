package com.galrator.tv.yst.widget.component

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * The left side menu of the history and coupon pages: a title over a column of main options and,
 * when the focused main option has sub options, a second column with them (rvRight). Focus on an
 * option tells the callback and marks the option as the selected one of its column; pressing it
 * tells the callback it was chosen.
 */
class LeftSideOptionComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private class Option(
        private val title: String?,
        private val position: Int,
        private val level: Int,
        private val subOption: MutableList<IOptionData>?
    ) : IOptionData {
        override fun getTitle() = title
        override fun getPosition() = position
        override fun getLevel() = level
        override fun getSubOption() = subOption
    }

    private val titleView = TextView(context)
    private val rvLeft = RecyclerView(context)
    val rvRight = RecyclerView(context)
    private val leftAdapter = OptionAdapter()
    private val rightAdapter = OptionAdapter()
    private var callback: LeftSideCallback? = null
    private var lastFocused: IOptionData? = null
    private var lastSelected: IOptionData? = null

    init {
        orientation = HORIZONTAL
        val leftColumn = LinearLayout(context).apply { orientation = VERTICAL }
        // The title wraps its text (a column's default row fills the column's width, which only the options set: the
        // title was cut to their width), with room below it.
        titleView.setPadding(0, 0, 0, 16)
        leftColumn.addView(titleView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        leftColumn.addView(rvLeft, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
        addView(leftColumn, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
        addView(rvRight, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT).apply { leftMargin = 32 })
        rvLeft.layoutManager = LinearLayoutManager(context)
        rvRight.layoutManager = LinearLayoutManager(context)
        rvLeft.adapter = leftAdapter
        rvRight.adapter = rightAdapter
        rvRight.visibility = View.GONE
    }

    /**
     * One column of options, no sub options.
     */
    fun renderSingle(title: String, titles: MutableList<out String?>?, callback: LeftSideCallback) {
        render(title, titles.orEmpty().mapIndexed { i, t -> Option(t, i, 0, null) }, callback)
    }

    /**
     * Main options (the map's keys) each with its sub options (the values).
     */
    fun renderDuplicate(title: String, optionMap: LinkedHashMap<String, MutableList<String>>, callback: LeftSideCallback) {
        render(title, optionMap.entries.mapIndexed { i, e ->
            Option(e.key, i, 0, e.value.mapIndexed { j, sub -> Option(sub, j, 1, null) as IOptionData }.toMutableList())
        }, callback)
    }

    private fun render(title: String, options: List<IOptionData>, callback: LeftSideCallback) {
        this.callback = callback
        titleView.text = title
        leftAdapter.show(options)
        rightAdapter.show(emptyList())
        rvRight.visibility = View.GONE
    }

    fun getLastSelectedOption(): IOptionData? = lastSelected

    /**
     * Focuses the option at this position of the main (level 0) or sub (level 1) column.
     */
    @JvmOverloads
    fun requestFocusByPosition(position: Int, level: Int = 0) {
        val list = if (level == 0) rvLeft else rvRight
        list.scrollToPosition(position)
        list.post { list.layoutManager?.findViewByPosition(position)?.requestFocus() }
    }

    /**
     * Focuses a main option, shows its sub options and focuses the one at subPosition.
     */
    fun requestDuplicateFocus(position: Int, subPosition: Int) {
        showSubOptions(leftAdapter.options.getOrNull(position))
        requestFocusByPosition(position, 0)
        rvRight.post { requestFocusByPosition(subPosition, 1) }
    }

    /**
     * Chooses the option at this position as if it were pressed.
     */
    fun selectByPosition(position: Int, level: Int) {
        val adapter = if (level == 0) leftAdapter else rightAdapter
        adapter.options.getOrNull(position)?.let { choose(it, adapter) }
    }

    private fun showSubOptions(option: IOptionData?) {
        // Focus can reach a main option while the sub column lays out (its focused row recycled); the column's rows
        // can't change inside that layout, so the change is posted.
        if (rvRight.isComputingLayout) {
            rvRight.post { showSubOptions(option) }
            return
        }
        val subs = option?.subOption
        rightAdapter.show(subs.orEmpty())
        rvRight.visibility = if (subs.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    private fun choose(option: IOptionData, adapter: OptionAdapter) {
        adapter.selected = option.position
        // Rebinds the rows in place (a payload keeps each holder): a data set change recycled the focused row, and
        // focus jumped to the first main option, whose sub options were then shown in the middle of the layout.
        adapter.notifyItemRangeChanged(0, adapter.itemCount, option)
        val last = lastSelected
        lastSelected = option
        callback?.onSelected(option, last)
    }

    private inner class OptionAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var options: List<IOptionData> = emptyList()
        var selected = -1

        fun show(list: List<IOptionData>) {
            options = list
            selected = -1
            notifyDataSetChanged()
        }

        override fun getItemCount() = options.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = TextView(parent.context).apply {
                isFocusable = true
                gravity = Gravity.CENTER_VERTICAL
                setTextColor(Color.WHITE)
                // Focused, selected and plain rows differ in colour.
                background = StateListDrawable().apply {
                    addState(intArrayOf(android.R.attr.state_focused), ColorDrawable(Color.parseColor("#FB7299")))
                    addState(intArrayOf(android.R.attr.state_selected), ColorDrawable(Color.parseColor("#505050")))
                    addState(intArrayOf(), ColorDrawable(Color.TRANSPARENT))
                }
            }
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val option = options[position]
            val view = holder.itemView as TextView
            view.text = option.title
            view.isSelected = position == selected
            view.setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) return@setOnFocusChangeListener
                if (option.level == 0) {
                    showSubOptions(option)
                    if (option.subOption == null) {
                        // A column without sub options follows focus: the focused tab is the
                        // selected one.
                        lastSelected = option
                        selected = option.position
                        rvLeft.post { notifyItemRangeChanged(0, itemCount, option) }
                    }
                }
                val last = lastFocused
                lastFocused = option
                callback?.onFocus(option, last)
            }
            view.setOnClickListener { choose(option, this) }
        }
    }
}

/*
 * Drives a TV search keyboard laid out as a six-column RecyclerView grid. Adapter position 0 holds
 * the inflated search input, positions 1 and 2 the clear and delete buttons, 3 to 38 the 36 letter
 * and digit keys, and 39 and 40 two input-mode buttons. Key clicks edit the EditText, whose text
 * watcher reports each change to the SearchCallback, while Enter or Search submits through a
 * debounced call. The grid's layout manager and the two dispatchKeyEvent overrides steer D-pad
 * focus between the input, the grid and the slide controller. refreshView has to run first,
 * because it builds the adapter, the layout manager setup and the input view that the focus and
 * text methods read.
 */
package com.galrator.tv.yst.ui.search

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.graphics.Typeface
import android.text.Editable
import android.text.InputType
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.FocusFinder
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bilibili.droid.InputMethodManagerHelper
import com.bilibili.droid.ToastHelper
import com.bilibili.lib.foundation.FoundationAlias
import com.galrator.tv.yst.R
import com.galrator.tv.yst.api.search.SearchConfig
import com.galrator.tv.yst.player.utils.ViewUtils
import com.galrator.tv.yst.report.NeuronReportHelper
import com.galrator.tv.yst.support.SearchTraceHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.ui.base.FocusRecyclerViewAdapter
import app.core.ActivityResolver

import tv.danmaku.android.log.BLog

/**
 * On-screen letter and digit keyboard of the TV search page. It edits the search text, forwards queries to the
 * search callback and hands focus over to the slide controller.
 */
class SearchKeyboardView @JvmOverloads constructor(mContext: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    RecyclerView(mContext, attrs, defStyleAttr),
    SearchViewListener {

    /**
     * Set by refreshView; onExit and onReset use it to recolor the letter keys.
     */
    private var keyboardAdapter: KeyboardAdapter? = null
    /**
     * Time of the last accepted center or Enter key-down, used by the 100 ms repeat filter in
     * dispatchKeyEvent.
     */
    private var lastKeyTime: Long = 0
    /**
     * Time of the last accepted submit; submitQuery ignores calls that come within 600 ms of it.
     */
    var lastClickTime: Long = 0
    /**
     * Holds two entries filled by initKeyLabels; only its size affects layout, giving a header
     * count of 3 (the input row plus the two top buttons).
     */
    private val functionKeys = arrayOfNulls<String>(2)
    /**
     * Holds two entries; its size adds the two bottom buttons to the item count.
     */
    private val modeKeys = arrayOfNulls<String>(2)
    /**
     * The 36 keys are shown six per row. Key index i sits at adapter position i + 3, so "A" is at
     * 3 and "0" is at 38.
     */
    private val letterKeys = arrayOf(
        "A", "B", "C", "D", "E", "F", "G",
        "H", "I", "J", "K", "L", "M", "N",
        "O", "P", "Q", "R", "S", "T", "U",
        "V", "W", "X", "Y", "Z", "1", "2",
        "3", "4", "5", "6", "7", "8", "9", "0"
    )
    /**
     * Grid child that had focus when the right arrow handed control to the slide controller;
     * onExit returns focus to it.
     */
    private var lastFocusedView: View? = null
    var requestDefaultFocus = true
    /**
     * Inflated by setupInputView and bound as the item at position 0.
     */
    private var inputView: View? = null
    var searchText: EditText? = null
    private var searchCallback: SearchCallback? = null
    private var slideController: SearchViewListener.SearchCallback? = null
    /**
     * True while the EditText has focus and the system soft keyboard has been requested.
     */
    var fullKeyboardMode = false
    /**
     * Mirrors the EditText's focus; the bottom-button focus listener reads it to decide which
     * label stays pink.
     */
    private var inputFocused = false
    private val context: Context = mContext

    /**
     * Six spans per row; the span lookup in refreshView decides how items fill them.
     */
    private val gridLayoutManager: GridLayoutManager = object : GridLayoutManager(mContext, 6) {
        override fun onInterceptFocusSearch(focused: View, direction: Int): View? {
            // Moving up from the top buttons hands focus to the input field; the bottom row keeps focus on moving down.
            if (focused.parent !is RecyclerView) {
                // A focused view whose parent is not this RecyclerView, such as the EditText
                // inside the position-0 layout, is returned as is, which keeps focus in place.
                return focused
            }
            val position = getPosition(focused)
            if (direction == View.FOCUS_UP) {
                if (position in 1..2) {
                    // The EditText may have been left non-focusable, so it is made focusable
                    // before it is returned as the focus target.
                    searchText?.isFocusable = true
                    return searchText
                }
            } else if (direction == View.FOCUS_DOWN) {
                when (position) {
                    // 39 and 40 are the bottom buttons.
                    39, 40 -> return focused
                }
            }
            return super.onInterceptFocusSearch(focused, direction)
        }
    }

    private fun submitQuery() {
        // abs keeps the check working if the clock moves backward. Example: with submits at 1000
        // and 1400 ms, the second is dropped.
        if (Math.abs(System.currentTimeMillis() - lastClickTime) < 600) {//防止连续快速点击 导致重复搜索
            return
        }
        lastClickTime = System.currentTimeMillis()
        if (searchCallback != null) {
            // The raw text goes through handleSearchSpecialKey before reaching onSubmit; the text
            // watcher does the same for query changes.
            val text = TvUtils.handleSearchSpecialKey(searchText?.text.toString())
            searchCallback?.onSubmit(text)
        }
    }

    private fun appendText(s: CharSequence) {
        searchText?.append(s)
    }

    private fun setTextHighlight(highlight: Boolean, tv: TextView?) {
        tv?.setTextColor(resources.getColor(if (highlight) R.color.pink else R.color.focus_text_color_grey50_pink))
    }

    private fun deleteLastCharacter() {
        NeuronReportHelper.reportClick("ott-platform.ott-search.keyboard.tweet.click")

        val length = searchText?.text?.length

        // With one character left, the results page is refreshed before the delete empties the
        // field.
        if (length == 1) {
            //Note ：根据当前Activity，判断是否要重置搜索建议界面
            val activity = getContext()?.let { ActivityResolver.findActivity(it) }
            (activity as? SearchActivity)?.refreshResultsIfVisible()
        }

        // Example: "AB" has length 2, so delete(1, 2) leaves "A". An empty field shows a toast
        // instead.
        if ((length as Int) > 0)
            searchText?.text?.delete(length - 1, length)
        else
            ToastHelper.showToastShort(FoundationAlias.getFapp(), resources.getString(R.string.search_none_word))

    }

    /**
     * Maps the config's queryFocus key to an adapter position by adding the 3 header items to its
     * letterKeys index; for example "C" (index 2) gives 5.
     */
    private fun computeFocusPosition(config: SearchConfig?): Int {
        // Default focus position when the config names no key
        val defaultFocus = 18
        if (config == null || TextUtils.isEmpty(config.queryFocus)) {
            return defaultFocus
        }
        var pos = -1
        for (i in letterKeys.indices) {
            // Matching is exact and case-sensitive, so "a" finds nothing and falls back to the
            // default position.
            if (letterKeys[i] == config.queryFocus) {
                pos = i
                break
            }
        }
        if (pos == -1) {
            return defaultFocus
        }
        return functionKeys.size + 1 + pos
    }

    /**
     * Both arrays are filled with labels; the top and bottom buttons also set their own text from
     * the same string resources in onBindViewHolder.
     */
    private fun initKeyLabels() {
        functionKeys[0] = context.getString(R.string.keyboard_clear)
        functionKeys[1] = context.getString(R.string.keyboard_back)
        modeKeys[0] = context.getString(R.string.keyboard_custom)
        modeKeys[1] = context.getString(R.string.keyboard_origin)
    }

    /**
     * Sets the EditText hint to the config's template with each highlight word colored white.
     * Nothing is set when the template is empty.
     */
    private fun applyQueryHint(config: SearchConfig?) {
        if (config == null || TextUtils.isEmpty(config.queryTemplate)) {
            return
        }
        val styledTemplate = SpannableStringBuilder(config.queryTemplate)
        val highlights = config.queryHighline
        if (highlights != null) {
            val cleanedHighlights = ArrayList<String>()
            // Empty entries are dropped, because indexOf of an empty token would match at 0.
            for (`object` in highlights) {
                if (!TextUtils.isEmpty(`object`)) {
                    cleanedHighlights.add(`object`)
                }
            }
            for (i in cleanedHighlights.indices) {
                val colorSpan = ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.white))
                val token = cleanedHighlights[i]
                // Only the first occurrence gets colored. Example: in the template "find Cats",
                // the token "Cats" is spanned from 5 to 9.
                val pos = config.queryTemplate?.indexOf(token) ?: -1
                if (pos >= 0) {
                    val end = pos + token.length
                    // The end is clamped to the template length. SPAN_INCLUSIVE_EXCLUSIVE extends
                    // the span when text is inserted at its start.
                    styledTemplate.setSpan(colorSpan, pos, end.coerceAtMost(config.queryTemplate?.length ?: 0), Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            }
        }
        searchText?.hint = styledTemplate
    }

    /**
     * Inflates the input layout without attaching it; the adapter later binds it as position 0.
     * The listeners set here drive submitting, mode highlighting and query reporting.
     */
    private fun setupInputView() {
        // The layout preview has no real callbacks or resources, so no input view is built there.
        if (isInEditMode) {
            return
        }
        val view = LayoutInflater.from(context).inflate(R.layout.layout_keyboard_search, this, false)
        inputView = view
        searchText = view?.findViewById(R.id.search_text)
        // The key listener sees both the down and up events of Enter, so submitQuery runs twice
        // and the 600 ms debounce drops the second call. Returning false lets the EditText handle
        // the key normally.
        searchText?.setOnKeyListener { v, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_SEARCH) {
                submitQuery()
            }
            false
        }

        // Focus on the input selects the system-keyboard mode: position 40's label turns pink and
        // position 39's grey, and the reverse happens when focus is lost.
        searchText?.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            inputFocused = hasFocus
            if (hasFocus) {
                setTextHighlight(true, getViewAtPosition(40)?.findViewById<View>(R.id.bottom_text) as? TextView)
                setTextHighlight(false, getViewAtPosition(39)?.findViewById<View>(R.id.bottom_text) as? TextView)

                searchText?.inputType = InputType.TYPE_CLASS_TEXT

                // The cursor is put at the end so typed characters append.
                val editable = searchText?.text
                if (editable != null) {
                    searchText?.setSelection(editable.length)
                }
                try {
                    // A failure to show the soft input is printed and ignored, so fullKeyboardMode
                    // is still set.
                    InputMethodManagerHelper.showSoftInput(getContext(), v, 0)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                fullKeyboardMode = true
            } else {
                setTextHighlight(false, getViewAtPosition(40)?.findViewById<View>(R.id.bottom_text) as? TextView)
                setTextHighlight(true, getViewAtPosition(39)?.findViewById<View>(R.id.bottom_text) as? TextView)
                InputMethodManagerHelper.tryHideSoftInput(getContext() as Activity)
                fullKeyboardMode = false
            }
        }
        searchText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {

                if (searchCallback != null) {
                    // The toast warns at 20 or more characters, but the text is not cut.
                    if (s.length >= 20) {
                        ToastHelper.showToastShort(getContext(), getContext().getString(R.string.max_input_size))
                    }
                    val text = TvUtils.handleSearchSpecialKey(searchText?.text.toString())
                    BLog.d("KeyboardView", "afterTextChanged $text")
                    // Text that is blank after handleSearchSpecialKey counts as cleared, so input
                    // made only of whitespace calls onQueryCleared.
                    if (!text.isNullOrBlank()) {
                        searchCallback?.onQueryChanged(text)
                    } else {
                        searchCallback?.onQueryCleared()
                    }
                }
            }
        })
    }

    /**
     * Builds the whole keyboard; call it before the focus and text methods, since they read the
     * adapter, the layout manager and searchText that it sets.
     */
    fun refreshView(config: SearchConfig?) {
        this.isFocusable = false//防止焦点选中整个recycleview
        initKeyLabels()
        val focusPosition = computeFocusPosition(config)
        val owner = KeyboardAdapter(focusPosition, requestDefaultFocus)
        this.layoutManager = gridLayoutManager
        this.adapter = owner
        keyboardAdapter = owner
        // Out of a row of 6, the input takes a full row, each top and bottom button half a row and
        // each key one cell, so the 36 keys fill six rows.
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val viewType = owner.getItemViewType(position)
                when (viewType) {
                    0 -> return 6
                    1 -> return 1
                    2, 3 -> return 3
                    else -> return 0
                }
            }
        }
        this.clipChildren = false
        this.clipToPadding = false
        val inputHeight = TvUtils.getDimensionPixelSize(R.dimen.px_9)
        val keyRowGap = TvUtils.getDimensionPixelSize(R.dimen.px_3)
        val keyColumnGap = TvUtils.getDimensionPixelSize(R.dimen.px_5)
        val keyToTitleGap = TvUtils.getDimensionPixelSize(R.dimen.px_6)
        val keyToKeyGap = TvUtils.getDimensionPixelSize(R.dimen.px_75)
        val keyToBottomButtonGap = TvUtils.getDimensionPixelSize(R.dimen.px_40)
        val bottomButtonHorizontalGap = TvUtils.getDimensionPixelSize(R.dimen.px_80)
        this.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                val position = getChildAdapterPosition(view)
                // The input and top-button rows get a bottom gap above the keys; the right top
                // button (position 2) also gets a left gap.
                if (position < 3) {
                    outRect.apply {
                        if (position == 2) {
                            left = bottomButtonHorizontalGap
                        }
                        bottom = keyToBottomButtonGap
                    }
                    return
                }
                // The bottom buttons get a top gap reduced by keyColumnGap, because the last key
                // row already adds that as its bottom gap. Position 40 also gets a left gap.
                if (position >= letterKeys.size + 3) {
                    outRect.apply {
                        top = keyToBottomButtonGap - keyColumnGap
                        if (position > letterKeys.size + 3) {
                            left = keyToTitleGap
                        }
                    }
                } else {
                    outRect.bottom = keyColumnGap
                }
            }
        })
        // inputView must be set before the adapter creates the holder for position 0; otherwise
        // onCreateViewHolder falls back to a plain KeyHolder.
        setupInputView()
        // Needs the searchText that setupInputView assigns, so it runs after it.
        applyQueryHint(config)
    }

    fun isKeyboardEnabled(): Boolean {
        return true
    }

    /**
     * Runs when control comes back from the slide controller. Focus returns to the key saved
     * during the right-arrow hand-off, or to position 20 ("R") if none was saved, and the letter
     * keys get the true-payload colors.
     */
    override fun onExit() {
        val lastFocused = lastFocusedView
        if (lastFocused != null) {
            lastFocused.requestFocus()
        } else {
            getViewAtPosition(20)?.requestFocus()
        }
        keyboardAdapter?.updateFocusColors(true)
    }

    /**
     * Dims the letter keys through the false payload.
     */
    override fun onReset() {
        keyboardAdapter?.updateFocusColors(false)
    }

    fun onClearAllClick() {
        clearSearchText()
        NeuronReportHelper.reportClick("ott-platform.ott-search.keyboard.empty.click")
    }

    /**
     * Makes the input focusable, then requests focus on the keyboard in a posted message instead
     * of inside the current click handling.
     */
    fun showSystemKeyboard() {
        //Note : 恢复焦点，显示系统键盘
        searchText?.isFocusable = true
        searchText?.post {
            this@SearchKeyboardView.requestFocus()
        }
    }

    fun notifySlideOut() {
        // This is the same call the right-arrow hand-off makes; its result is not used.
        slideController?.isActive()
    }

    fun setSearchCallback(searchCallback: SearchCallback) {
        this.searchCallback = searchCallback
    }

    fun setSlideController(controller: SearchViewListener.SearchCallback) {
        slideController = controller
    }

    /**
     * Steers D-pad focus starting from the given focused view. Returning true consumes the key,
     * and false lets normal handling go on. Only key-down events are handled.
     */
    override fun dispatchKeyEvent(event: KeyEvent?, focus: View?): Boolean {
        val action = event?.action
        val code = event?.keyCode
        if (action != KeyEvent.ACTION_DOWN) {
            return false
        }
        if (focus == null) {
            return super.dispatchKeyEvent(event)
        }
        if (code == KeyEvent.KEYCODE_DPAD_RIGHT) {
            try {
                if (focus.parent is RecyclerView) {
                    // When there is a right neighbor inside the grid, a search_top_btn target gets
                    // focus explicitly. Any other target is left to default handling by returning
                    // false.
                    if (FocusFinder.getInstance().findNextFocus(this, focus, View.FOCUS_RIGHT) != null) {
                        val next = FocusFinder.getInstance().findNextFocus(this, focus, View.FOCUS_RIGHT)
                        if (next == null || next.id != R.id.search_text) {
                            if (FocusFinder.getInstance().findNextFocus(this, focus, View.FOCUS_RIGHT).id == R.id.search_top_btn) {
                                ViewUtils.requestFocus(FocusFinder.getInstance().findNextFocus(this, focus, View.FOCUS_RIGHT))
                                return true
                            }
                            return false
                        }
                    }
                    // When there is no right neighbor, or the neighbor is the input, a direct
                    // child is remembered for onExit, isActive is called on the slide controller,
                    // and the key is consumed.
                    if (focus.parent == this) {
                        lastFocusedView = focus
                    }
                    slideController?.isActive()
                    return true
                }
            } catch (e: Exception) {
                e.printStackTrace()
                BLog.e("SearchKeyBoardView", e.message, e)
            }
        } else if (code == KeyEvent.KEYCODE_DPAD_DOWN) {
            // Direct grid children move focus to the next view below, and the EditText sends focus
            // to position 1, the clear button. Down is consumed in every case, even when no target
            // is found.
            if (focus.parent is SearchKeyboardView) {
                FocusFinder.getInstance().findNextFocus(this, focus, View.FOCUS_DOWN)?.requestFocus()
            }
            if (focus == searchText) {
                gridLayoutManager.findViewByPosition(1)?.requestFocus()
            }
            return true
        }
        return false
    }

    fun clearSearchText() {
        // Refreshes the results page first, then empties the field, which fires the text watcher.
        val activity = getContext()?.let { ActivityResolver.findActivity(it) }
        (activity as? SearchActivity)?.refreshResultsIfVisible()

        searchText?.setText("")
    }

    fun clearFocusedView() {
        lastFocusedView = null
    }

    /**
     * Returns null when the position has no attached view.
     */
    fun getViewAtPosition(position: Int): View? {
        return gridLayoutManager.findViewByPosition(position)
    }

    /**
     * A center or Enter key-down that arrives within 100 ms of the last accepted one is consumed
     * and dropped; for example, presses at 0 and 60 ms keep only the first. Other keys pass
     * through.
     */
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        val action = event?.action
        val keyCode = event?.keyCode
        if (action == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
                val curTime = System.currentTimeMillis()
                if (curTime - lastKeyTime < 100) {
                    return true
                }
                lastKeyTime = curTime
            }
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * Adapter for the keyboard's items. The first focus position comes from computeFocusPosition.
     */
    inner class KeyboardAdapter(private val firstFocusPosition: Int, focusAble: Boolean) : FocusRecyclerViewAdapter<RecyclerView.ViewHolder>() {
        private val headerCount: Int
        private val itemCount: Int

        init {
            // The header count is 3, and the item count is 3 + 36 + 2 = 41.
            this.headerCount = functionKeys.size + 1
            itemCount = headerCount + letterKeys.size + modeKeys.size
            this.requestDefaultFocus = focusAble
        }

        override fun getFirstFocusPosition(): Int {
            return firstFocusPosition
        }

        override fun getItemCount(): Int {
            return itemCount
        }

        /**
         * Type 0 is the input, 2 the top buttons, 3 any position above 38, and 1 the keys.
         */
        override fun getItemViewType(position: Int): Int {
            var itemViewType = 1
            if (position == 0) {
                itemViewType = 0
            } else if (position == 1 || position == 2) {
                itemViewType = 2
            } else if (position > letterKeys.size + 2) {
                itemViewType = 3
            }
            return itemViewType

        }

        fun getHeaderCount(): Int {
            return headerCount
        }

        fun reportKeyClick() {
            NeuronReportHelper.reportClick("ott-platform.ott-search.searchkb.0.click", mapOf("searchid" to SearchTraceHelper.trace))
        }

        fun updateFocusColors(changed: Boolean) {
            // Sends a payload rebind to positions 3 to 38 only. The payload onBindViewHolder then
            // recolors the keys without rebinding their text.
            notifyItemRangeChanged(headerCount, letterKeys.size, changed)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                // If setupInputView has not run yet, position 0 becomes an ordinary key holder.
                0 -> inputView?.let { SpecialViewHolder(it) } ?: KeyHolder.create(parent)
                2 -> TopButtonHolder.create(parent)
                3 -> BottomButtonHolder.create(parent)
                else -> KeyHolder.create(parent)
            }

        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val viewType = getItemViewType(position)
            if (viewType == 1) {
                holder as KeyHolder
                // Example: position 3 maps to letterKeys[0], "A".
                holder.bindText(letterKeys[position - headerCount])
                // The listener captures the bound position; a click appends that key and reports
                // the click.
                holder.itemView.setOnClickListener { view ->
                    appendText(letterKeys[position - headerCount])
                    reportKeyClick()
                }
            } else if (viewType == 2) {
                val context = holder.itemView.context
                holder as TopButtonHolder

                when (position) {
                    1 -> {
                        holder.label.text = context.getString(R.string.keyboard_clear)
                        holder.icon.setImageResource(R.drawable.selector_search_clear)
                    }
                    2 -> {
                        holder.label.text = context.getString(R.string.keyboard_back)
                        holder.icon.setImageResource(R.drawable.selector_search_back)
                    }
                }
                holder.itemView.setOnClickListener { v ->

                    when (position) {
                        1 -> onClearAllClick()
                        2 -> deleteLastCharacter()
                    }
                    reportKeyClick()
                }
            } else if (viewType == 3) {
                val context = holder.itemView.context
                holder as BottomButtonHolder
                // Position 39 gives index 0 (custom mode, which hides the soft input), and
                // position 40 gives index 1 (the system keyboard).
                val bottomItemIndex = position - letterKeys.size - headerCount
                val text :String
                if (bottomItemIndex == 0) {
                    // Custom mode starts pink as the active mode.
                    holder.getLabel().setTextColor(resources.getColor(R.color.pink))
                    text = context.getString(R.string.keyboard_custom)
                } else  {
                    holder.getLabel().setTextColor(TvUtils.getColorStateList(R.color.focus_text_color_grey50_pink))
                    text = context.getString(R.string.keyboard_origin)
                }
                holder.getLabel().text =text
                // When one bottom label gains focus, the other is greyed. On focus loss, position
                // 39 is pink unless the input has focus, and position 40 is pink only when it
                // does.
                holder.setListener(object : LabelFocusListener {
                    override fun onLabelFocusChanged(label: TextView, hasFocus: Boolean) {
                        if (hasFocus) {
                            if (label.text.toString() == resources.getString(R.string.keyboard_origin)) {
                                setTextHighlight(false, getViewAtPosition(39)?.findViewById<View>(R.id.bottom_text) as TextView)
                            } else {
                                setTextHighlight(false, getViewAtPosition(40)?.findViewById<View>(R.id.bottom_text) as TextView)
                            }
                        } else {
                            setTextHighlight(!inputFocused, getViewAtPosition(39)?.findViewById<View>(R.id.bottom_text) as TextView)
                            setTextHighlight(inputFocused, getViewAtPosition(40)?.findViewById<View>(R.id.bottom_text) as TextView)
                        }
                    }
                })
                holder.itemView.setOnClickListener { v ->
                    when (bottomItemIndex) {
                        0 -> InputMethodManagerHelper.tryHideSoftInput(this@SearchKeyboardView.getContext() as Activity)
                        1 -> {
                            showSystemKeyboard()
                            NeuronReportHelper.reportClick("ott-platform.ott-search.keyboard.system-keyboard.click")
                        }
                    }
                    reportKeyClick()
                }
            }

        }


        /**
         * Wraps the pre-inflated input view for position 0.
         */
        private inner class SpecialViewHolder(view: View) : RecyclerView.ViewHolder(view)

        /**
         * The payload tells whether the letter keys are highlighted.
         */
        override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, index: Int, payloads: List<Any>) {
            /**
             * Empty payloads mean a full rebind through the two-argument onBindViewHolder.
             */
            if (payloads.isEmpty()) {
                super.onBindViewHolder(viewHolder, index, payloads)
            } else if (viewHolder is KeyHolder) {
                // Only the first payload is read. true applies the white_70 focus color state
                // list, and false sets the single white_40 color.
                if (payloads[0] as Boolean) {
                    viewHolder.textView.setTextColor(TvUtils.getColorStateList(R.color.lib_focus_text_color_white_70_new))
                } else {
                    viewHolder.textView.setTextColor(TvUtils.getColor(R.color.white_40))
                }
            }
        }
    }

    /**
     * Receives the submitted query from submitQuery and query changes and clears from the text
     * watcher.
     */
    interface SearchCallback {
        fun onSubmit(text: String)
        fun onQueryChanged(text: String)
        fun onQueryCleared()
    }

    /**
     * Lets the adapter react when a bottom button's label gains or loses focus.
     */
    interface LabelFocusListener {
        fun onLabelFocusChanged(label: TextView, hasFocus: Boolean)
    }

    /**
     * Letter key cell: its text is bold while focused, and losing focus also clears its selected
     * state.
     */
    private class KeyHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnFocusChangeListener {
        val textView: TextView = itemView.findViewById(R.id.text_view)!!

        init {
            itemView.onFocusChangeListener = this
        }

        fun bindText(title: String) {
            textView.text = title
        }

        override fun onFocusChange(item: View?, hasFocus: Boolean) {
            if (!hasFocus) {
                if (item != null && item.isSelected) {
                    item.isSelected = false
                }
            }

            if (hasFocus) {
                textView.typeface = Typeface.DEFAULT_BOLD
            } else {
                textView.typeface = Typeface.DEFAULT
            }
        }

        companion object {
            fun create(parent: ViewGroup): KeyHolder {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_keyboard_key, parent, false)
                return KeyHolder(view)
            }
        }
    }


    /**
     * Bottom mode button; its listener runs before this holder restyles its own label.
     */
    private class BottomButtonHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnFocusChangeListener {

        private val label: TextView = itemView.findViewById(R.id.bottom_text)!!
        private var listener: LabelFocusListener? = null


        init {
            itemView.onFocusChangeListener = this
        }

        fun setListener(listener: LabelFocusListener) {
            this.listener = listener
        }

        fun getLabel(): TextView {
            return label
        }

        /**
         * Anything thrown here is swallowed, which also skips the styling steps after the throw.
         */
        override fun onFocusChange(item: View?, hasFocus: Boolean) {
            try {
                listener?.onLabelFocusChanged(label, hasFocus)
                if (hasFocus) {
                    // On focus, the label's color is replaced by a state list, which overrides the
                    // pink or grey set by setTextHighlight.
                    label.setTextColor(TvUtils.getColorStateList(R.color.focus_text_color_black_text_white70_new))
                    label.paint?.isFakeBoldText = true
                    label.typeface = Typeface.DEFAULT_BOLD
                } else {
                    label.paint?.isFakeBoldText = false
                    label.typeface = Typeface.DEFAULT
                }
            } catch (e: Throwable) {
            }
        }

        companion object {
            fun create(parent: ViewGroup): BottomButtonHolder {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_keyboard_item_bottom_btn, parent, false)
                return BottomButtonHolder(view)
            }
        }
    }

    /**
     * Top button: while focused, its label uses fake-bold paint as well as the bold typeface.
     */
    private class TopButtonHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnFocusChangeListener {

        val icon: ImageView = itemView.findViewById(R.id.top_ic)!!
        val label: TextView = itemView.findViewById(R.id.top_text)!!


        init {
            itemView.onFocusChangeListener = this
        }

        override fun onFocusChange(item: View?, hasFocus: Boolean) {

            label.paint?.isFakeBoldText = hasFocus
            if (hasFocus) {
                label.typeface = Typeface.DEFAULT_BOLD
            } else {
                label.typeface = Typeface.DEFAULT

            }

        }

        companion object {
            fun create(parent: ViewGroup): TopButtonHolder {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_keyboard_item_top_btn, parent, false)
                return TopButtonHolder(view)
            }
        }
    }

    companion object
}

/*
 * Abstract base for MultiType item binders. It tags each item view with its data and adapter
 * position, and routes the view's click, long-click and focus events back to the binder. bindData
 * also copies the region name, page name and category meta from a DynamicAdapter into binder
 * fields, which later click reports and jumps read. bindData must therefore run before those
 * events. A focus change triggers a payload rebind of the tagged position, and that rebind is
 * deferred while the RecyclerView is computing its layout.
 */
package com.galrator.tv.yst.ui.main.content.dynamic

import android.app.Activity
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.core.IntConstants
import com.drakeet.multitype.ItemViewBinder
import com.galrator.tv.yst.api.category.CategoryMeta
import com.galrator.tv.yst.api.main.MainRecommendV3
import com.galrator.tv.yst.report.NeuronReportHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.ui.main.content.jump
import com.galrator.tv.yst.widget.BoldTextView
import com.vallevan.lib.LibColorIds
import com.vallevan.lib.LibDrawableIds
import com.vallevan.lib.LibViewIds
import tv.danmaku.android.log.BLog

abstract class BaseItemViewBinder<T, VH : BaseItemViewBinder.BaseItemViewHolder> : ItemViewBinder<T, VH>(), RankTabProvider {

    private var mCategoryMeta: CategoryMeta? = null
    /**
     * These fields are shared by all items of this binder, so each bind overwrites them. They stay
     * null until a DynamicAdapter is attached, and until then buildParams falls back to scmid()
     * and scenePage().
     */
    private var mScmid: String? = null
    private var mScenePage: String? = null
    /**
     * Taken from the item view's parent on each bind. It is null before the first bind or when the
     * parent is not a RecyclerView, and in that case safeNotify runs the work at once.
     */
    private var mRecyclerView: RecyclerView? = null
    /**
     * Payload for the notifyItemChanged calls made on focus changes, so those calls can be told
     * apart from full rebinds.
     */
    private val refreshPayload = "刷新文字"

    open fun bindData(holder: VH, data: T) {
        mRecyclerView = holder.itemView.parent as? RecyclerView
        holder.itemView.setTag(LibViewIds.item_data, data)
        // The position is stored as a tag because the focus listener only receives the View.
        // notifyTagPositionChanged reads it back from there.
        holder.itemView.setTag(LibViewIds.item_position, holder.bindingAdapterPosition)
        
        val focusBG = ContextCompat.getDrawable(holder.itemView.context, LibDrawableIds.focus_background)
        if (focusBG is GradientDrawable) {
            // the drawable is not modified here
        }
        (adapter as? DynamicAdapter)?.let {
            mScmid = it.regionName
            mScenePage = it.pageName
            setCategoryMeta(it.categoryMeta)
        }
    }

    fun setCategoryMeta(meta: CategoryMeta?) {
        mCategoryMeta = meta
    }

    /**
     * Report fields of the binder's module; the adapter's values, when set, win over these.
     */
    open fun scmid(): String = ""

    open fun scenePage(): String = ""

    open fun sceneModule(): String = ""

    open fun categoryMeta(): CategoryMeta? = null

    open fun clickEventId(): String = ""

    fun View.hideView() {
        visibility = View.GONE
    }

    fun View.showView() {
        visibility = View.VISIBLE
    }

    /**
     * A null hex becomes an empty string, which Color.parseColor rejects, so it falls back to
     * default_text_color. Malformed input such as "abc" also falls back.
     */
    private fun parseColorOrDefault(hex: String?): Int {
        return try {
            Color.parseColor(hex ?: "")
        } catch (e: Exception) {
            TvUtils.getColor(LibColorIds.default_text_color)
        }
    }

    /**
     * When the view is focused, the Focus fields are used; otherwise the normal fields are. Empty
     * text hides the view and returns without restyling it. When isSingleLine is false, maxLines
     * is taken from lineNum, so lineNum 3 allows three lines.
     */
    fun setTextStyle(isFocus: Boolean, tv: BoldTextView?, t: MainRecommendV3.Texts) {
        if (isFocus) {
            if (TextUtils.isEmpty(t.textFocus)) {
                tv?.hideView()
                return
            }
            tv?.apply {
                showView()
                text = t.textFocus
                setTextColor(parseColorOrDefault(t.colorFocus))
                typeface = if (t.isFocusBold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
                isSingleLine = t.isSingleLine
                maxLines = if (t.isSingleLine) 1 else t.lineNum

                when (t.ellipsizeFocus) {
                    IntConstants.codeOne() -> setEllipsizeStyle(TextUtils.TruncateAt.END)
                    IntConstants.codeTwo() -> setEllipsizeStyle(TextUtils.TruncateAt.MARQUEE)
                    else -> setEllipsizeStyle(null)
                }
                // A marquee only scrolls while the TextView is selected, so selection is made to
                // follow the ellipsize mode.
                isSelected = ellipsize == TextUtils.TruncateAt.MARQUEE
                setHaveFrame(t.isHaveFrame, parseColorOrDefault(t.borderColor))
            }
        } else {
            if (TextUtils.isEmpty(t.text)) {
                tv?.hideView()
                return
            }
            tv?.apply {
                showView()
                removeDelayRunnable()
                text = t.text
                setTextColor(parseColorOrDefault(t.color))
                typeface = if (t.isNormalBold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
                isSingleLine = t.isSingleLine
                maxLines = if (t.isSingleLine) 1 else t.lineNum
                // Selection is cleared first and set again only for a marquee. This stops a
                // recycled view from scrolling after it loses focus.
                isSelected = false
                when (t.ellipsize) {
                    IntConstants.codeOne() -> ellipsize = TextUtils.TruncateAt.END
                    IntConstants.codeTwo() -> {
                        isSelected = true
                        ellipsize = TextUtils.TruncateAt.MARQUEE
                    }
                    else -> ellipsize = null
                }
                setHaveFrame(t.isHaveFrame, parseColorOrDefault(t.borderColor))
            }
        }
    }

    /**
     * The click report is sent whenever clickEventId is non-empty, even with no data, in which
     * case region_scene_card is "". The jump needs both data and a context. If no meta is found,
     * it uses tid 0 and an empty spmid.
     */
    open fun onClick(v: View?) {
        BLog.e("BaseItemViewBinder", "onClick: ")
        val data = v?.getTag(LibViewIds.item_data) as? MainRecommendV3.Data
        if (clickEventId().isNotEmpty()) {
            NeuronReportHelper.reportClick(clickEventId(), buildParams(data?.regionSceneCard, "1"))
        }
        if (data == null) return
        val context = v?.context ?: return
        val meta = mCategoryMeta ?: categoryMeta()
        data.jump(context as? Activity, meta?.tid ?: 0, meta?.spmid ?: "")
    }

    open fun onFocusChange(v: View?, hasFocus: Boolean) {
        safeNotify { notifyTagPositionChanged(v, this) }
    }

    /**
     * Values from the adapter win over the binder's own defaults. onClick passes "1" as inside.
     */
    protected fun buildParams(regionSceneCard: String?, inside: String): Map<String, String> = mapOf(
        "region_scene_card" to (regionSceneCard ?: ""),
        "region_scene_page" to (mScenePage ?: scenePage()),
        "region_scene_module" to title,
        "scmid" to (mScmid ?: scmid()),
        "card_inside_module" to inside
    )

    // Defers the runnable while the RecyclerView is computing its layout
    private fun safeNotify(runner: Runnable) {
        val rv = mRecyclerView
        // Calling notifyItemChanged during layout makes RecyclerView throw an
        // IllegalStateException, so posting pushes the call past the current layout pass.
        if (rv != null && rv.isComputingLayout) rv.post { runner.run() } else runner.run()
    }

    /**
     * The holder treats a null result as false, so a long click is consumed only when this returns
     * true.
     */
    open fun isLongClickConsumed(v: View?): Boolean? = false

    /**
     * The listeners are set once, at construction, so they cover every later bind. With a null
     * binder they are still installed but do nothing, and a long click reports that it was not
     * consumed.
     */
    abstract class BaseItemViewHolder(
        itemView: View,
        binder: BaseItemViewBinder<*, *>? = null
    ) : RecyclerView.ViewHolder(itemView) {
        init {
            itemView.setOnClickListener { v -> binder?.onClick(v) }
            itemView.setOnLongClickListener { v -> binder?.isLongClickConsumed(v) ?: false }
            itemView.setOnFocusChangeListener { v, f -> binder?.onFocusChange(v, f) }
        }
    }

    companion object {
        private fun notifyTagPositionChanged(v: View?, binder: BaseItemViewBinder<*, *>) {
            val pos = v?.getTag(LibViewIds.item_position)
            // If the view was never bound, no Int tag is present and nothing is notified.
            if (pos is Int) {
                binder.adapter.notifyItemChanged(pos, binder.refreshPayload)
            }
        }
    }
}

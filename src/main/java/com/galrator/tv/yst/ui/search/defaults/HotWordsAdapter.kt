/*
 * A MultiTypeAdapter for the search default screen that sends each TvSuggestResult to one of seven
 * binders by its viewType. It also keeps a copy of the current list in results. registerBinders
 * reads every lazy binder and builds it, and it needs to run before items are shown. updateItems
 * replaces both lists and passes the column count on to the WordClickBinder. Exposure events are
 * sent when WordVh or DefaultUpVh holders attach, and click and exposure reports share one
 * parameter map.
 */
package com.galrator.tv.yst.ui.search.defaults

import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.MultiTypeAdapter
import com.galrator.tv.yst.R
import com.galrator.tv.yst.api.search.TvSuggestResult
import com.galrator.tv.yst.report.NeuronReportHelper
import com.galrator.tv.yst.support.ClickAntiShakeHelper
import com.galrator.tv.yst.support.SearchTraceHelper
import com.galrator.tv.yst.ui.search.SearchActivity
import com.galrator.tv.yst.ui.search.SearchDefaultFragment
import com.galrator.tv.yst.ui.search.SearchHighlightUtils

class HotWordsAdapter(
    val fragment: SearchDefaultFragment
) : MultiTypeAdapter() {

    init {
        items = ArrayList()
    }

    /**
     * Read only when the WordClickBinder is first built; after that, column changes reach it
     * through setColumns, not through this field.
     */
    private var position = 3
    private val antiShakeHelper = ClickAntiShakeHelper()

    /**
     * Each lazy builds one binder, and the linker picks between them by class, so, for example,
     * viewType 5 goes to WordFocusBinder, which is the object held by emptyBinder.
     */
    private val titleBinderLazy = lazy { HotSearchDefaultDelegate(fragment) }
    private val upBinderLazy = lazy { FullSpanWordPolicy(fragment) }
    private val emptyBinderLazy = lazy { WordFocusBinder(fragment) }
    private val historyBinderLazy = lazy { WordClickBinder(antiShakeHelper, fragment, position) }
    private val recommendBinderLazy = lazy { UpUserItemBinder(fragment) }
    private val headerBinderLazy = lazy { EmptyImgBinder() }
    private val clearBinderLazy = lazy { SearchVideoCardBinder() }

    private val titleBinder by titleBinderLazy
    private val upBinder by upBinderLazy
    private val historyBinder by historyBinderLazy
    private val emptyBinder by emptyBinderLazy
    private val recommendBinder by recommendBinderLazy
    private val headerBinder by headerBinderLazy
    private val clearBinder by clearBinderLazy

    val results = ArrayList<TvSuggestResult>()

    fun registerBinders() {
        register(TvSuggestResult::class).to(
            titleBinder, upBinder, historyBinder, emptyBinder,
            recommendBinder, headerBinder, clearBinder
        ).withKotlinClassLinker { _, item ->
            // Picks the binder by the result's view type
            when (item.viewType) {
                1 -> HotSearchDefaultDelegate::class
                2 -> FullSpanWordPolicy::class
                3 -> WordClickBinder::class
                4 -> UpUserItemBinder::class
                5 -> WordFocusBinder::class
                6 -> EmptyImgBinder::class
                7 -> SearchVideoCardBinder::class
                else -> HotSearchDefaultDelegate::class
            }
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // WordVh keeps its result in the default tag and DefaultUpVh keeps it under the
        // ui_ll_hot_up key; both are reported only when consumeReport returns true.
        if (holder is WordVh) {
            (holder.itemView.tag as? TvSuggestResult)?.let {
                if (it.consumeReport()) {
                    reportSuggestExposure(it)
                    reportWordExposure(it)
                }
            }
        } else if (holder is DefaultUpVh) {
            (holder.itemView.getTag(R.id.ui_ll_hot_up) as? TvSuggestResult)?.let {
                if (it.consumeReport()) {
                    // This overwrites the item's own text with the uploader name so the text
                    // parameter carries it; a null extra leaves result null, which is reported as
                    // empty text.
                    it.result = it.extra?.uname
                    reportSuggestExposure(it)
                    reportWordExposure(it)
                }
            }
        }
    }

    /**
     * For example, modulePosition 0 is reported as position "1", and a null result gives empty
     * text and type with position "1"; keyword is empty when the fragment has no SearchActivity.
     */
    private fun buildReportParams(result: TvSuggestResult?): Map<String, String> {
        return mapOf(
            "searchid" to SearchTraceHelper.trace,
            "text" to SearchHighlightUtils.removeFontTags(result?.result ?: ""),
            "keyword" to (fragment.activity as SearchActivity?)?.getSearchText().orEmpty(),
            "type" to (result?.reportType ?: ""),
            "position" to ((result?.modulePosition ?: 0) + 1).toString()
        )
    }

    fun reportSuggestClick(result: TvSuggestResult?) {
        NeuronReportHelper.reportClick("ott-platform.ott-search.searchsug.0.click", buildReportParams(result))
    }

    fun reportWordClick(result: TvSuggestResult?) {
        NeuronReportHelper.reportClick("ott-platform.ott-search.searchword.all.click", buildReportParams(result))
    }

    fun reportAssociationalClick(result: TvSuggestResult?) {
        // Adds session trace fields to a copy of the base map; local_position is null when index
        // is null, which is why the map allows null values before the cast.
        val extendParams = HashMap<String, String?>(buildReportParams(result)).apply {
            put("trace_id", SearchTraceHelper.getSessionTraceId)
            put("search_word_type", SearchTraceHelper.SearchWordTool.searchWordType.toString())
            put("search_word_position", (1 + SearchTraceHelper.SearchWordTool.searchWordPosition).toString())
            put("local_position", result?.index?.toString())
        }
        @Suppress("UNCHECKED_CAST")
        NeuronReportHelper.reportClick("ott-platform.ott-search.associational_word.all.click", extendParams as Map<String, String>)
    }

    fun reportSuggestExposure(result: TvSuggestResult?) {
        NeuronReportHelper.reportExposure("ott-platform.ott-search.searchsug.0.show", buildReportParams(result))
    }

    fun reportWordExposure(result: TvSuggestResult?) {
        NeuronReportHelper.reportExposure("ott-platform.ott-search.searchword.all.show", buildReportParams(result))
    }

    fun updateItems(list: List<TvSuggestResult>, columns: Int = 0) {
        (items as? MutableList<Any>)?.apply {
            clear()
            addAll(list)
            notifyDataSetChanged()
            results.clear()
            results.addAll(list)
        }
        // columns defaults to 0 when the caller passes none.
        position = columns
        historyBinder.setColumns(columns)
    }

    fun setLoadingState(isLoading: Boolean) {
        // While loading, the WordFocusBinder is told to ignore focus changes.
        emptyBinder.setIgnoreFocusChange(isLoading)
    }

    companion object
}

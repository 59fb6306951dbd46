/*
 * Gathers the search type keys as shared string constants, so callers match the exact spellings
 * instead of repeating literals.
 */
package com.galrator.tv.yst.api.search

object SearchHelper {
    const val TYPE_ALL = "all_tv"
    const val TYPE_PGC = "tv_pgc"
    const val TYPE_SERIAL = "tv_serial"
    const val TYPE_UGC = "tv_ugc"
    const val TYPE_UP = "tv_user"
    const val TYPE_TA_JUMP = "search_type_ta_jump"
    /**
     * The two expand-button keys differ only by the _upper suffix, so matching must use whole
     * strings, not prefixes.
     */
    const val TYPE_EXPAND_BTN = "expand_btn"
    const val TYPE_EXPAND_BTN_UPPER = "expand_btn_upper"
    const val TYPE_TOP_UPPER = "tv_top_upper"
    const val TYPE_TOP_UPPER_INNER_UGC = "tv_top_upper_inner_ugc"
    const val TYPE_TOP_UGC = "tv_top_ugc"
    const val TYPE_PAGE_TITLE = "page_title"
    const val TYPE_PLACEHOLDER_TITLE = "placeholder_title"
}

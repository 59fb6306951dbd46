/*
 * Holds the search page type and keyword, plus two optional reporting fields.
 */
package com.galrator.tv.yst.ui.search.my.repo

data class Params(
    val pageSearchType: String,
    val keyword: String,
    val reportType: String?,
    val hotFrom: String?
)

/*
 * Supplies the page type and position, plus optional report type, subtitle and hot-from values,
 * for a search source.
 */
package com.galrator.tv.yst.ui.search.my.repo

interface SearchDataProvider {
    fun getPageSearchType(): String
    fun getPosition(): Int
    fun getReportType(): String?
    fun getSubtitle(): String?
    fun getHotFrom(): String?
}

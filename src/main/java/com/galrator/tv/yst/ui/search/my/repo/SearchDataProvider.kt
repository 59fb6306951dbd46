package com.galrator.tv.yst.ui.search.my.repo

/**
 * Page context for search reports; reportType, subtitle and hotFrom may be null.
 */
interface SearchDataProvider {
    val pageSearchType: String
    val position: Int
    val reportType: String?
    val subtitle: String?
    val hotFrom: String?
}

/*
 * Callback taking queried history text, which may be null, plus filter strings.
 */
package com.galrator.tv.yst.ui.history

fun interface IQueryHistoryCallback {
    fun onLoadHistory(histories: String?, filterList: List<String>)
}

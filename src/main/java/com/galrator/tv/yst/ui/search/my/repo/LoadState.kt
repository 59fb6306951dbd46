package com.galrator.tv.yst.ui.search.my.repo

/** The state of a search request, which the result pages show (loading, error, results, nothing found). */
enum class LoadState {
    Refreshing, Error, Success, Empty
}

/*
 * Reuses the search history title binder for hot search, but with deletion turned off.
 */
package com.galrator.tv.yst.ui.search.defaults

import com.galrator.tv.yst.ui.search.SearchDefaultFragment

class HotSearchDefaultDelegate(fragment: SearchDefaultFragment) : SearchHistoryTitleBinder(fragment){

    override fun isDeletable() = false
}

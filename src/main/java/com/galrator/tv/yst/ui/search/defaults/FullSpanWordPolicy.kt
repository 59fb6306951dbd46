/*
 * History title binder variant whose items always report themselves as deletable.
 */
package com.galrator.tv.yst.ui.search.defaults

import com.galrator.tv.yst.ui.search.SearchDefaultFragment

class FullSpanWordPolicy(fragment: SearchDefaultFragment) : SearchHistoryTitleBinder(fragment) {

    override fun isDeletable(): Boolean {
        return true
    }
}

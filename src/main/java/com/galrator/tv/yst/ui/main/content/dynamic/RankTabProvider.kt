/*
 * Supplies a rank tab's title, subtitle and category metadata, defaulting to empty strings and
 * null.
 */
package com.galrator.tv.yst.ui.main.content.dynamic

import com.galrator.tv.yst.api.category.CategoryMeta

interface RankTabProvider {
    val title get() = ""

    val subtitle get() = ""

    val meta: CategoryMeta?
        get() = null
}

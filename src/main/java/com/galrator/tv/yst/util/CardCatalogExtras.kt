/*
 * Writes category, sub-category and card ids into router extras. The sub-category comes from the
 * card's own cardId, and a missing catalog yields an empty category.
 */
package com.galrator.tv.yst.util

import com.bilibili.lib.blrouter.MutableBundleLike
import com.galrator.tv.yst.api.AutoPlayCard

internal class CardCatalogExtras(
    private val buttonJump: AutoPlayCard,
    private val jumpCardId: Long,
) : (MutableBundleLike) -> Unit {
    override fun invoke(extras: MutableBundleLike) {
        extras.put("category", buttonJump.catalog?.catalogId?.toString().orEmpty())
        extras.put("subCategory", buttonJump.cardId.toString())
        extras.put("cardId", jumpCardId.toString())
    }
}

/*
 * Writes the same three keys as CardCatalogExtras, but the sub-category comes from the cardId
 * argument rather than the card. A missing catalog gives an empty category.
 */
package com.galrator.tv.yst.util

import com.bilibili.lib.blrouter.MutableBundleLike
import com.galrator.tv.yst.api.AutoPlayCard

internal class CardJumpCatalogExtras(
    private val cardJump: AutoPlayCard,
    private val cardId: Long,
    private val jumpCardId: Long,
) : (MutableBundleLike) -> Unit {
    override fun invoke(extras: MutableBundleLike) {
        extras.put("category", cardJump.catalog?.catalogId?.toString().orEmpty())
        extras.put("subCategory", cardId.toString())
        extras.put("cardId", jumpCardId.toString())
    }
}

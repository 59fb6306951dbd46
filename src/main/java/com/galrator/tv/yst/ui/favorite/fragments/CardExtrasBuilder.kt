package com.galrator.tv.yst.ui.favorite.fragments

import com.bilibili.lib.blrouter.MutableBundleLike
import com.galrator.tv.yst.api.AutoPlayCard

/** Extras of the watch-later continuous play (/continuous, type "watch_later"), starting at the chosen video. */
internal class CardExtrasBuilder(private val card: AutoPlayCard) : (MutableBundleLike) -> Unit {
    override fun invoke(extras: MutableBundleLike) {
        extras.put("type", "watch_later")
        extras.put("aid", card.cardId.toString())
        extras.put("card_type", card.cardType.toString())
        extras.put("from_spmid", "ott-platform.ott-favorites.0.0")
    }
}

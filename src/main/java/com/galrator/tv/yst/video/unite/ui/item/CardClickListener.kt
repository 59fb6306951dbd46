/*
 * Callback through which a card list hands over a clicked card, its position and play context.
 */
package com.galrator.tv.yst.video.unite.ui.item

import com.galrator.tv.yst.api.AutoPlayCard

interface CardClickListener {

    fun onCardClick(item: AutoPlayCard, position: Int, skipPlay: Boolean, source: Int?, videoPlayAutoId: Int?, isSelected: Boolean, playSceneModule: String)

}

/*
 * Holds shared pixel spacings and a grid item decoration for favorite lists laid out in rows of
 * four. The decoration reads rowGap and gapSmall at layout time, not when it is created.
 */
@file:JvmName("FavoriteAssistant")

package com.galrator.tv.yst.ui.favorite.helper

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.galrator.tv.yst.R
import com.galrator.tv.yst.support.TvUtils

val itemDecoration: RecyclerView.ItemDecoration = object : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val dividerPosition = parent.getChildLayoutPosition(view)
        // Positions 0 to 3 form the first row and get no top gap; position 4 gets rowGap.
        val top = if (dividerPosition > 3) rowGap else 0
        // Positions 0, 4, 8 and so on start a row and get no side offset; others get gapSmall on
        // both sides. The second test is true only for position -1, RecyclerView.NO_POSITION.
        val offsetX = if (dividerPosition % 4 == 0 || dividerPosition + 1==0) 0 else gapSmall
        outRect.set(offsetX, top, offsetX, 0)
    }
}

val gapSmall = TvUtils.getDimensionPixelSize(R.dimen.px_9)        //最小间距
val gapMedium = TvUtils.getDimensionPixelSize(R.dimen.px_17)
val rowGap = TvUtils.getDimensionPixelSize(R.dimen.px_57)         //行间距
val itemGap = TvUtils.getDimensionPixelSize(R.dimen.px_30)
val edgeGap = TvUtils.getDimensionPixelSize(R.dimen.px_76)

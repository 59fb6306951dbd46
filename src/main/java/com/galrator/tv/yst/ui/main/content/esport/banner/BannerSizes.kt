/*
 * Maps banner type codes 1 to 4 to width and height pairs read from dimension resources. There is
 * an expanded table and a compact one, and unknown types fall back to the type 4 size.
 */
package com.galrator.tv.yst.ui.main.content.esport.banner

import androidx.collection.ArrayMap
import com.vallevan.lib.util.res2Dimension
import com.vallevan.tab.DimenRes2

object BannerSizes {

    private val expandedSizes = ArrayMap<Int, Pair<Int, Int>>().apply {
        // The type 1 width is twice the half width.
        put(1, 2 * res2Dimension(DimenRes2.bannerHalfWidth1) to res2Dimension(DimenRes2.bannerHeight12))
        put(2, res2Dimension(DimenRes2.bannerWidth2) to res2Dimension(DimenRes2.bannerHeight12))
        put(3, res2Dimension(DimenRes2.bannerWidth3) to res2Dimension(DimenRes2.bannerHeight3))
        put(4, res2Dimension(DimenRes2.bannerWidth4) to res2Dimension(DimenRes2.bannerHeight4))
    }

    fun getExpandedSize(type:Int): Pair<Int, Int> {
        return expandedSizes[type] ?:
        (res2Dimension(DimenRes2.bannerWidth4) to res2Dimension(DimenRes2.bannerHeight4))
    }
    private val compactSizes = ArrayMap<Int, Pair<Int, Int>>().apply {
        // Compact entries keep the expanded heights but use -1 as the width, while the compact
        // fallback below still returns the type 4 width.
        put(1, -1 to res2Dimension(DimenRes2.bannerHeight12))
        put(2, -1 to res2Dimension(DimenRes2.bannerHeight12))
        put(3, -1 to res2Dimension(DimenRes2.bannerHeight3))
        put(4, -1 to res2Dimension(DimenRes2.bannerHeight4))
    }

    fun getCompactSize(type:Int):Pair<Int,Int>{
        return compactSizes[type]?: (res2Dimension(DimenRes2.bannerWidth4) to res2Dimension(DimenRes2.bannerHeight4))
    }
}

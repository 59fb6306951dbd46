/*
 * One banner card: source data, title, cover URL, view size and requested image size.
 */
package com.galrator.tv.yst.ui.main.content.esport.banner

import com.galrator.tv.yst.api.main.MainRecommendV3

data class BannerSingleViewData(
    val data: MainRecommendV3.Data?,
    val title: String?,
    val coverUrl: String?,
    val size: Pair<Int, Int>,
    val expectSize:Pair<Int, Int>
)

/*
 * Wraps nullable recommendation data for a horizontal banner row.
 */
package com.galrator.tv.yst.ui.main.content.esport.banner

import com.galrator.tv.yst.api.main.MainRecommendV3

data class BannerHorizontalViewData(
    val data: MainRecommendV3?
)

/*
 * Holds a banner group's recommendation data, title, item count and horizontal flag, which
 * defaults to false.
 */
package com.galrator.tv.yst.ui.main.content.esport.banner

import com.galrator.tv.yst.api.main.MainRecommendV3

data class BannerGroupViewData(
    val data: MainRecommendV3?,
    val title: String?,
    val itemCount: Int,
    val horizontal: Boolean = false
)

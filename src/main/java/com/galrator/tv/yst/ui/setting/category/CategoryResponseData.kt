/*
 * Pairs a nullable network result with the sub and parent positions it belongs to.
 */
package com.galrator.tv.yst.ui.setting.category

import com.vallevan.lib.network.Result

class CategoryResponseData(
    val response: Result<Any>?,
    val subPos: Int,
    val parentPos: Int
)

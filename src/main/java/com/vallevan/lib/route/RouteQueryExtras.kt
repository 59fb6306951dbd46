/*
 * Copies the category, sub_category and card_id query parameters of a possibly null uri into
 * camel-case keys, writing empty strings when they are absent.
 */
package com.vallevan.lib.route

import android.net.Uri
import com.bilibili.lib.blrouter.MutableBundleLike

/**
 * 写入路由通用 query 参数。
 */
internal class RouteQueryExtras(
    private val uri: Uri?,
) : (MutableBundleLike) -> Unit {
    override fun invoke(extras: MutableBundleLike) {
        extras.put("category", uri?.getQueryParameter("category").orEmpty())
        extras.put("subCategory", uri?.getQueryParameter("sub_category").orEmpty())
        extras.put("cardId", uri?.getQueryParameter("card_id").orEmpty())
        // goBackHome is "true" only for stay=1, so a null uri, a missing stay or stay=0 all give
        // "false".
        extras.put("goBackHome", (uri?.getQueryParameter("stay") == "1").toString())
    }
}

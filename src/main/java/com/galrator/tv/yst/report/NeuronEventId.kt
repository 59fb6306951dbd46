/*
 * Appends tracking query parameters to a route URL, skipping any key the URL already contains and
 * adding & separators.
 */
package com.galrator.tv.yst.report

import com.vallevan.lib.route.RouteHelper

fun String?.appendUrlParam(internalLinkId: String?, vipSpmidFrom: String?,playerSpmidFrom: String? = null): String {
    // A null receiver yields "", and an empty string comes back unchanged.
    if (this == null) return ""
    var usedSpmId = vipSpmidFrom
    var url = this
    if (length == 0){
        return url
    }
    val sb = StringBuilder(this)
    // internalLinkId fills both internal_link_id and internal_track_id, so "p?a=1" with id "7" and
    // spmid "v" becomes "p?a=1&internal_link_id=7&internal_track_id=7&spmid_from=v" on a
    // non-detail page.
    if (!internalLinkId.isNullOrEmpty() && !url.contains("internal_link_id")) {
        if (!url.endsWith("&")) {
            sb.append("&")
        }
        sb.append("internal_link_id=$internalLinkId")
    }

    if (!internalLinkId.isNullOrEmpty() && !url.contains("internal_track_id")){
        if (!sb.endsWith("&")) {
            sb.append("&")
        }
        sb.append("internal_track_id=$internalLinkId")
    }
    // Detail pages use playerSpmidFrom in place of vipSpmidFrom, even when it is null.
    if (RouteHelper.isDetailPage(this)){
        usedSpmId = playerSpmidFrom
    }
    if (!usedSpmId.isNullOrEmpty() && !url.contains("spmid_from")) {
        if (!sb.endsWith("&")) {
            sb.append("&")
        }
        sb.append("spmid_from=${usedSpmId}")
    }
    return sb.toString()
}

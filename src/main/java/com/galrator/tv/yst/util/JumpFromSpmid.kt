/*
 * Builds jump spmids for recommend ids; null gives "", other prefixes null. A two-part tail, like
 * ott-platform.ott-recommend.a.b, gains ".0.jumpType", others ".jumpType".
 */
package com.galrator.tv.yst.util

import com.galrator.tv.yst.api.AutoPlayCard

val RECOMMEND_PREFIX = "ott-platform.ott-recommend"

fun getRecommendJumpSpmid(spmid: String?, jumpType:String): String? {
    if(spmid == null) return ""
    if(spmid.startsWith(RECOMMEND_PREFIX)) {
        val spmidTail = spmid.replace("${RECOMMEND_PREFIX}.","")
        return if(spmidTail.split(".").size == 2) {
            "$spmid.0.${jumpType}"
        } else "$spmid.${jumpType}"
    }
    return null
}

fun getSectionId(autoPlayCard: AutoPlayCard?): String {
    return autoPlayCard?.autoPlay?.cidList?.getOrNull(0)?.playurlArgs?.sectionId ?: ""
}

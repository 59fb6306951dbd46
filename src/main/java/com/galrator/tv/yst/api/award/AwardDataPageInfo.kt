package com.galrator.tv.yst.api.award

import androidx.annotation.Keep

/**
 * Paging of the prize centre: the page number, its size and the total count.
 */
@Keep
class AwardDataPageInfo {
    var num: Int = 0
    var size: Int = 0
    var count: Int = 0
}

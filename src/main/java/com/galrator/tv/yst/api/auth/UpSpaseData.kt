package com.galrator.tv.yst.api.auth

import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField
import com.galrator.tv.yst.api.AutoPlayCard

/**
 * One page of an uploader's space: the uploader with its archive count line, the page count and the cards. The first
 * latestCount cards of result are the recent updates; groupByDate splits them from the earlier ones.
 */
@Keep
class UpSpaseData {
    @JSONField(name = "name")
    var name: String? = null

    @JSONField(name = "face")
    var face: String? = null

    @JSONField(name = "archive_count_text")
    var archiveCountText: String? = null

    @JSONField(name = "total_page")
    var totalPage: Int = 0

    @JSONField(name = "latest_count")
    var latestCount: Int = 0

    @JSONField(name = "result")
    var result: List<AutoPlayCard>? = null

    @JSONField(serialize = false, deserialize = false)
    var latest: List<AutoPlayCard> = emptyList()

    @JSONField(serialize = false, deserialize = false)
    var earlier: List<AutoPlayCard> = emptyList()

    fun isEmpty(): Boolean = result.isNullOrEmpty()

    fun groupByDate() {
        val cards = result ?: emptyList()
        val split = latestCount.coerceIn(0, cards.size)
        latest = cards.subList(0, split)
        earlier = cards.subList(split, cards.size)
    }
}

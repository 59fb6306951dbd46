package com.galrator.tv.yst.player.api

import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField
import com.galrator.tv.yst.api.AutoPlayCard

/**
 * The cards of a topic, played in order (/x/tv/topic/v2/contents).
 */
@Keep
class TopicPlayList {
    @JSONField(name = "contents")
    var contents: List<AutoPlayCard>? = null
}

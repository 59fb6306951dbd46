/*
 * Maps a JSON object whose "list" key holds FeedBack entries.
 */
package com.galrator.tv.yst.api.play

import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField

@Keep
class FeedBackRes {
    @JSONField(name = "list")
    var list: List<FeedBack>? = null
}

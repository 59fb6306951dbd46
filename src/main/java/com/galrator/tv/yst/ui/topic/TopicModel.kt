/*
 * Fastjson-mapped topic payload with header fields, an optional button and its TopicGroup list,
 * mapping head_img to headImg.
 */
package com.galrator.tv.yst.ui.topic

import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField

@Keep
class TopicModel {
  var type: Int = 0
  var id: Long = 0
    var title: String? = null
  var button: Button? = null

    @JSONField(name = "head_img")
  var headImg: String? = null
    var color: String? = null

    var groups: List<TopicGroup>? = null
}

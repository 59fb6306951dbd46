package com.galrator.tv.yst.api.award

import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField

/**
 * One page of the prize centre.
 */
@Keep
class AwardDataObject {
    @JSONField(name = "list")
    var awardList: List<AwardDataInfo>? = null

    @JSONField(name = "page")
    var page: AwardDataPageInfo? = null
}

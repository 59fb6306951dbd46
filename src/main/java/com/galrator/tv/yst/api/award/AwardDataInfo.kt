/*
 * Holds one award record parsed by fastjson. Each nullable String property is bound to a
 * snake_case JSON key through @JSONField, so keys missing from the payload leave their property
 * null. Flags such as award_status, can_exchange and icon_status arrive as strings rather than
 * booleans or numbers.
 */
package com.galrator.tv.yst.api.award

import androidx.annotation.Keep

import com.alibaba.fastjson.annotation.JSONField

@Keep
class AwardDataInfo {
    @JSONField(name = "activity_name")
    var activityName: String? = null
    @JSONField(name = "activity_uid")
    var activityUid: String? = null
    @JSONField(name = "stime")
    var stime: String? = null
    @JSONField(name = "etime")
    var etime: String? = null
    @JSONField(name = "task_name")
    var taskName: String? = null
    @JSONField(name = "jump_url")
    var jumpUrl: String? = null
    @JSONField(name = "award_id")
    var awardId: String? = null
    @JSONField(name = "name")
    var name: String? = null
    @JSONField(name = "pic_url")
    var picUrl: String? = null
    @JSONField(name = "award_status")
    var awardStatus: String? = null
    @JSONField(name = "toast_msg")
    var toastMsg: String? = null
    @JSONField(name = "prize_id")
    var prizeId: String? = null
    @JSONField(name = "prize_type")
    var prizeType: String? = null
    @JSONField(name = "prize_name")
    var prizeName: String? = null
    @JSONField(name = "can_exchange")
    var canExchange: String? = null
    @JSONField(name = "exchange_url")
    var exchangeUrl: String? = null
    @JSONField(name = "exchange_desc")
    var exchangeDesc: String? = null
    @JSONField(name = "exchange_title")
    var exchangeTitle: String? = null
    @JSONField(name = "code")
    var code: String? = null
    @JSONField(name = "expire_desc")
    var expireDesc: String? = null
    @JSONField(name = "use_desc")
    var useDesc: String? = null
    @JSONField(name = "icon_status")
    var iconStatus: String? = null
    @JSONField(name = "icon_text")
    var iconText: String? = null
}

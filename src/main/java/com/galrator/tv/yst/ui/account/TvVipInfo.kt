package com.galrator.tv.yst.ui.account

import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField

/**
 * The TV membership of an account: status 1 is an active member, guest_status 1 a guest-mode
 * member, payType 1 a monthly subscription; overdueTime is in seconds. Kept as JSON under
 * "vip_info" + mid (AccountHelper).
 */
@Keep
data class TvVipInfo(
    @JSONField(name = "mid") var mid: Long = 0L,
    @JSONField(name = "status") var status: Int = 0,
    @JSONField(name = "guest_status") var guest_status: Int = 0,
    @JSONField(name = "pay_type") var payType: Int = 0,
    @JSONField(name = "vip_type") var vipType: Int = 0,
    @JSONField(name = "overdue_time") var overdueTime: Long = 0L
)

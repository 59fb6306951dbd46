/*
 * Gathers one response's settings into a single object whose properties fastjson binds to
 * snake_case JSON keys through JSONField names, so a property name may differ from its key, as
 * bubble reads zaikan_bubble. Nested objects and the adToast map, which holds a TripleToast for
 * each string key, stay null when their key is missing, while playStyle falls back to one and
 * privacyVersion to zero.
 */
package com.galrator.tv.yst.api.config

import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField
import com.bilibili.api.utils.ShareToast
import com.bilibili.api.utils.TripleToast

/**
 * Keep stops code shrinking from removing or renaming this class, which reflection-based JSON
 * binding needs.
 */
@Keep
data class SessionRefreshData(
    @JSONField(name = "play_style")
    var playStyle: Int = 1,
    @JSONField(name = "session_refresh")
    var sessionRefresh: SessionRefreshConfig? = null, // 刷新配置
    @JSONField(name = "guide_toast")
    var guideToast: GuideToast? = null,
    @JSONField(name = "zaikan_bubble")
    var bubble: String? = null,
    @JSONField(name = "feed_introduce")
    var feedIntroduce: FeedIntroduce? = null,
    @JSONField(name = "triple_toast")
    var tripleToast: TripleToast? = null,
    @JSONField(name = "share_toast")
    var shareToast: ShareToast? = null,
    @JSONField(name = "ad_triple_dm_cfg")
    var adToast: HashMap<String, TripleToast>? = null,
    @JSONField(name = "block_monitor")
    var blockMonitor: Boolean? = false,
    @JSONField(name = "cerf")
    var cerf: Cerf? = null,
    /**
     * 服务器返回隐私协议版本
     */
    @JSONField(name = "privacy_version")
    var privacyVersion: Int = 0
)

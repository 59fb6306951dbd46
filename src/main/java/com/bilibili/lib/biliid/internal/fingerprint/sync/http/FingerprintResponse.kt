package com.bilibili.lib.biliid.internal.fingerprint.sync.http

import com.alibaba.fastjson.annotation.JSONField

/**
 * The fingerprint reply: the buvid that the server gives this device.
 */
class FingerprintResponse {
    @JSONField(name = "buvid")
    var buvidServer: String? = null
}

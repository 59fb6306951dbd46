/*
 * Adapts the ad SDK's ProtocolLogger to BLog, passing priority, tag, throwable and message on
 * unchanged.
 */
package com.galrator.tv.yst.util

import com.bilibili.cm.protocol.ProtocolLogger
import tv.danmaku.android.log.BLog

class CmLogger : ProtocolLogger {
    override fun a(priority: Int, tag: String, message: String, tr: Throwable?) {
        BLog.log(priority, tag, tr, message)
    }
}

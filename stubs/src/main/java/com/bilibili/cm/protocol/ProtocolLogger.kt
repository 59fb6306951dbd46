// Stand-in for the ad SDK's log handler (com.bilibili.cm.protocol.ProtocolLogger): the app hands one in through
// AdSdk's config (CmLogger writes to BLog). The ad SDK is not rebuilt; this fetches and reports nothing.
package com.bilibili.cm.protocol

interface ProtocolLogger {
    fun a(priority: Int, tag: String, message: String, tr: Throwable?)
}

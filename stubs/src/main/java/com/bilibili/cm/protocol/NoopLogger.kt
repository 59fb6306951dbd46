// Stand-in for the ad SDK's default log handler: drops every line. The ad SDK is not rebuilt.
package com.bilibili.cm.protocol

class NoopLogger : ProtocolLogger {
    override fun a(priority: Int, tag: String, message: String, tr: Throwable?) {}
}

/*
 * Message with an optional topic and a raw byte body.
 */
package com.bilibili.lib.nirvana.api

interface NvaRequest : NvaMessage {
    val topic: String?

    val body: ByteArray
}

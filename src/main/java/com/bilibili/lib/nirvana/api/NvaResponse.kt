/*
 * Message carrying a raw byte body as its reply.
 */
package com.bilibili.lib.nirvana.api

interface NvaResponse : NvaMessage {
    val body: ByteArray
}

/*
 * Common view of a message: string attributes plus a sequence number.
 */
package com.bilibili.lib.nirvana.api

interface NvaMessage {
    /**
     * Returns null when the key is absent.
     */
    fun getAttribute(key: String): String?

    fun getSeq(): Int
}

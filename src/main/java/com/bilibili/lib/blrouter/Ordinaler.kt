package com.bilibili.lib.blrouter

/**
 * A runtime that routes are registered and matched under; its ordinal picks the route table slot.
 */
interface Ordinaler {
    val ordinal: Int
    val name: String
}

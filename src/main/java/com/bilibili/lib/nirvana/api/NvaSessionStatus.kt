package com.bilibili.lib.nirvana.api

/**
 * The state of a link session with a phone.
 */
enum class NvaSessionStatus {
    CLOSED, DISCONNECTED, CONNECTING, CONNECTED
}

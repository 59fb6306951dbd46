/*
 * A callback for server notifications that carry a URL; the DEFAULT companion ignores every call.
 */
package com.bilibili.lib.nirvana.api

interface NvaClientListener {
    fun onServerNotify(url: String)

    /** 默认的空实现 */
    companion object DEFAULT : NvaClientListener {
        override fun onServerNotify(url: String) {

        }
    }
}

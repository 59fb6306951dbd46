/*
 * Holds one parsed server-list response as plain Java fields. ServerNodeRepository turns each
 * address into a Node that uses the shared port and heartbeat.
 */
package com.bilibili.comm.bbc.service

import app.core.BackoffPolicy

internal class NodeListData(domain: String, heartbeat: Int, tcpPort: Int, node: Array<String>?, backoff: BackoffPolicy?) {
    @JvmField
    public final val nodes: Array<String>? = node
    @JvmField
    public final val backoff: BackoffPolicy? = backoff
    @JvmField
    public final val heartbeat: Int = heartbeat
    @JvmField
    public final val tcpPort: Int = tcpPort
}

/*
 * Holder class exposing one read-only RpcExtra given at construction.
 */
package app.core

import com.bilibili.lib.rpc.track.model.RpcExtra

class TrackExtraHolder(
    val extra: RpcExtra
)

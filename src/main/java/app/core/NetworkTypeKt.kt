/*
 * Maps an integer code to its NetworkType, falling back to NT_UNKNOWN when unrecognised.
 */
package app.core

import com.fenrafen.bilibili.metadata.network.NetworkType

fun Int.toNetworkType(): NetworkType {
    return NetworkType.forNumber(this) ?: NetworkType.NT_UNKNOWN
}

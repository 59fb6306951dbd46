// Stand-in for the ad SDK's source of extra ad request values (com.bilibili.cm.protocol.ExtrasProvider), read by
// BCMExtra.getValue. The ad SDK is not rebuilt; this fetches and reports nothing.
package com.bilibili.cm.protocol

import android.os.Bundle

interface ExtrasProvider {
    fun extraBundle(): Bundle?
}

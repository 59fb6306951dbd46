// Stand-in for the ad SDK's default extras source: it has no extras. The ad SDK is not rebuilt.
package com.bilibili.cm.protocol

import android.os.Bundle

class NullExtrasProvider : ExtrasProvider {
    override fun extraBundle(): Bundle? = null
}

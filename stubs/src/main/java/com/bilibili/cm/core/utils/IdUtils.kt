// Stand-in for the ad SDK's device id refresher (com.bilibili.cm.core.utils.IdUtils), called by CmManager.init when
// the provider has no id. The ad SDK is not rebuilt: it fetches nothing.
package com.bilibili.cm.core.utils

class IdUtils private constructor() {
    fun refresh() {}

    companion object {
        val instance = IdUtils()
    }
}

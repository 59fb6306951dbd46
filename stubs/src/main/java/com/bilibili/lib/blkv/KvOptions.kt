// Stand-in for the key-value library's store options; the app only asks for the defaults.
package com.bilibili.lib.blkv

class KvOptions private constructor() {
    companion object {
        @JvmStatic
        val default: KvOptions = KvOptions()
    }
}

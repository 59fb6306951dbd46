/*
 * Loads the native biliid library the first time the object is accessed, so it is in place before
 * any external call runs; every member is implemented in that library.
 */
package com.bilibili.lib.biliid.internal.fingerprint.data

import com.facebook.soloader.nativeloader.NativeLoader

internal object Bridge {
    init {
        NativeLoader.loadLibrary("biliid")
    }

    external fun property(map: Map<String, String?>): Boolean

    external fun exec(cmd: String): ByteArray

    external fun read(path: String): ByteArray

    external fun root(): Boolean

    external fun emulator(): String

    external fun checkFileExist(path: String): Boolean
}

// Stand-in for the key-value library's native mapping of a file descriptor: declared as the native
// call it is; this host has no native library for it, so a call throws UnsatisfiedLinkError.
package com.bilibili.lib.blkv

import java.io.FileDescriptor

object RegionMapper {
    @JvmStatic
    external fun map(fd: FileDescriptor, initialOffset: Int, size: Int, readOnly: Boolean, forceRemap: Boolean): MappedRegion
}

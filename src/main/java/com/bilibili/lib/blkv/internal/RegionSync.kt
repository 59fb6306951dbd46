package com.bilibili.lib.blkv.internal

import java.io.FileDescriptor

/**
 * Writes a mapped region of a file descriptor back to the file (native; [stayInMem] keeps its pages
 * loaded).
 */
object RegionSync {
    @JvmStatic
    external fun sync(fd: FileDescriptor, from: Int, size: Int, stayInMem: Boolean)
}

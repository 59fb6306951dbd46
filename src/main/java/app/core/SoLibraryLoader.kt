/*
 * Hands SoLoader library loads to NativeLibraryHelper and skips a null library name.
 */
package app.core

import com.facebook.soloader.SystemLoadLibraryWrapper

/**
 * 客户端自己加载SO文件
 */
object SoLibraryLoader : SystemLoadLibraryWrapper {
    override fun loadLibrary(libraryName: String?) {
        libraryName?.let {
            NativeLibraryHelper.load(it)
        }
    }
}

package app.core

import java.io.File

/**
 * Where the plug-in bundles live on disk, with the install records kept beside them.
 */
interface BundleStorage {
    var operationVersion: Long
    var sequence: Long
    val lastHostFeatures: Array<String>
    val builtInInstalled: Long

    fun init()
    fun clearTransient()
    fun getBundleDir(): File
    fun getStashDir(): File
    fun getBundleFile(name: String): File
    fun newTempFile(): File
    fun saveBuiltInInstalled(old: Long, time: Long, hostFeatures: Array<String>)
    fun <T> withFileLock(block: () -> T): T
}

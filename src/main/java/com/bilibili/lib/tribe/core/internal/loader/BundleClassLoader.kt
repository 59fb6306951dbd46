/*
 * Loads the classes and native libraries of one bundle through its own dex class loader. The
 * constructor builds the dex path and the native library search path, then creates one of two
 * inner loaders that share this class as their outer. Those inner loaders send their own loadClass
 * and findLibrary calls back here, so class and library lookups follow the order this class sets.
 */
package com.bilibili.lib.tribe.core.internal.loader

import com.bilibili.lib.tribe.core.internal.bundle.BundleLayout
import com.bilibili.lib.tribe.core.internal.isVmVersionSupported
import dalvik.system.BaseDexClassLoader
import dalvik.system.DexClassLoader
import java.io.File
import java.io.FileFilter

/**
 * When baseLoader is true the inner loader gets no optimized directory; otherwise owner.optDir is
 * used.
 */
internal class BundleClassLoader(
    override val owner: BundleLayout,
    private val parent: ClassLoader,
    extraPath: String?,
    baseLoader: Boolean
) : BundleLoader {

    private val loader: ClassFinder

    init {
        val dexFiles = buildDexPath(owner)
        // extraPath is searched after the bundle's own libs, e.g. libsDir "/b/lib" and extraPath
        // "/x" give "/b/lib:/x".
        val libraryPath = when (extraPath) {
            null -> owner.libsDir.path
            else -> owner.libsDir.path + ":" + extraPath
        }
        loader = if (baseLoader) {
            BaseDexLoader(this, dexFiles, libraryPath, parent)
        } else {
            DexLoader(this, dexFiles, owner.optDir.path, libraryPath, parent)
        }
    }

    /**
     * On a supported VM the APK is used. Otherwise, if dexDir holds two files such as classes.dex
     * and classes2.dex, they are joined, e.g. "d/classes.dex:d/classes2.dex". With zero or one
     * file, or no dexDir, the APK path is used.
     */
    private fun buildDexPath(owner: BundleLayout) = if (isVmVersionSupported) {
        owner.apkFile.path
    } else {
        if (owner.dexDir.exists()) {
            val dexFiles = owner.dexDir.listFiles(FileOnlyFilter)
            if (dexFiles != null && dexFiles.size > 1) {
                dexFiles.joinToString(File.pathSeparator) { it.path }
            } else {
                owner.apkFile.path
            }
        } else {
            owner.apkFile.path
        }
    }

    // Lookup order: already loaded here, boot classes, this bundle, then the parent loader.
    @Throws(ClassNotFoundException::class)
    override fun loadClass(name: String): Class<*> {
        loader.findCachedClass(name)?.let { cls -> return cls }
        try {
            return Object::class.java.classLoader!!.loadClass(name)
        } catch (ignore: ClassNotFoundException) {
        }
        try {
            return loader.findClass(name)
        } catch (notFound: ClassNotFoundException) {
            try {
                return parent.loadClass(name)
            } catch (ignore: ClassNotFoundException) {
            }
            // If the parent also fails, the bundle's own ClassNotFoundException is rethrown, not
            // the parent's.
            throw notFound
        }
    }

    @Throws(ClassNotFoundException::class)
    override fun loadLocalClass(name: String): Class<*> {
        // Skips the boot and parent loaders, so only classes from this bundle are returned.
        return loader.findCachedClass(name) ?: loader.findClass(name)
    }

    @Throws(ClassNotFoundException::class)
    override fun findClass(name: String) = loader.findClass(name)

    /**
     * Looks only in libsDir, so it returns null for a library that is not there or not readable.
     */
    fun resolveLibraryPath(libName: String?): String? {
        val libFileName = System.mapLibraryName(libName)
        val libFile = File(owner.libsDir, libFileName)
        return if (libFile.canRead()) libFile.path else null
    }

    //===----------------------------------------------------------------------===//
    // Internal
    //===----------------------------------------------------------------------===//

    interface ClassFinder {
        fun findCachedClass(name: String): Class<*>?

        @Throws(ClassNotFoundException::class)
        fun findClass(name: String): Class<*>
    }

    class BaseDexLoader(
        private val outer: BundleClassLoader,
        dexPath: String,
        librarySearchPath: String,
        parent: ClassLoader
    ) : BaseDexClassLoader(dexPath, null, librarySearchPath, parent), ClassFinder {

        /**
         * Lookups made through the inner loader, including those made while linking its classes,
         * follow the outer lookup order.
         */
        @Throws(ClassNotFoundException::class)
        override fun loadClass(name: String): Class<*> = outer.loadClass(name)

        /**
         * This override answers from libsDir alone; paths from extraPath are not checked here.
         */
        override fun findLibrary(name: String?): String? = outer.resolveLibraryPath(name)

        override fun findCachedClass(name: String): Class<*>? = findLoadedClass(name)

        @Throws(ClassNotFoundException::class)
        override fun findClass(name: String): Class<*> = super.findClass(name)
    }

    class DexLoader(
        private val outer: BundleClassLoader,
        dexPath: String,
        optimizedDirectory: String,
        librarySearchPath: String,
        parent: ClassLoader
    ) : DexClassLoader(dexPath, optimizedDirectory, librarySearchPath, parent), ClassFinder {

        @Throws(ClassNotFoundException::class)
        override fun loadClass(name: String): Class<*> = outer.loadClass(name)

        override fun findLibrary(name: String?): String? = outer.resolveLibraryPath(name)

        override fun findCachedClass(name: String): Class<*>? = findLoadedClass(name)

        @Throws(ClassNotFoundException::class)
        override fun findClass(name: String): Class<*> = super.findClass(name)
    }

    /**
     * Keeps subdirectories of dexDir out of the dex path.
     */
    private object FileOnlyFilter : FileFilter {

        override fun accept(file: File) = file.isFile

    }

}

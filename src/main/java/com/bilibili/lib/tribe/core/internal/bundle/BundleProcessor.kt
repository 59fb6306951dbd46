/*
 * Declares what a bundle processor must offer, with enums naming why a bundle is uninstalled, the
 * stage at which it is activated, and whether its source came from the stash directory or a
 * runtime API call. resolveSource yields a meta and file pair, and activate turns a bundle
 * directory plus its meta into a BundleLayout; the IOException and ClassNotFoundException they
 * declare are left for callers to handle.
 */
package com.bilibili.lib.tribe.core.internal.bundle

import app.core.BundleMeta
import java.io.File
import java.io.IOException

// 负责对 Bundle 的扫描，安装，删除
internal interface BundleProcessor {

    enum class UninstallReason {
        ILLEGAL,
        INCOMPATIBLE,
        FORCE_HOST,
        OVERRIDE,
        FOUND_NEW,
    }

    enum class ActivateStage {
        BOOTSTRAP,
        ON_INSTALL,
        WARM_UP
    }

    enum class SourceFrom {
        STASH_DIR,
        RUNTIME_API
    }

    fun scanBundles(rootDir: File, bundleRegistry: Map<String, BundleWithMeta>): Map<String, BundleLayout>

    @Throws(IOException::class)
    fun resolveSource(sourceFrom: SourceFrom, sourceFile: File, quite: Boolean): Pair<BundleMeta, File>

    @Throws(IOException::class, ClassNotFoundException::class)
    fun activate(stage: ActivateStage, bundleDir: File, bundleMeta: BundleMeta, quite: Boolean): BundleLayout

    fun installBundle(bundleFile: File, bundleNames: MutableSet<String>, quite: Boolean, preCalMd5: Long?): Pair<BundleLayout?, Boolean>

    @Throws(IOException::class)
    fun uninstall(reason: UninstallReason, bundleDir: File, cause: Throwable? = null)

    fun deleteBundleDir(bundleDir: File)

}

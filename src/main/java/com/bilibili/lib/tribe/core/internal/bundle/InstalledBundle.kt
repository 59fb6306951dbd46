/*
 * A bundle installed in its own directory that keeps a file lock open for its lifetime. The opt
 * directory is made eagerly, and loader must be set after construction.
 */
package com.bilibili.lib.tribe.core.internal.bundle

import app.core.BundleMeta
import com.bilibili.lib.foundation.util.closeQuietly
import com.bilibili.lib.tribe.core.internal.closeQuietly
import com.bilibili.lib.tribe.core.internal.loader.BundleLoader
import java.io.File
import java.io.IOException
import java.nio.channels.FileChannel
import java.nio.channels.FileLock

internal class InstalledBundle(
		val bundleDir: File,
		meta: BundleMeta,
		private val lock: Pair<FileChannel, FileLock>
) : AbstractBundleInfo(meta), BundleLayout {

	override val libsDir: File = File(bundleDir, "libs")

	/**
	 * Created at construction with mkdir rather than mkdirs, so bundleDir must already exist; a
	 * plain file at this path is deleted first, and a failed mkdir throws IOException.
	 */
	override val optDir = File(bundleDir, "opt").apply {
		if (!isDirectory) {
			if (exists()) {
				delete()
			}
			if (!mkdir()) throw IOException("Can't mkdir for $this.")
		}
	}

	override val dexDir
		get() = File(bundleDir, "dex")

	override lateinit var loader: BundleLoader

	override val isHostBundle: Boolean
		get() = meta.dependencies.any { it.name == "host" } && status != 126

	override val apkFile: File
		get() = bundleDir.apkPath()

	val routeNames: List<String>
		get() = meta.modules.map { it.entranceClass }

	val status: Int
		get() = meta.packageId

	/**
	 * Releases the lock before closing its channel.
	 */
	protected fun finalize() {
		lock.second.closeQuietly()
		lock.first.closeQuietly()
	}
}

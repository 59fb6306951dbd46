/*
 * On-disk layout of a loaded bundle: paths for its apk, dex, native libs and opt output, plus its
 * loader and host flag.
 */
package com.bilibili.lib.tribe.core.internal.bundle

import com.bilibili.lib.tribe.core.api.LocalBundleInfo
import com.bilibili.lib.tribe.core.internal.loader.BundleLoader
import java.io.File

internal interface BundleLayout : LocalBundleInfo, BundleWithMeta, BundleMarker {

	val apkFile: File

	val dexDir: File

	val libsDir: File


	val optDir: File

	val loader: BundleLoader


	val isHostBundle: Boolean
}

/*
 * Keeps one config type's stored data in step with a remote version number. Version strings passed
 * to onVersionChanged are queued on a subject and handled one at a time on an IO scheduler. For
 * each numeric version newer than the stored header version, a patch list is fetched from the CDN.
 * handlePatch then either just records the header version, rebuilds the local JSON from a diff, or
 * falls back to downloading the whole file. Each path checks the MD5 before calling saver and
 * updating the header and data versions, and versions that fail with a non-IO exception are
 * skipped until reset().
 */
package com.bilibili.lib.blconfig.internal

import app.core.LoggerFactory
import com.bilibili.lib.foundation.util.gson
import com.bilibili.lib.foundation.util.closeQuietly
import java.io.File
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import com.google.gson.reflect.TypeToken
import okhttp3.Request
import okhttp3.Response
import okio.BufferedSource
import okio.HashingSource
import okio.Okio
import rx.schedulers.Schedulers
import rx.subjects.PublishSubject

class PatchManager(
    val saver: (source: BufferedSource, configStore: TypeConfigStore) -> Unit,
    private val context: TypeConfigStore
) {
    private val logger = LoggerFactory.forTag("${context.type.label}.Worker")
    private val versionSubject: PublishSubject<String> = PublishSubject.create()
    /**
     * Used as a concurrent set of header versions to skip, and the stored value is only a marker.
     */
    private val failedIds = ConcurrentHashMap<Long, Any>()

    private val clearAction: () -> Unit = { failedIds.clear() }

    init {
        // While a patch is still being handled, only the newest pending version is kept, and all
        // work runs on an IO thread.
        versionSubject.onBackpressureLatest()
            .observeOn(Schedulers.io())
            .serialize()
            .map { it.toLongOrNull() }
            .filter { it != null && !failedIds.containsKey(it) }
            .filter { it!! > context.getHeaderVersion() }
            .map {
                // Only non-IO exceptions reach this catch, because requestPatchInfo returns null
                // on IOException; such versions are skipped from then on.
                try {
                    requestPatchInfo(it!!) to it
                } catch (e: Exception) {
                    failedIds[it!!] = this@PatchManager
                    null
                }
            }
            .filter { it != null && it.first != null }
            .doOnNext { handlePatch(it!!) }
            .subscribe()
    }

    private fun handlePatch(pair: Pair<PatchInfo?, Long>) {
        val headerVersion = pair.second
        // Checked again against the current stored header version before any file is touched.
        if (headerVersion <= context.getHeaderVersion()) {
            return
        }

        val patchInfo = pair.first!!
        logger.debug(patchInfo.toString())

        val localPatchVer = context.getDataVersion()
        // The data is already at the target version, so only the header version advances, which
        // stops the same version from being requested again.
        if (patchInfo.version == localPatchVer) {
            context.setHeaderVersion(headerVersion)
            return
        }

        val patchDir = context.envContext.patchDir

        // For label "x" and data version 5, the file is "x_5.json" in patchDir.
        val oldJsonFile = File(patchDir, "${context.type.label}_${localPatchVer}.json")
        /*期望数据文件*/
        val newJsonFile = File(patchDir, "${context.type.label}_${patchInfo.version}.json")
        // 先尝试增量补丁，不成功再全量下载
        if (applyLocalPatch(
                patchInfo,
                patchDir,
                oldJsonFile,
                newJsonFile,
                headerVersion
            )
        ) {
            return
        }
        // A full download happens only when the diff path returned false.
        downloadPatch(patchInfo, oldJsonFile, newJsonFile, headerVersion)
    }

    private fun applyLocalPatch(
        patchInfo: PatchInfo,
        patchDir: File,
        oldJsonFile: File,
        newJsonFile: File,
        headerVersion: Long
    ): Boolean {
        try {
            // Returns false when no applier is configured, there is no local old file, or there is
            // no diff URL for the current data version, which sends the caller to the full
            // download.
            val patchApplier = PatchGlobals.patchApplier ?: return false
            if (!oldJsonFile.exists()) return false
            // The urls map is keyed by data version, so this picks the diff that starts from the
            // local version.
            val exactUrl = patchInfo.urls?.get(context.getDataVersion()) ?: return false

            val body = downloadUrl(exactUrl).body()!!
            try {
                val patchFile = File(patchDir, "${context.type.label}_${patchInfo.version}.patch")
                val patchSink = Okio.sink(patchFile)
                try {
                    try {
                        body.source().readAll(patchSink)
                    } catch (e: IOException) {
                        // The partially written patch file is removed before the error propagates.
                        patchFile.delete()
                        throw e
                    }
                } finally {
                    patchSink.closeQuietly()
                }

                fun purgeTmpFiles() {
                    patchFile.delete()
                }

                try {
                    // The applier combines the old file and the diff into newJsonFile, and the
                    // diff file is deleted whether this succeeds or throws.
                    patchApplier(oldJsonFile, newJsonFile, patchFile)
                } finally {
                    purgeTmpFiles()
                }

                // 读完合成后的文件以计算校验值
                val hashingSource = HashingSource.md5(Okio.source(newJsonFile))
                // The rebuilt file is read into a blackhole only to feed the MD5 hash.
                val checkedSource = Okio.buffer(hashingSource)
                try {
                    checkedSource.readAll(Okio.blackhole())
                } finally {
                    checkedSource.closeQuietly()
                }

                val actualFileMd5 = hashingSource.hash().hex()
                // Lowercased to match the lowercase output of hex(); a null md5 throws, which is
                // caught below and returns false.
                val expectFileMd5 = patchInfo.md5!!.toLowerCase()
                // Versions are stored only after saver returns without throwing, and the old data
                // file is deleted after that.
                if (actualFileMd5 == expectFileMd5) {
                    val source = newJsonFile.bufferedSource()
                    try {
                        saver(source, context)
                    } finally {
                        source.closeQuietly()
                    }

                    logger.debug("patch success")
                    context.setHeaderVersion(headerVersion)
                    context.setDataVersion(patchInfo.version)
                    oldJsonFile.delete()
                    return true
                }
                // On a mismatch the rebuilt file is discarded, and returning false triggers the
                // full download.
                newJsonFile.delete()
            } finally {
                body.closeQuietly()
            }
        } catch (e: IOException) {
            // Any failure removes the rebuilt file and returns false so that handlePatch tries the
            // full download.
            logger.error(e, "IO Failed")
            newJsonFile.delete()
        } catch (e: Exception) {
            logger.error(e, "Apply patch failed")
            newJsonFile.delete()
        }

        return false
    }

    private fun downloadPatch(
        patchInfo: PatchInfo,
        oldJsonFile: File,
        newJsonFile: File,
        headerVersion: Long
    ) {
        try {
            // The hash is computed while the body streams to disk, so the file need not be read
            // twice.
            val body = downloadUrl(patchInfo.url).body()!!
            val hashingSource = HashingSource.md5(body.source())
            val checkedSource = Okio.buffer(hashingSource)
            try {
                val fileSink = Okio.sink(newJsonFile)
                try {
                    checkedSource.readAll(fileSink)
                } finally {
                    fileSink.closeQuietly()
                }
            } finally {
                checkedSource.closeQuietly()
            }

            val actualFileMd5 = hashingSource.hash().hex()
            val expectFileMd5 = patchInfo.md5!!.toLowerCase()
            // On a mismatch nothing is committed, so the header version stays old and a later
            // notification for this version is processed again.
            if (actualFileMd5 == expectFileMd5) {
                val source = newJsonFile.bufferedSource()
                try {
                    saver(source, context)
                } finally {
                    source.closeQuietly()
                }
                context.setHeaderVersion(headerVersion)
                context.setDataVersion(patchInfo.version)
                oldJsonFile.delete()
            }
        } catch (e: IOException) {
            newJsonFile.delete()
            logger.error(e, "IO failed")
        } catch (e: Exception) {
            newJsonFile.delete()
            // Only non-IO errors add the version to the skip set, so IO failures can be retried on
            // a later notification.
            failedIds[headerVersion] = this
            logger.error(e, "Something error")
        }
    }

    private fun downloadUrl(url: String): Response {
        val response = PatchGlobals.okHttpProvider()
            .newCall(Request.Builder().url(url).build())
            .execute()
        // A non-2xx response is closed and turned into an IOException, which the callers' catch
        // blocks handle.
        if (!response.isSuccessful) {
            response.close()
            throw IOException("Unexpected: $response")
        }
        return response
    }

    private fun requestPatchInfo(currentVer: Long): PatchInfo? {
        try {
            // With CDN base B, prefix p and version 101, the URL is "B/p_101.zip".
            val url = context.getCdnUrl() + "/" + PatchGlobals.prefix + "_" + currentVer + ".zip"

            val response = PatchGlobals.okHttpProvider()
                .newCall(Request.Builder().url(url).build())
                .execute()

            try {
                if (response.isSuccessful) {
                    // The body is unzipped and its first entry parsed as a PatchList, from which
                    // findCurrentVersion picks the entry to use.
                    val patches = gson.fromJson<PatchList>(
                        response.unzipBody().string(),
                        object : TypeToken<PatchList>() {}.type
                    )
                    return patches.findCurrentVersion()
                }
            } finally {
                response.close()
            }
        } catch (e: IOException) {
            logger.error(e, "IO failed")
        }

        return null
    }

    /**
     * Clears the store's cache and the skip set, so previously failed versions can be tried again.
     */
    fun reset() {
        context.clearCache()
        clearAction()
    }

    fun onVersionChanged(version: String?) {
        logger.debug("${context.type.label},ver: $version")
        // Null versions are ignored, and an empty prefix turns patching off entirely.
        if (version != null && PatchGlobals.prefix != "") {
            versionSubject.onNext(version)
        }
    }

}

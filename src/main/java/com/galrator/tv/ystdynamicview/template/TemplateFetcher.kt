/*
 * Downloads a template zip into a private app directory, unpacks it into extractDir and builds a
 * DynamicTemplate from the unpacked files. fetchTemplate is the entry point: it goes on only when
 * the descriptor's style matches this fetcher's style, then switches to Dispatchers.IO and
 * suspends until the downloader calls back. On completion, extractTemplate wipes and refills
 * extractDir, then readTemplate needs template.json and uses app.js and expression.js if they are
 * there. zipName is shared state that downloadTemplate sets before extractTemplate reads it, so a
 * download must come before each extraction. Every failure path yields null.
 */
package com.galrator.tv.ystdynamicview.template

import android.content.Context
import app.core.DownloadEnvironment
import app.core.DownloadTaskListener
import app.core.reportDynamicErrorWithExtras
import com.bilibili.app.comm.dynamicview.template.DynamicTemplate
import com.bilibili.base.BiliContext
import com.bilibili.droid.ToastHelper
import com.galrator.tv.ystdynamicview.util.ZipExtractor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import tv.danmaku.android.log.BLog
import java.io.File
import java.io.FileInputStream
import java.util.zip.ZipInputStream
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Local Server Template
 */
class TemplateFetcher(private val templateDescriptor: TemplateDescriptor) : TemplateProvider {
    companion object {
        val defaultStyle = "rank_card"
        val debugEnabled = false
    }

    /**
     * Fixed to defaultStyle; fetchTemplate compares the descriptor's style against this value.
     */
    override val style: String = defaultStyle

    val url: String = "http://203.0.113.10:8080/pgcdynamic-rank-card-0.0.1.zip"

    /**
     * Set by downloadTemplate to the last URL segment, e.g. ".../x.zip" gives "x.zip";
     * extractTemplate opens downloadDir/zipName.
     */
    private var zipName = ""
    /**
     * The !! throws if no application is available when the fetcher is constructed.
     */
    private val downloadDir = BiliContext.application()!!.getDir("local_server_template", Context.MODE_PRIVATE)
    /**
     * A plain file with this name is removed before the directory is created, so construction
     * already touches disk.
     */
    private val extractDir = File(downloadDir, "debug").apply {
        if (exists() && !isDirectory) deleteRecursively()
        mkdirs()
    }

    private suspend fun downloadTemplate(): DynamicTemplate? {
        zipName = url.substringAfterLast("/")
        // The listener must resume exactly once, from onComplete or onError; a second resume
        // throws IllegalStateException.
        return suspendCoroutine { cont ->
            DownloadEnvironment.getDownloader(BiliContext.application()!!)
                .newRequest(url)
                .setQuery(downloadDir.absolutePath)
                .setPath(zipName)
                .setMaxCount(1)
                .setAuthToken(".temp")
                .setEnabled(false)
                .setMinCount(3)
                .setPayload(object : DownloadTaskListener {
                    override fun onComplete(taskId: String, path: String?, message: String?) {
                        super.onComplete(taskId, path, message)
                        // Extraction and reading finish inside the callback, so the suspended
                        // caller receives either a complete template or null.
                        val result = extractTemplate()
                        cont.resume(if (result) readTemplate() else null)
                    }

                    override fun onError(taskId: String, errors: List<Int>?, total: Long, soFar: Long) {
                        super.onError(taskId, errors, total, soFar)
                        ToastHelper.showToastLong(BiliContext.application(), "下载动态化包失败，请检查服务!")
                        // Resuming with null keeps the caller from hanging after a failed
                        // download.
                        cont.resume(null)
                    }
                })
                .build().execute()
        }
    }

    override fun getCachedTemplate(): DynamicTemplate? {
        return null
    }

    override suspend fun fetchTemplate(): DynamicTemplate? {
        // A style mismatch returns null without any network access.
        if (templateDescriptor.style != style) return null
        return withContext(Dispatchers.IO) {
            downloadTemplate()
        }
    }

    private fun readTemplate(): DynamicTemplate? {
        val appJsFile = File(extractDir, "app.js")
        // app.js is optional; its path is null when absent.
        val appJsPath = if (appJsFile.exists()) appJsFile.absolutePath else null
        // template.json is required: if it is missing, the method returns null before the try, and
        // this stream is closed only in the finally below.
        val templateJsonFile = File(extractDir, "template.json").takeIf { it.exists() }?.let { FileInputStream(it) } ?: return null
        val exprJsFile = File(extractDir, "expression.js")
        val exprJsStream = if (exprJsFile.exists()) FileInputStream(exprJsFile) else null

        return try {
            val template = String(templateJsonFile.readBytes())
            val exprJs = exprJsStream?.let { String(it.readBytes()) }
            DynamicTemplate(template, appJsFile.parent ?: "", style, appJsPath, true, "--", exprJs)
        } catch (e: Exception) {
            reportDynamicErrorWithExtras(
                mapOf("errorDomain" to "ReadTemplateException", "errorDescription" to "path = ${extractDir.path}, errMsg = ${e.message}")
            )
            null
        } finally {
            templateJsonFile.close()
            exprJsStream?.close()
        }
    }

    private fun extractTemplate(): Boolean {
        BLog.i("TemplateFetcher", "extract not complete")
        try {
            // Clears files from an earlier extraction so stale entries from an older zip cannot
            // mix with new ones.
            if (extractDir.exists()) {
                extractDir.deleteRecursively()
                extractDir.mkdirs()
            }
            val zipStream = ZipInputStream(FileInputStream(File(downloadDir, zipName)))
            ZipExtractor.extract(zipStream, extractDir)
            // The flag file is created only after extraction returns without an exception.
            File(extractDir, ".___complete_flag___").createNewFile()
            BLog.i("TemplateFetcher", "extract finish")
        } catch (e: Exception) {
            BLog.e("TemplateFetcher", "extract failed, errorMsg = ${e.message}, e = $e")
            return false
        }
        return true
    }
}

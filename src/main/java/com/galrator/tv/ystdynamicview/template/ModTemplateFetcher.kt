/*
 * Resolves the dynamic template for one style. It first tries a mod resource package, and only
 * when the package has the template file and its version is not below latestKnownVersion.
 * Otherwise it falls back to a built-in template, unzipped from assets into a private directory
 * keyed by internal version code and style. A flag file is written only after unzipping succeeds,
 * so an interrupted extraction is redone on the next attempt. Built-in loading goes through
 * RetryingCache: fetchTemplate loads through it, while getCachedTemplate only reads its current
 * result.
 */
package com.galrator.tv.ystdynamicview.template

import android.content.Context
import android.os.SystemClock
import app.core.DynamicErrorReporter
import app.core.DynamicPerformanceReporter
import app.core.ModResourceChecker
import com.bilibili.app.comm.dynamicview.template.DynamicTemplate
import com.bilibili.base.BiliContext
import com.bilibili.commons.io.FileUtils
import com.bilibili.lib.foundation.FoundationAlias
import com.bilibili.lib.mod.ModResourceClient
import com.galrator.tv.ystdynamicview.util.RetryingCache
import com.galrator.tv.ystdynamicview.util.ZipExtractor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import tv.danmaku.android.log.BLog
import java.io.File
import java.io.FileInputStream
import java.util.zip.ZipInputStream

/**
 * 动态模板提供器
 *
 * 提供动态模板的获取和缓存管理，只提供 mod 模板和内置模板
 *
 * - 动态模板优先从 mod 中获取，其次使用从 assets 释放的内置模板
 * - 使用 RetryingCache 处理内置模板的缓存和重试
 * - 获取同时以同步方法提供
 *
 * @param templateDescriptor 模板描述信息
 */
class ModTemplateFetcher (private val templateDescriptor: TemplateDescriptor) : TemplateProvider {

    companion object {
        private const val TAG = "TemplateFetcher"

        /** 完成标记文件名 */
        private const val COMPLETE_FLAG = ".___complete_flag___"

    }

    /** 模板样式标识 */
    override val style = templateDescriptor.style

    /** 模板解压和存储的本地路径 */
    private val cacheDir = BiliContext.application()?.getDir("ott_dynamic_template", Context.MODE_PRIVATE)
        .let { File(it, "${FoundationAlias.getFapps().internalVersionCode}${File.separator}${style}") }
        .apply {
            // A plain file sitting at the target path is removed so mkdirs can create the
            // directory. Because the path includes internalVersionCode, a new app build gets an
            // empty directory and extracts again.
            if (exists() && !isDirectory) {
                deleteRecursively()
            }
            mkdirs()
        }

    /**
     * 检查完成标记
     *
     * 检查 [cacheDir] 是否存在 [COMPLETE_FLAG]
     */
    private fun hasCompleteFlag(): Boolean = File(cacheDir, COMPLETE_FLAG).exists()

    /** 删除完成标记 */
    private fun deleteCompleteFlag() {
        // Without the flag, the next extractFromAssets call wipes the directory and unzips again.
        FileUtils.deleteQuietly(File(cacheDir, COMPLETE_FLAG))
    }

    /**
     * 读取模板文件
     *
     * 读取本地存储的模板 json 文件，和驱动它的 js 文件，根据模板文件信息构建 DynamicTemplate 实例
     *
     * @param file 模板文件路径
     * @param isBuiltIn 是否为内置模板
     * @param version 模板版本号
     * @return 模板对象，读取失败返回null
     */
    private fun readTemplate(file: File, isBuiltIn: Boolean, version: String): DynamicTemplate? {
        // The driver JS path is passed on only when that file sits beside the template; otherwise
        // DynamicTemplate receives null.
        val jsFile = File(file.parent, templateDescriptor.jsNameInZip)
        val jsPath = if (jsFile.exists()) {
            jsFile.absolutePath
        } else {
            null
        }

        // expression.js is optional; when present, its whole content is passed to DynamicTemplate
        // as a string.
        val expressionJSFile = File(file.parent, "expression.js")

        val input = FileInputStream(file)
        val expressionInput = if (expressionJSFile.exists()) FileInputStream(expressionJSFile) else null
        // Failures while reading or building the template are reported with the file path and
        // turned into null. Both streams are closed in finally.
        try {
            // This is the start timestamp handed to the performance reporter for the read.
            val cost = SystemClock.elapsedRealtime()
            return String(input.readBytes()).let {
                DynamicPerformanceReporter.reportTimedEvent("ReadTemplate", cost, mapOf("path" to file.path))
                val expressionJSString = expressionInput?.let { stream -> String(stream.readBytes()) }
                DynamicTemplate(it, file.parent ?: "", style, jsPath, isBuiltIn, version, expressionJSString)
            }
        } catch (e: Exception) {
            DynamicErrorReporter.reportDynamicErrorWithExtras(mapOf(
                "errorDomain" to "ReadTemplateException",
                "errorDescription" to "path = ${file.path}, errMsg = ${e.message}"
            ))
            return null
        } finally {
            input.close()
            expressionInput?.close()
        }
    }

    /**
     * Only the built-in path goes through the cache. The mod lookup runs on every call, so a mod
     * that becomes available later takes precedence.
     */
    private val templateCache: RetryingCache<DynamicTemplate?> = RetryingCache(::templateFromAsset)

    /**
     * 使用内置模板
     *
     * 释放内置模板后读取模板文件，失败返回null
     */
    private suspend fun templateFromAsset(): DynamicTemplate? = withContext(Dispatchers.IO) {
        // 释放内置模板并获取路径
        if (extractFromAssets().not()) return@withContext null

        BLog.i(TAG, "use built-in template")

        // Built-in templates are labelled with latestKnownVersion, which is also the lowest mod
        // version accepted.
        val version = templateDescriptor.latestKnownVersion

        // 使用模板文件
        val templateFile = File(cacheDir.absolutePath, templateDescriptor.nameInZip)
        // The zip lacked nameInZip, so the flag is dropped to force a full re-extraction on the
        // next retry.
        if (!templateFile.exists()) { // 使用内置模板失败
            FileUtils.deleteQuietly(templateFile)
            deleteCompleteFlag()
            return@withContext null
        }
        return@withContext readTemplate(templateFile, true, version)
    }

    /**
     * 从 Mod 讯息中获取模板文件位置
     */
    private fun loadModTemplate(): DynamicTemplate? {
        // An empty modName means this style is served only from the built-in template.
        if (templateDescriptor.modName.isEmpty()) return null

        val modResource = ModResourceClient.getInstance().get(FoundationAlias.getFapp(), "new_ott_dynamic", templateDescriptor.modName)
        val modResourcePath = modResource.resourceDirPath
        // An unavailable mod or a missing directory yields null, so the caller falls back to the
        // built-in template.
        if (!modResource.isAvailable || modResourcePath == null) return null
        // 检查 mod 中模板文件是否存在
        if (!ModResourceChecker.isModFileLegal(modResource, templateDescriptor.nameInZip)) return null
        // 检查 mod 中模板版本是否低于下限
        if (ModResourceChecker.isModVersionOlder(modResource, templateDescriptor.latestKnownVersion)) return null

        BLog.i(TAG, "use mod template, version = ${modResource.modVersion}")

        return File(modResourcePath, templateDescriptor.nameInZip).let {
            readTemplate(it, false, modResource.modVersion.orEmpty())
        }
    }

    /**
     * 释放内置模板文件
     *
     * 从 assets 中提取内置模板文件，目前为 [templateDescriptor.assetsPath] -> [cacheDir]
     *
     * @return 如果提取成功返回true否则返回false
     */
    private suspend fun extractFromAssets(): Boolean = withContext(Dispatchers.IO) {

        val assetsPath = templateDescriptor.assetsPath
        val extractDir = cacheDir

        // 无需提取内置模板，只需要从 mod 中获取即可
        if (assetsPath == null) return@withContext true

        // 检查完整性
        if (hasCompleteFlag()) {
            BLog.i(TAG, "extract already completed")
            return@withContext true
        } else {
            BLog.i(TAG, "extract not complete")
        }

        try {
            // The whole directory is cleared first, so files from a partial earlier extraction
            // cannot mix with the new ones.
            if (extractDir.exists()) {
                // 清理旧目录
                extractDir.deleteRecursively()
            }
            val cost = SystemClock.elapsedRealtime()
            // 提取内置模板
            ZipExtractor.extract(ZipInputStream(BiliContext.application()?.assets?.open(assetsPath)), cacheDir)
            // 完整性校验, 提取完成后生成标记
            File(extractDir, COMPLETE_FLAG).createNewFile()
            DynamicPerformanceReporter.reportTimedEvent("ExtractTemplate", cost, mapOf("extractDir" to cacheDir.absolutePath))

            BLog.i(TAG, "extract finish")
            return@withContext true
        } catch (e: Exception) {
            DynamicErrorReporter.reportDynamicErrorWithExtras(mapOf(
                "errorDomain" to "ExtractBuiltInTemplateException",
                "errorDescription" to "exception = $e, cause = ${e.cause}"
            ))
            BLog.e(TAG, "extract failed, errorMsg = ${e.message}, e = $e")
            return@withContext false
        }
    }

    /**
     * 同步获取动态模板
     *
     * 优先从 mod 获取，其次使用已缓存的内置模板
     */
    override fun getCachedTemplate(): DynamicTemplate? {
        // Non-suspending path: it never extracts assets and only reads whatever result the cache
        // already holds.
        return loadModTemplate() ?: templateCache.result?.getOrNull()
    }

    /**
     * 获取动态模板
     *
     * 优先从 mod 获取，其次加载内置模板，失败时重试。
     *
     * @return 返回动态模板，如果获取失败则返回null
     */
    override suspend fun fetchTemplate(): DynamicTemplate? {
        // The suspending path, which may unzip assets on the IO dispatcher through the cache's
        // retrying load.
        return loadModTemplate() ?: templateCache.loadWithRetry()
    }
}

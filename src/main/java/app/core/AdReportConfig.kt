/*
 * Supplies DanmakuHost with a file-backed ItemBuffer in the app files directory and an
 * AdReportClient uploader, both using CmManager.uploadConfig.
 */
package app.core

import android.content.Context
import java.io.File

object AdReportConfig : DanmakuHost() {
    override fun createPrimary(context: Context): ItemBuffer {
        return FileItemBuffer(File(context.filesDir, "ad-report-mma"), CmManager.uploadConfig)
    }

    override fun createSecondary(): RecordUploader {
        return AdReportClient(CmManager.httpClient, CmManager.uploadConfig, CmManager.basicProvider)
    }
}

/*
 * A singleton DanmakuHost that opts into the legacy strategy. It buffers items in an
 * "ad-report-fee" file under the app's files directory and uploads them through ReportUploader2,
 * using CmManager's shared client, config and basic-info provider.
 */
package app.core

import android.content.Context
import java.io.File

internal object AdReportFeeStore : DanmakuHost() {

    override fun usesLegacyStrategy(): Boolean {
        return true
    }

    override fun createPrimary(context: Context): ItemBuffer {
        return FileItemBuffer(
            baseFile = File(context.filesDir, "ad-report-fee"),
            config = CmManager.uploadConfig,
        )
    }

    override fun createSecondary(): RecordUploader {
        return ReportUploader2(
            client = CmManager.httpClient,
            config = CmManager.uploadConfig,
            basicInfoProvider = CmManager.basicProvider,
        )
    }

}

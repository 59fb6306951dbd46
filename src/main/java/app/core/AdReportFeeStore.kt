package app.core

import android.content.Context
import java.io.File

internal object AdReportFeeStore : AdStats() {

    override fun usesLegacyStrategy(): Boolean {
        return true
    }

    /**
     * Buffer files live in the app-private files directory and share uploadConfig with the
     * uploader.
     */
    override fun createPrimary(context: Context): ItemBuffer {
        return FileItemBuffer(
            baseFile = File(context.filesDir, "ad-report-fee"),
            config = CmManager.instance.uploadConfig,
        )
    }

    /**
     * Same uploadConfig as the primary buffer, so both sides follow one upload configuration.
     */
    override fun createSecondary(): EventUploader2 {
        return ReportUploader2(
            httpClient = CmManager.instance.httpClient,
            config = CmManager.instance.uploadConfig,
            provider = CmManager.instance.basicProvider,
        )
    }

}

package app.core

import android.content.Context
import java.io.File

/**
 * The ad SDK's UI events (UploadReporter): kept under ad-report-ui in the app's files directory
 * and sent by EventUploader.
 */
internal object SdkState : DanmakuHost() {
    override fun createPrimary(context: Context): ItemBuffer {
        return FileItemBuffer(File(context.filesDir, "ad-report-ui"), CmManager.uploadConfig)
    }

    override fun createSecondary(): RecordUploader {
        return EventUploader(CmManager.httpClient, CmManager.uploadConfig, CmManager.basicProvider)
    }
}

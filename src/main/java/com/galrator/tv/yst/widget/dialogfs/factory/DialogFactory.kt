package com.galrator.tv.yst.widget.dialogfs.factory

import com.galrator.tv.yst.widget.dialogfs.FullScreenDialog
import tv.danmaku.android.log.BLog

/**
 * Creates full screen dialogs by class; null when the class can't be made (no public no-argument
 * constructor).
 */
class DialogFactory {
    fun <T : FullScreenDialog> createDialog(cls: Class<T>): T? {
        return try {
            cls.newInstance()
        } catch (e: Exception) {
            BLog.e("DialogFactory", "createDialog ${cls.name} failed", e)
            null
        }
    }
}

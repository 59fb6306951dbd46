/*
 * Groups small player helpers: a play-url flag constant, a mapping from display mode number to
 * resource, a device-model check, and a request for the system media scanner to index a new file.
 */
package tv.danmaku.biliplayerv2.utils

import android.content.Context
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import java.io.File
import tv.danmaku.biliplayerv2.ModeResources

object PlayerUtils {
    const val PLAY_URL_FLAG_NEW_DASH = 16

    /**
     * Modes 0, 1, 2 and 4 each have their own resource; 3 and any other value fall back to
     * modeWhole.
     */
    fun getModeResId(mode: Int): Int {
        return when (mode) {
            0 -> ModeResources.modeWhole
            1 -> ModeResources.modeWidget
            2 -> ModeResources.modeMini
            4 -> ModeResources.modeThumb
            else -> ModeResources.modeWhole
        }
    }

    fun isHuaweiP7(): Boolean {
        // The match is a lowercase substring test, so any model string containing "huawei p7"
        // matches, and a null MODEL gives false.
        return Build.MODEL?.lowercase()?.contains("huawei p7") == true
    }

    @Suppress("DEPRECATION")
    fun scanMediaFile(context: Context, newFile: File) {
        // KitKat and newer use MediaScannerConnection; older releases broadcast the scan intent
        // with a file URI instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            MediaScannerConnection.scanFile(context, arrayOf(newFile.absolutePath), null, null)
        } else {
            val scanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            scanIntent.data = Uri.fromFile(newFile)
            context.sendBroadcast(scanIntent)
        }
    }
}

package com.bilibili.opd.app.bizcommon.hybridruntime.web

import android.webkit.MimeTypeMap

/**
 * The MIME type and encoding a local file is served with, from its extension.
 */
object MimeTypes {
    @JvmStatic
    fun getMimeTypes(extension: String): Array<String> {
        val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.lowercase())
            ?: "application/octet-stream"
        return arrayOf(mimeType, "UTF-8")
    }
}

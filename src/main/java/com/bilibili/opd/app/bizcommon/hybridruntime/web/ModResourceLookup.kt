package com.bilibili.opd.app.bizcommon.hybridruntime.web

import android.content.Context
import android.net.Uri
import java.io.File

/**
 * Finds the mod-pack file that stands in for a web resource, and the rule that redirects a URL.
 */
interface ModResourceLookup {
    fun findRule(url: String): ModResourceRule?

    fun resolveFile(context: Context, url: Uri, webViewUrl: String?): File?
}

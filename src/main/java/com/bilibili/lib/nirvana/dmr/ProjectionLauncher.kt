package com.bilibili.lib.nirvana.dmr

import android.content.Context

/**
 * Opens the projection player for what a phone casts: the media URL, its title and its DIDL
 * metadata.
 */
interface ProjectionLauncher {
    fun launch(context: Context, url: String, title: String, metaData: String)
}

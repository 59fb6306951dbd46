/*
 * Declares how a video's media, danmaku and download path are resolved from ids that may each be
 * null.
 */
package com.bilibili.moduleservice.videodownload

import android.content.Context
import android.os.Parcelable

interface VideoDownloadService {
    fun resolveMedia(context: Context?, avid: Long?, page: Int?, epId: Long?, sid: String?, from: String?, dir: String?): Any?
    fun resolveDanmaku(context: Context?, avid: Long?, page: Int?, epId: Long?, sid: String?, from: String?, dir: String?): String?
    fun resolveDownloadPath(context: Context?, videoDownloadEntry: Parcelable?): String?
}

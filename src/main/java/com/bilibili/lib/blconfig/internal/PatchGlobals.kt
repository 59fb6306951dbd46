package com.bilibili.lib.blconfig.internal

import com.bilibili.lib.okhttp.OkHttpClientWrapper
import java.io.File
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.ResponseBody
import okio.BufferedSource
import okio.Okio

/**
 * Settings of the remote-settings downloads. An empty prefix (the default) turns them off; the
 * applier merges an old data file and a patch into a new one, when one is given.
 */
object PatchGlobals {
    @JvmStatic
    var prefix: String = ""

    @JvmStatic
    var patchApplier: ((old: File, new: File, patch: File) -> Unit)? = null

    @JvmStatic
    var okHttpProvider: () -> OkHttpClient = { OkHttpClientWrapper.get() }
}

/**
 * One data version: the full file's URL and MD5, and patch URLs keyed by the data version they
 * apply to.
 */
class PatchInfo(
    val version: String? = null,
    val url: String = "",
    val md5: String? = null,
    val urls: Map<String?, String>? = null
) {
    override fun toString() = "PatchInfo(version=$version, url=$url, md5=$md5)"
}

/**
 * What a header version's list holds; its first entry is that version's data.
 */
class PatchList(val list: List<PatchInfo>? = null) {
    fun findCurrentVersion(): PatchInfo? = list?.firstOrNull()
}

fun Response.unzipBody(): ResponseBody = UnzippingResponseBody(body()!!)

fun File.bufferedSource(): BufferedSource = Okio.buffer(Okio.source(this))

/*
 * Inspects and rewrites image URLs on hdslb.com hosts. parseLegacyUrl writes a requested size into
 * the file name or a leading path segment. The purify helpers strip such size suffixes and '@'
 * parameters to recover the stored file path. BFS detection, and everything built on it, needs a
 * positive extension index from ImageSuffixRules.
 */
package com.bilibili.lib.image2.common

import android.net.Uri
import android.text.TextUtils
import androidx.annotation.VisibleForTesting
import app.core.UriChecker
import com.bilibili.lib.image2.ImageSdk

/**
 * Appends '_WxH<ext>' after dropping an old size suffix that directly follows the extension, e.g.
 * 'a.jpg_50x50.jpg' with 100, 100, '.jpg' gives 'a.jpg_100x100.jpg'; returns null when
 * ImageSuffixRules says the suffix is already there, which parseLegacyUrl treats as no change.
 */
@VisibleForTesting
internal fun withSizeSuffix(
    imageFileName: String,
    width: Int,
    height: Int,
    ext: String
): String? {
    val suffix = buildSizeSuffix(width, height, ext)

    if (ImageSuffixRules.hasSuffix(imageFileName, suffix)) {
        return null
    }

    val oldSizeSuffixPos = imageFileName.lastIndexOf('_')

    var fileName = imageFileName
    if (oldSizeSuffixPos > 0) {
        val ePos = fileName.indexOf(ext)
        if (ePos + ext.length == oldSizeSuffixPos) {
            fileName = fileName.substring(0, oldSizeSuffixPos)
        }
    }

    return fileName + suffix
}

private fun buildSizeSuffix(width: Int, height: Int, suffix: String): String {
    return "_" + width + "x" + height + suffix
}

fun Uri.getEncodedRealPath(): String {
    val rawPath = encodedPath!!.replace(Regex("%40"), "@")
    return rawPath.indexOf('@')
        .let {
            when {
                it > rawPath.indexOf('.') && it < rawPath.length -> rawPath.substring(startIndex = 0, endIndex = it)
                else -> rawPath
            }
        }
}

/**
 * For network BFS URLs whose file name contains '_!', returns the text after the last '!' up to
 * its first '.', e.g. 'a.jpg_!s1.webp' gives 's1'; otherwise null.
 */
fun Uri.getImageStyle(): String? {
    val imageUrl = this
    if (!UriChecker.isNetworkUri(imageUrl) || !imageUrl.isBfsImageUrl()) {
        return null
    }
    val imageName = imageUrl.lastPathSegment ?: return null
    if (!imageName.contains("_!"))
        return null
    val tmpSuffix = imageName.run {
        var startIndex = -1
        for (i in this.lastIndex downTo 0) {
            if (this[i] == '!') {
                startIndex = i + 1
                break
            }
        }
        this.substring(startIndex)
    }

    for (i in tmpSuffix.indices) {
        if (tmpSuffix[i] == '.') {
            return tmpSuffix.substring(startIndex = 0, endIndex = i)
        }
    }
    return tmpSuffix
}

fun Uri.isBfsImageUrl(): Boolean {
    return isBfsImageUrlByLegacyRule()
}

/**
 * Requires a purifiable URL whose host ends in '.hdslb.com' and whose first path segment is 'bfs';
 * the return inside run exits the whole function on an empty path.
 */
@Deprecated("this function is deprecated")
fun Uri.isBfsImageUrlByLegacyRule(): Boolean {
    val newUrl = purifyUrl() ?: return false

    val host = newUrl.host
    if (host == null || host.isBlank() || !host.endsWith(".hdslb.com")) {
        return false
    }

    return newUrl.pathSegments.run {
        if (isEmpty()) {
            return false
        }
        val bucketName = this[0]
        "bfs" == bucketName
    }
}

/**
 * Returns this unchanged unless the URL has an extension, a '.hdslb.com' host that is neither
 * static.hdslb.com nor contains im9.com, and at least two path segments. 'group1' and 'bfs'
 * buckets get a size suffix on the file name. A first segment of video, promote or u_user gets
 * 'W_H' prepended, e.g. '/video/a.jpg' at 160x90 becomes '/160_90/video/a.jpg'. If one of those
 * names is second, the first segment is replaced by 'W_H'.
 */
fun Uri.parseLegacyUrl(width: Int, height: Int): Uri {

    val str = toString()
    if (ImageSuffixRules.getExtensionIndex(str) <= 0) {
        return this
    }

    val host = host
    if ("static.hdslb.com" == host || (host?.contains("im9.com") == true)) {
        return this
    }

    if (host == null || !host.endsWith(".hdslb.com")) {
        return this
    }

    if (pathSegments.size <= 1) {
        return this
    }

    val newPathSegments = ArrayList(pathSegments)
    val bucketName = newPathSegments[0]
    when {
        TextUtils.equals(bucketName, "group1") || TextUtils.equals(bucketName, "bfs") -> {

            val lastPathSegment = pathSegments[newPathSegments.size - 1]
            val extPos = ImageSuffixRules.getExtensionIndex(lastPathSegment)
            if (extPos <= 0) {
                return this
            }

            val atPos = lastPathSegment.indexOf('@')
            val dotPos = lastPathSegment.indexOf('.')

            // 文件名在扩展名之后已带有 @ 参数，不做处理
            if (atPos > 0 && dotPos < atPos) {
                return this
            }

            val ext = lastPathSegment.substring(extPos).intern()
            val newFileName = withSizeSuffix(lastPathSegment, width, height, ext)
                ?: return this

            newPathSegments[newPathSegments.size - 1] = newFileName
        }
        "video" == bucketName || "promote" == bucketName || "u_user" == bucketName -> {
            newPathSegments.add(0, width.toString() + "_" + height)
        }
        "video" == pathSegments[1] || "promote" == pathSegments[1] || "u_user" == pathSegments[1] -> {
            val sizeSuffix = "$width" + "_" + "$height"
            if (TextUtils.equals(bucketName, sizeSuffix)) {
                return this
            }
            newPathSegments[0] = sizeSuffix
        }

        else -> return this
    }

    // The rebuilt URL keeps scheme, authority, re-encoded segments and the encoded query, but not
    // any fragment.
    val newUrl = StringBuilder()
    newUrl.append(scheme).append("://").append(authority)
    for (segment in newPathSegments) {
        newUrl.append('/').append(Uri.encode(segment))
    }
    if (!TextUtils.isEmpty(encodedQuery)) {
        newUrl.append('?').append(encodedQuery)
    }
    return Uri.parse(newUrl.toString())
}


/**
 * Returns the URL without a trailing size suffix, or null when it has no extension,
 * ImageSuffixRules rejects its host, or its path is empty.
 */
fun Uri.purifyUrl(): Uri? {
    val str = toString()
    if (ImageSuffixRules.getExtensionIndex(str) <= 0) {
        return null
    }

    // 去掉扩展名之后的 _宽x高 后缀，还原真实的 url，例如 xxx.jpg_100x100.jpg 变成 xxx.jpg
    val cleanUrl = Uri.parse(stripSizeSuffix(str))
    if (ImageSuffixRules.isInvalidHost(cleanUrl.host)) {
        return null
    }
    if (cleanUrl.pathSegments.isEmpty()) {
        return null
    }
    return cleanUrl
}

private fun stripSizeSuffix(s: String): String {


    // For 'a.jpg_100x100.jpg' the last '_' comes before the last 'x' and the prefix 'a.jpg' ends
    // with the trailing '.jpg', so 'a.jpg' is returned; any other shape comes back unchanged.
    val sizeSuffixPos = s.lastIndexOf('_')
    val xPos: Int = s.lastIndexOf('x')

    if (sizeSuffixPos != -1 && xPos > sizeSuffixPos) {
        val prefix: String = s.substring(startIndex = 0, endIndex = sizeSuffixPos)
        val ext = s.lastIndexOf(".").let { it -> run { s.substring(it) } }
        if (prefix.endsWith(ext)) {
            return prefix
        }
    }
    return s
}


/**
 * For BFS URLs, replaces the path with the one cut at its '@' parameters and keeps the rest of the
 * URL; other URLs come back unchanged.
 */
fun Uri.purifyUrlIfBfs(): Uri {
    if (!isBfsImageUrl()) {
        return this
    }
    return buildUpon()
        .encodedPath(getEncodedRealPath()).build() ?: this
}

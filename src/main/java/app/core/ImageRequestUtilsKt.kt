/*
 * Extension helpers that read an image request's source URI to get a file extension or an image
 * style, plus a mapper from a shape code and circle flag to a short string code.
 */
package app.core

import com.bilibili.lib.image2.common.getImageStyle
import com.facebook.imagepipeline.request.ImageRequest

/**
 * Scans the last path segment backwards for the final dot, so "a.b.webp" gives "webp"; a segment
 * without a dot is returned whole, and a missing URI or segment gives null.
 */
fun ImageRequest.getImageExt(): String? {
    val path = sourceUri?.lastPathSegment ?: return null
    for (i in path.lastIndex downTo 0) {
        if (path[i] == '.') {
            return path.substring(i + 1)
        }
    }
    return path
}

fun ImageRequest.getImageStyle(): String? = sourceUri?.let {
    it.getImageStyle()
}

fun getShapeCode(
    code: Int,
    roundAsCircle: Boolean
): String {
    // Non-circular shapes always give "0"; for circles, codes 4 and 5 share "3" and unlisted codes
    // give "-1".
    if (!roundAsCircle) {
        return "0"
    }
    return when(code) {
        2 -> "1"
        3 -> "2"
        4,
        5 -> "3"
        7 -> "4"
        else -> "-1"
    }
}

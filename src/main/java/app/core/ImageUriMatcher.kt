package app.core

import android.net.Uri
import com.bilibili.lib.image2.common.isBfsImageUrl

/**
 * Tells image URLs of the image service (BFS) apart, when no URL pattern is configured.
 */
object ImageUriMatcher {
    fun matches(uri: Uri): Boolean = uri.isBfsImageUrl()
}

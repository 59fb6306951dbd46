/*
 * Describes a loaded image's size, URI and whether it animates, but every getter here throws
 * NullPointerException when read.
 */
package com.bilibili.lib.image2

import android.net.Uri

class ImageInfo2 {
    val width: Int?
        get() {
            throw NullPointerException()
        }
    val height: Int?
        get() {
            throw NullPointerException()
        }
    val imageUri: Uri
        get() {
            throw NullPointerException()
        }

    val isAnimated: Boolean
        get() {
            throw NullPointerException()
        }
}

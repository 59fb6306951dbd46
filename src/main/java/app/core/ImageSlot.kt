/*
 * Holds a bitmap with its index, scale and a selection flag.
 */
package app.core

import android.graphics.Bitmap

class ImageSlot(
    internal val bitmap: Bitmap,
    text: String,
    internal val index: Int,
    internal val scale: Float
) {
    internal var isSelected = false
}

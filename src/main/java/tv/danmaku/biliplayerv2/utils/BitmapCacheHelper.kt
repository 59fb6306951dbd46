/*
 * Offers keyed bitmap save and lookup, where lookup returns null for any key.
 */
package tv.danmaku.biliplayerv2.utils

import android.graphics.Bitmap

object BitmapCacheHelper {
    fun saveBitmap(key: String, bmp: Bitmap) {}

    fun getBitmap(key: String): Bitmap? {
        return null
    }
}

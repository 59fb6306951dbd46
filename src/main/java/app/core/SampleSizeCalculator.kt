/*
 * Picks the largest power-of-two sample size that still leaves both decoded dimensions at or above
 * the requested size.
 */
package app.core

import android.graphics.BitmapFactory

object SampleSizeCalculator {

    fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
        val (height: Int, width: Int) = options.run { outHeight to outWidth }
        var inSampleSize = 1

        // A non-positive request or an image already within bounds gives 1. For example, 4000x3000
        // at 1000x700 gives 4 (1000x750), because 1500/4=375 < 700 stops the doubling.
        if (reqHeight > 0 && reqWidth > 0 && (height > reqHeight || width > reqWidth)) {
            val halfHeight = height / 2
            val halfWidth = width / 2

            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2
            }
        }

        return inSampleSize
    }
}

/*
 * Scales image sizes as a singleton ImageSizeProcessor by handing both overloads to
 * DeviceMemoryClassifier.
 */
package app.core

import android.graphics.Point
import com.bilibili.lib.image.ImageSizeProcessor
import javax.inject.Singleton

@Singleton
class ImageSizeTransformer : ImageSizeProcessor {
    override fun transformSize(originWidth: Int, originHeight: Int): Point {
        return DeviceMemoryClassifier.scalePoint(originWidth, originHeight)
    }

    override fun transformSize(size: Int): Int {
        return DeviceMemoryClassifier.scaleValue(size)
    }
}

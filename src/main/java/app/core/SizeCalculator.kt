/*
 * Reports each image's size as its original width and height, ignoring the constructor tag.
 */
package app.core

import android.graphics.Point
import com.bilibili.lib.image2.bean.ImageSizeProvider

class SizeCalculator(tag: String) : ImageSizeProvider {
    override fun resolveSize(param: ImageSizeProvider.Param): Point {
        return Point(param.originWidth, param.originHeight)
    }
}

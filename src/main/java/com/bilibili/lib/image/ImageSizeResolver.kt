/*
 * Resolves display size through the ImageSizeProcessor registered in BLRouter under "default".
 */
package com.bilibili.lib.image

import android.graphics.Point
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.image2.bean.ImageSizeProvider

class ImageSizeResolver : ImageSizeProvider {
    override fun resolveSize(param: ImageSizeProvider.Param) : Point {
        val service = BLRouter.get(ImageSizeProcessor::class.java, "default")
        // With no processor registered, the original width and height are returned unchanged.
        if (service == null) {
            return Point(param.originWidth, param.originHeight)
        }
        return service.transformSize(param.originWidth, param.originHeight)
    }
}

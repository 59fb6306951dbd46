/*
 * Resolves a target image size for a fixed style by asking a DynamicSwitcher, which is fetched
 * from ImageSdk configuration on first use and then shared by all instances.
 */
package app.core

import android.graphics.Point
import com.bilibili.lib.image2.DynamicSwitcher
import com.bilibili.lib.image2.ImageSdk
import com.bilibili.lib.image2.bean.ImageSizeProvider

class DynamicImageSizeProvider(
        private val style: String
) : ImageSizeProvider {

    override fun resolveSize(param: ImageSizeProvider.Param): Point {
        // Both original dimensions must be positive; with a width of 0, for example, the result is
        // Point(0, 0).
        return if (param.originWidth > 0 && param.originHeight > 0) {
            switcher.getConfigSize(style, param.originWidth, param.originHeight)
        } else Point(0, 0)
    }

    companion object {
        private val switcher: DynamicSwitcher
            get() = switcherLazy.value

        private val switcherLazy = lazy {
            ImageSdk.imageConfig.dynamicSwithcher
        }
    }
}

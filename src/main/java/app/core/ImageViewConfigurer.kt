/*
 * Copies the failure, placeholder and retry image ids with their scale types, the background id
 * and the rounding settings from the builder into the held DraweeProperties. Scale types are
 * converted with toFrescoScaleType. The builder is returned unchanged.
 */
package app.core

import com.bilibili.lib.image2.view.BuilderCustomizer
import com.bilibili.lib.image2.view.ImageHierarchyBuilder

class ImageViewConfigurer(private val properties: DraweeProperties) : BuilderCustomizer {

    override fun customize(builder: ImageHierarchyBuilder): ImageHierarchyBuilder {
        properties.run {
            updateFailureImage(builder.failureImageResId, toFrescoScaleType(builder.failureScaleType))
            updatePlaceholderImage(builder.placeholderImageResId, toFrescoScaleType(builder.placeholderScaleType))
            updateRetryImage(builder.retryImageResId, toFrescoScaleType(builder.retryScaleType))
            setBackgroundId(builder.backgroundImageResId)
            updateRoundingParams(builder.roundingParams)
        }
        return builder
    }

}

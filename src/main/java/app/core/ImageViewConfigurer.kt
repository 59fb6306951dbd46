package app.core

import com.bilibili.lib.image2.view.BuilderCustomizer
import com.bilibili.lib.image2.view.ImageHierarchyBuilder

/**
 * Copies the builder's images, scale types and rounding into properties and returns the same
 * builder unchanged.
 */
class ImageViewConfigurer(private val properties: DraweeProperties) : BuilderCustomizer {

    override fun customize(builder: ImageHierarchyBuilder): ImageHierarchyBuilder {
        properties.run {
            updateFailureImage(builder.backgroundImageResId, toFrescoScaleType(builder.retryScaleType))
            updatePlaceholderImage(builder.failureImageResId, toFrescoScaleType(builder.placeholderScaleType))
            updateRetryImage(builder.retryImageResId, toFrescoScaleType(builder.failureScaleType))
            backgroundId = builder.placeholderImageResId
            updateRoundingParams(builder.roundingParams)
        }
        return builder
    }

}

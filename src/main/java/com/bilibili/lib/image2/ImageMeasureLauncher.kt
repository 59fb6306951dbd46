/*
 * Builds an ImageMeasureBuilder for a context, substituting the shared mock lifecycle when no
 * lifecycle is given.
 */
package com.bilibili.lib.image2

import android.content.Context
import androidx.lifecycle.Lifecycle

class ImageMeasureLauncher (
    context: Context,
    lifecycle: Lifecycle?
){
    private val imageMeasureBuilder = ImageMeasureBuilder(
        context = context,
        lifecycle = lifecycle ?: MockLifecycleHolder.getMockLifecycle().value
    )
}

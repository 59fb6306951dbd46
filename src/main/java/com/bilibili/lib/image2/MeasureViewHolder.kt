/*
 * Collects measurement settings from an ImageMeasureBuilder when built through the secondary
 * constructor. Width, height, origin and raw flags go to private setters that keep nothing, so
 * only the target view is stored.
 */
package com.bilibili.lib.image2

import android.content.Context
import android.view.View
import androidx.lifecycle.Lifecycle

class MeasureViewHolder(
    context: Context,
    lifecycle: Lifecycle?
) {

    private var targetView: View? = null

    /**
     * Runs the primary constructor first, then copies the builder's values in order.
     */
    constructor(measureBuilder: ImageMeasureBuilder) : this(
        context = measureBuilder.context,
        lifecycle = measureBuilder.lifecycle
    ) {
        setMeasureWidth(measureBuilder.overrideWidth)
        setMeasureHeight(measureBuilder.overrideHeight)
        setTargetView(measureBuilder.imageView)
        setUseOrigin(measureBuilder.useOrigin)
        setUseRaw(measureBuilder.useRaw)
    }

    private fun setMeasureWidth(measureWidth: Int?) {

    }

    private fun setMeasureHeight(measureHeight: Int?) {
    }

    private fun setTargetView(targetView: View?) {
        this.targetView = targetView
    }

    private fun setUseOrigin(useOrigin: Boolean) {
    }

    private fun setUseRaw(useRaw: Boolean) {
    }
}

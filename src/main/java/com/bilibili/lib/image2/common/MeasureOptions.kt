/*
 * Holds the view to measure and a needsMeasure flag; clearView drops the view, and
 * updateMeasureState can only turn the flag from true to false.
 */
package com.bilibili.lib.image2.common

import android.view.View

internal class MeasureOptions(
    view: View?,
    needsMeasure: Boolean
) {
    var view: View? = view
        private set
    private var needsMeasure: Boolean = needsMeasure

    fun clearView() {
        view = null
    }

    fun shouldMeasure(): Boolean = needsMeasure

    fun updateMeasureState(request: SizeMeasureImageRequest) {
        needsMeasure = needsMeasure && !request.shouldSkipWrapContent(view)
    }
}

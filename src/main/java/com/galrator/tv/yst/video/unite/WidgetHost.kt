package com.galrator.tv.yst.video.unite

import com.galrator.tv.yst.api.ShareText
import com.galrator.tv.yst.video.service.OpenChronosProxy

/**
 * des: provides host features for control widgets to use
 */
interface WidgetHost {
    /**
     * chronos and data are nullable, so widgets must handle their absence.
     */
    val chronos: OpenChronosProxy?

    val data: ShareText?
    val isResumed: Boolean

    fun hideWidget()
}

/*
 * Defines the attach and detach pair that every top group delegate implements. It also gives a
 * default reporter built by TitleProvider.create on each call, and a factory that chooses a
 * delegate by video category.
 */
package com.galrator.tv.yst.video.unite

import app.core.TitleProvider
import com.galrator.tv.yst.video.ui.unite.TopGroupWidget
import com.galrator.tv.yst.video.ui.unite.VideoCategory

/**
 * des: a delegate use to bind this data to top group
 */
interface TopGroupDelegate {
    fun onAttach()
    fun onDetach()
    /**
     * Creates the helper that formats the video title.
     */
    fun createReporter(): TitleProvider = TitleProvider.create()

    companion object {
        // CLASS and PGC_OGV map to the same binder type here; this factory takes a TopGroupWidget,
        // not the V2 widget.
        fun createDelegate(category: VideoCategory, topGroup: TopGroupWidget): TopGroupDelegate? {
            return when(category) {
                VideoCategory.CLASS -> UniteTopGroupPlayableTitleBinder(category, topGroup)
                VideoCategory.PGC_OGV -> UniteTopGroupPlayableTitleBinder(category, topGroup)
                VideoCategory.UGC -> TopGroupDelegateV1(category, topGroup)
                VideoCategory.LIVE -> UniteTopGroupAuthorBinder(category, topGroup)
                VideoCategory.SERIAL -> UniteTitleBinder(category, topGroup)
            }
        }

    }
}

/*
 * Handles progress reports from the fragment, but only when the source is "VideoPlayActivity". In
 * that case it forwards the progress to the presenter and, for every tab but the first, reports
 * that tab shown and loads its page 1.
 */
package com.galrator.tv.yst.ui.main.content.ogv

class PlaybackSourceHandler(
    private val fragment: OGVV3Fragment,
) : OGVV3Fragment.ProgressListener {
    override fun onProgress(
        progress: Int,
        duration: Int,
        source: String,
    ) {
        if ("VideoPlayActivity" == source) {
            // This is a hard cast, so a presenter of another type throws a ClassCastException.
            val pres = fragment.presenter as OGVContentPresenter
            pres.setProgress(progress, duration)
            val tabs = pres.tabList
            tabs?.forEachIndexed { index, _ ->
                if (index != 0) {
                    pres.reportTabShown(index, 1)
                    pres.loadTabPage(index, 1, false)
                }
            }
        }
    }
}

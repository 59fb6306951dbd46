package com.galrator.tv.ystdynamicview

import app.core.CardTemplates
import com.galrator.tv.ystdynamicview.template.DynamicTemplateFetcher

/**
 * Prefetches the dynamic card templates at start (the built-in ones are unpacked to the template cache, a newer
 * mod template is taken where one is downloaded). Once they are at hand, dynamic tabs open the new dynamic page.
 */
object DynamicResManager {

    @Volatile
    var isDynamicEnabled: Boolean = false
        private set

    suspend fun prepare() {
        val fetcher = DynamicTemplateFetcher()
        CardTemplates.run {
            fetcher.addTemplate(twoPictureCard())
            fetcher.addTemplate(secondListCard())
            fetcher.addTemplate(fourPictureCard())
            fetcher.addTemplate(ogvIndexCard())
            fetcher.addTemplate(rankCard())
        }
        isDynamicEnabled = fetcher.getTemplateList().isNotEmpty()
    }
}

/*
 * Keeps one IdvDataLoader per channel until resetLoad clears them all, so returning to a channel
 * resumes its list and paging state.
 */
package com.galrator.tv.yst.support

import com.galrator.tv.yst.api.main.MainIndividuation
import com.galrator.tv.yst.ui.main.content.IndividualHelper

object IdvLoadCache {

    private var loaderCache: HashMap<String?, IdvDataLoader>? = null
    var currentConf: MainIndividuation.Config? = null

    fun getLoader(feedId: String?, tagId: String?): IdvDataLoader {
        if (loaderCache == null) {
            loaderCache = HashMap()
        }
        // Compatible channels are keyed by tagId and all others by feedId. The loader still
        // receives both ids.
        val cacheFeedId = if (IndividualHelper.isCompatibleChannel(tagId)) {
            tagId
        } else {
            feedId
        }
        return loaderCache?.get(cacheFeedId) ?: IdvDataLoader(feedId, tagId).also {
            loaderCache?.put(cacheFeedId, it)
        }
    }

    fun resetLoad() {
        loaderCache?.clear()
        currentConf = null
    }
}

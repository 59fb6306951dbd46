/*
 * Contract a loader uses to deliver suggestion lists and reach its activity.
 */
package com.galrator.tv.yst.ui.search.defaults

import android.app.Activity
import com.galrator.tv.yst.api.search.TvSuggestResult

interface DefaultSearchView {

    fun showSuggestions(items: ArrayList<TvSuggestResult>)

    fun getActivity(): Activity?
}

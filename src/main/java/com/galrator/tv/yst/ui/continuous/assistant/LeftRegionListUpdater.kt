/*
 * Passes each season list it receives to the fragment's leftAdapter as a mutable copy, and does
 * nothing while that adapter is null.
 */
package com.galrator.tv.yst.ui.continuous.assistant

import com.galrator.tv.yst.api.auth.BiliSpaceSeasons
import com.galrator.tv.yst.ui.continuous.adapter.UpCtsLeftRegionAdapter
import com.galrator.tv.yst.ui.continuous.fragment.UpCtsFragment2

class LeftRegionListUpdater(private val fragment: UpCtsFragment2) : (List<BiliSpaceSeasons.BiliUgcSeason>) -> Unit {
    override fun invoke(it: List<BiliSpaceSeasons.BiliUgcSeason>) {
        val adapter: UpCtsLeftRegionAdapter? = fragment.leftAdapter
        adapter?.updateSeasons(it.toMutableList())
    }
}

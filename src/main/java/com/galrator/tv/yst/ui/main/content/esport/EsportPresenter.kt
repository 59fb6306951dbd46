/*
 * Esport presenter contract over EsportView: it loads an EgDetail with optional perf data,
 * refreshes, releases, builds an AutoPlayCard from a detail and start time, and looks up broadcast
 * bodies by type.
 */
package com.galrator.tv.yst.ui.main.content.esport

import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.api.eg.EgBroadcastBody
import com.galrator.tv.yst.api.eg.EgDetail
import com.galrator.tv.yst.perf.BusinessPerfParams
import com.galrator.tv.yst.ui.base.mvp.BasePresenter

interface EsportPresenter : BasePresenter<EsportView> {
    fun getBroadcastBody(type: String): EgBroadcastBody?

    fun release()
    fun loadDetail(detail: EgDetail, perf: BusinessPerfParams?)
    fun refresh()
    fun buildAutoPlayCard(
        detail: EgDetail,
        startPlayTs: Long
    ): AutoPlayCard
}

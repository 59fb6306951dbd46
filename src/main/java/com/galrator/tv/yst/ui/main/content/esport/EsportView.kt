/*
 * Esport view callbacks: show an auto-play card with optional request extras, an empty state, an
 * error with optional code and message, or a nullable raw auto-play response.
 */
package com.galrator.tv.yst.ui.main.content.esport

import com.bilibili.okretro.GeneralResponse
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.player.secondary.DetailApiModel
import com.galrator.tv.yst.ui.base.mvp.BaseView

interface EsportView : BaseView {
    fun showAutoPlayCard(autoPlay: AutoPlayCard, extra: DetailApiModel.RequestExtraData?)
    fun showEmpty()
    fun showError(code: Int? = null, message: String? = null)
    fun showAutoPlayResponse(response: GeneralResponse<AutoPlayCard>?)
}

package com.galrator.tv.yst.cts

import com.galrator.tv.yst.api.AutoPlayCard

/**
 * The reading side of the primary play list: the current card by id, the next or previous one,
 * the one to preload.
 */
interface PrimaryProvider {
    fun getSpecialCard(cardId: Long): AutoPlayCard?
    fun getNearCard(isNext: Boolean): AutoPlayCard?
    fun getPreloadCard(): AutoPlayCard?
    fun hasData(): Boolean

    companion object {
        /**
         * The single PrimaryProviderImpl instance, which also implements IPrimaryUpdater.
         */
        fun getInstance(): PrimaryProvider {
            return PrimaryProviderImpl.getInstance()
        }
    }
}

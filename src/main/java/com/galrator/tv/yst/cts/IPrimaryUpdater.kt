/*
 * Gives write access to the card playlist. getInstance returns the single PrimaryProviderImpl,
 * whose addData is ignored until setInitData has run.
 */
package com.galrator.tv.yst.cts

import com.galrator.tv.yst.api.AutoPlayCard

interface IPrimaryUpdater {
    fun setInitData(playList: List<AutoPlayCard>?, loadListener: PrimaryLoadListener?)
    fun addData(playList: List<AutoPlayCard>?, isLoadComplete: Boolean)

    fun clearData()

    companion object {
        fun getInstance(): IPrimaryUpdater {
            return PrimaryProviderImpl.getInstance()
        }
    }
}

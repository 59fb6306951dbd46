/*
 * Gives read access to a card playlist that keeps a cursor. getInstance always hands out the
 * single PrimaryCtsImpl instance.
 */
package com.galrator.tv.yst.cts

import com.galrator.tv.yst.api.AutoPlayCard

interface IPrimaryCts {
    fun getFirstCard(cardId: String?): AutoPlayCard?
    fun getNextCard(): AutoPlayCard?
    fun getPreCard(): AutoPlayCard?
    fun getPreloadCard(): AutoPlayCard?

    fun hasPrimary(): Boolean

    companion object {
        fun getInstance(): IPrimaryCts {
            return PrimaryCtsImpl.getInstance()
        }
    }
}

/*
 * Lets the owner ask a recommend page to refresh bangumi and to refresh history from a play
 * history list it passes in.
 */
package com.vallevan.lib

import com.galrator.tv.yst.api.history.PlayHistoryList

interface IRecommend {

    fun refreshBangumi()

    fun refreshHistory(playHistoryList: PlayHistoryList)
}

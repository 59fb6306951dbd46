/*
 * Pairs a loaded season with the loopRefresh flag of the request that fetched it, as posted by
 * PayViewModel.querySeason.
 */
package com.galrator.tv.yst.ui.pay

import com.galrator.tv.yst.api.bangumi.uniform.BangumiUniformSeason

class SeasonWrap(
    val season: BangumiUniformSeason,
    val loopRefresh: Boolean
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SeasonWrap) return false
        if (season != other.season) return false
        if (loopRefresh != other.loopRefresh) return false
        return true
    }

    override fun hashCode(): Int {
        var result = season.hashCode()
        // The hash mixes the season hash with 1 or 0 for the flag, so it stays consistent with
        // equals over both fields.
        result = 31 * result + if (loopRefresh) 1 else 0
        return result
    }

    override fun toString(): String {
        return "SeasonWrap(data=$season, loopRefresh=$loopRefresh)"
    }
}

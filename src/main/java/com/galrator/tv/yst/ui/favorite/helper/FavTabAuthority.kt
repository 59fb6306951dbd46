package com.galrator.tv.yst.ui.favorite.helper

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Which special tabs the favourites page shows next to the folders: followed bangumi, followed TV
 * series, watch later and collections. The personal centre keeps one shared instance up to date as
 * its lists load.
 */
@Parcelize
class FavTabAuthority(
    var showBangumi: Boolean = false,
    var showTv: Boolean = false,
    var showWatchLater: Boolean = false,
    var showCollection: Boolean = false
) : Parcelable {

    companion object {
        private val shared = FavTabAuthority()

        @JvmStatic
        fun getInstance(): FavTabAuthority = shared

        /** Every special tab off; the caller turns on the ones asked for. */
        @JvmStatic
        fun createDefault(): FavTabAuthority = FavTabAuthority()
    }
}

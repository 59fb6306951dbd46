/*
 * Holds process-wide mutable Boolean flags, each starting false, named for favorite, timetable,
 * follow and history refreshes.
 */
package com.galrator.tv.yst.ui.main.content

object RefreshHelper {

    var favoriteInfoRefresh = false
    var needFavoriteRefresh = false
    var timeTableInfoRefresh = false
    var needUpFollowRefresh = false
    var needPgcFollowRefresh = false
    var mainHistoryRefresh = false
    var needHistoryRefresh = false
}

/*
 * Extends BaseLiveExt with esports match data read from JSON: a status, a game type, a room id,
 * the home and away teams and a message.
 */
package com.galrator.tv.yst.api

import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField
import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
class EsportExt : BaseLiveExt() {
    /**
     * Every field here is nullable, so a key missing from the JSON stays null rather than taking
     * 0.
     */
    @JSONField(name = "status")
    var status: Int? = null

    @JSONField(name = "game_type")
    var gameType: Int? = null

    @JSONField(name = "room_id")
    var roomId: Long? = null

    @JSONField(name = "home_team")
    var homeTeam: Team? = null

    @JSONField(name = "away_team")
    var awayTeam: Team? = null

    @JSONField(name = "message")
    var message: String? = null
}

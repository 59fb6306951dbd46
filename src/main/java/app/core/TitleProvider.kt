/*
 * Declares title, tag and menu-item formatting for playable params, autoplay cards and seasons.
 * The companion's create() supplies the PlayerInfoFormatter implementation.
 */
package app.core

import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.api.bangumi.uniform.BangumiUniformSeason
import com.galrator.tv.yst.player.datasource.TvPlayableParams
import com.galrator.tv.yst.player.menu.v2.PrimaryMenu

interface TitleProvider {
    fun getTitle(params: TvPlayableParams?, shouldLimit: Boolean = false): String?
    fun getUgcTitle(
        card: AutoPlayCard?,
        position: Int,
        shouldLimit: Boolean = false,
    ): String?

    fun getTitleWhitoutSplit(params: TvPlayableParams?, shouldLimit: Boolean = false): String?

    fun getTitleForType(contentType: Int): String
    fun buildMenuItems(primaryMenus: List<PrimaryMenu>, i: Int): List<PanelConfig>
    fun getCardTags(card: AutoPlayCard?): List<String>?
    fun getSeasonTags(season: BangumiUniformSeason?): List<String>?

    companion object {
        // Each call constructs a new PlayerInfoFormatter, so callers that need one shared instance
        // must keep it themselves.
        fun create(): TitleProvider = PlayerInfoFormatter()
    }
}

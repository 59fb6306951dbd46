/*
 * Turns playback data into the strings and menu entries the player shows. Titles come from
 * TvPlayableParams and differ by content kind: UGC, bangumi-like, live or other. Card and season
 * tags come from labels and season fields. Menu entries are built from PrimaryMenu items, with an
 * icon chosen by type and menuType. Timestamps are formatted with hours, and "00:00" is used when
 * the formatter returns an empty string.
 */
package app.core

import android.text.TextUtils
import androidx.annotation.DrawableRes
import com.bilibili.commons.StringUtils
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.api.bangumi.uniform.BangumiUniformSeason
import com.galrator.tv.yst.player.datasource.TvPlayableParams
import com.galrator.tv.yst.player.menu.v2.MenuV2Manager
import com.galrator.tv.yst.player.menu.v2.PrimaryMenu
import com.galrator.tv.yst.player.utils.TimeFormater
import com.galrator.tv.yst.util.AutoPlayUtils
import com.galrator.tv.yst.video.DrawableIds
import java.util.Locale

/**
 * 播放器信息格式化器
 * 格式化进度条时间戳
 * 构建菜单内容
 * 格式化标题
 */
class PlayerInfoFormatter : TitleProvider {

    private fun formatPosition(position: Int): String {
        // 格式化为带小时的时间字符串
        return TimeFormater.formatTimeWithHour(position.toLong())
    }

    /**
     * 获取主菜单类型为对应type的图标资源id
     * menuType 为 3 时使用另一套图标映射
     */
    @DrawableRes
    private fun getMenuIconRes(type: String?, menuType: Int): Int? {
        val manager = MenuV2Manager
        // type is parsed with toInt, so a non-numeric type throws. A null type yields null from
        // the special map and the fallback icon from the default map.
        return if (menuType == 3) {
            mapSpecialMenuIcon(type?.toInt())
        } else {
            mapDefaultMenuIcon(type?.toInt())
        }
    }

    /**
     * Types 1 and 10 share one icon; any unmapped type, or null, gives no icon.
     */
    private fun mapSpecialMenuIcon(type: Int?): Int? {
        return when (type) {
            26 -> DrawableIds.menu_icon_special_26
            1, 10 -> DrawableIds.menu_icon_special_1_10
            29 -> DrawableIds.menu_icon_special_29
            28 -> DrawableIds.menu_icon_special_28
            34 -> DrawableIds.menu_icon_special_34
            else -> null
        }
    }

    /**
     * Type 30 and every unmapped type resolve to the same fallback icon, so this map never returns
     * null.
     */
    private fun mapDefaultMenuIcon(type: Int?): Int {
        return when (type) {
            26 -> DrawableIds.menu_icon_26
            27 -> DrawableIds.menu_icon_27
            28 -> DrawableIds.menu_icon_28
            29 -> DrawableIds.menu_icon_29
            30 -> DrawableIds.menu_icon_fallback
            34 -> DrawableIds.menu_icon_34
            35 -> DrawableIds.menu_icon_35
            else -> DrawableIds.menu_icon_fallback
        }
    }

    override fun getUgcTitle(card: AutoPlayCard?, index: Int, isAutoPlay: Boolean): String? {
        return AutoPlayUtils.getVideoMainTitle(card, index, isAutoPlay)
    }

    /**
     * Same as getTitle for UGC content, but every other kind returns the raw title with no episode
     * suffix. Null params give null.
     */
    override fun getTitleWhitoutSplit(tvPlayableParams: TvPlayableParams?, isAutoPlay: Boolean): String? {
        return tvPlayableParams?.run {
            if (isUgc || isProjectionUgc) {
                if (isAutoPlay) {
                    if (pageTitle.isNullOrBlank()) ""
                    else String.format(Locale.US, "%s", pageTitle)
                } else {
                    if (title.isNullOrBlank()) ""
                    else String.format(Locale.US, "%s", title)
                }
            } else title
        }
    }

    override fun getTitle(tvPlayableParams: TvPlayableParams?, isAutoPlay: Boolean): String? {
        return tvPlayableParams?.run {
            if (isUgc || isProjectionUgc) {
                if (isAutoPlay) {
                    if (pageTitle.isNullOrBlank()) ""
                    else String.format(Locale.US, "%s", pageTitle)
                } else {
                    if (title.isNullOrBlank()) ""
                    else String.format(Locale.US, "%s", title)
                }
            } else if (isBangumi || isProjectionPugv() || isProjectionBangumi) {
                // For epType 9 or 7, nulls become empty strings, so pageTitle null and epTitle
                // "E1" gives " E1".
                if (epType == 9 || epType == 7) {
                    "${pageTitle ?: ""} ${epTitle ?: ""}"
                } else {
                    val index = epIndex
                    //剧集内标题,epIndex有可能是英文,如果是数字的化按照第XX集显示
                    var text: String? = title
                    // Example: title "A", epIndex "3", catalogId "1" gives "A-第3话"; with catalogId
                    // "7" it gives "A-第3期". A non-numeric epIndex "SP" gives "A-SP". An empty
                    // epIndex leaves the plain title.
                    if (StringUtils.isNumeric(index)) {
                        text = when (catalogId) {
                            "1", "4" -> {
                                String.format(Locale.US, "%s-第%s话", text ?: "", index)
                            }
                            "7" -> {
                                String.format(Locale.US, "%s-第%s期", text ?: "", index)
                            }
                            else -> {
                                String.format(Locale.US, "%s-第%s集", text ?: "", index)
                            }
                        }
                    } else {
                        if (!epIndex.isNullOrEmpty()) {
                            text = String.format(Locale.US, "%s-%s", text ?: "", epIndex)
                        }
                    }
                    text
                }
            } else if (isLive) {
                title
            } else {
                ""
            }
        }
    }

    fun getVideoMainTitleWithoutSplit(card: AutoPlayCard?, index: Int): String? {
        return AutoPlayUtils.getVideoMainTitleWithoutSplit(card, index)
    }

    /**
     * Returns null when the card or its labels are null. Otherwise it keeps only subtitle-type
     * labels, in order, with a null text replaced by "".
     */
    override fun getCardTags(card: AutoPlayCard?): List<String>? {
        return card?.labels
            ?.filter { it.isSubTitleType() }
            ?.map { it.text.orEmpty() }
            ?.toMutableList()
    }

    /**
     * Never returns null. type_name goes first, then the style label: type_name "X" with label
     * "a" gives ["X", "a"].
     */
    override fun getSeasonTags(season: BangumiUniformSeason?): List<String>? {
        // Null or empty fields are skipped, so a null season yields an empty list.
        return mutableListOf<String>().apply {
            season?.styleLabel
                ?.takeIf { it.isNotEmpty() }
                ?.let { add(it) }
            season?.type_name
                ?.takeIf { it.isNotEmpty() }
                ?.let { add(0, it) }
        }
    }

    /**
     * Produces one PanelConfig per source item, in source order. With menuType 3, iconRes can be
     * null for unmapped types.
     */
    override fun buildMenuItems(source: List<PrimaryMenu>, menuType: Int): List<PanelConfig> {
        return source.map { item ->
            PanelConfig().apply {
                text = item.type
                title = item.name
                iconRes = getMenuIconRes(item.type, menuType)
            }
        }.toMutableList()
    }

    override fun getTitleForType(type: Int): String {
        // Negative input is clamped to 0 before formatting.
        val position = formatPosition(if (type < 0) 0 else type)
        return if (TextUtils.isEmpty(position)) {
            return "00:00"
        } else {
            position
        }
    }

    companion object
}

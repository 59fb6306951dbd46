/*
 * Picks a rank card image URL for either orientation; null data yields null, and the fallback
 * field is returned unchecked, so it may itself be null or empty.
 */
package app.core

import com.galrator.tv.yst.api.rank.RankCardData

/**
 * 排行卡片图片 URL 选择：横版优先用 horizontalUrl，竖版优先用 verticalUrl；
 * 若为空则回退使用另一字段。
 */
object RankCardUrlHelper {

    fun pickHorizontalUrl(data: RankCardData?): String? {
        if (data == null) {
            return null
        }
        return data.horizontalUrl?.takeIf { it.isNotEmpty() } ?: data.verticalUrl
    }

    fun pickVerticalUrl(data: RankCardData?): String? {
        if (data == null) {
            return null
        }
        return data.verticalUrl?.takeIf { it.isNotEmpty() } ?: data.horizontalUrl
    }
}

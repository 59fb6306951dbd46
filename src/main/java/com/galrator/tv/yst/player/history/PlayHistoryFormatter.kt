/*
 * Builds display text for a play history entry: an episode or page label, and a time relative to
 * today. When the entry has a bangumi, its title is used, with a unit chosen by catalog id if the
 * title is numeric. Otherwise the page number or part name is used.
 */
package com.galrator.tv.yst.player.history

import com.galrator.tv.yst.api.history.PlayHistory
import com.galrator.tv.yst.support.TimeUtils
import java.text.SimpleDateFormat

object PlayHistoryFormatter {
    fun buildEpisodeLabel(history: PlayHistory): StringBuilder {
        val sb = StringBuilder()
        // With neither a bangumi nor a page, the builder stays empty. A page without a page number
        // falls back to "第1P  ".
        if (history.bangumi == null) {
            if (history.page != null) {
                history.page?.page?.let { page ->
                    when (page) {
                        0 -> {
                            if (history.page?.part.isNullOrEmpty()) {
                                sb.append("第1P  ")
                            } else {
                                sb.append("${history.page?.part}  ")
                            }
                        }
                        else -> {
                            sb.append("第${page}P  ")
                        }
                    }
                } ?: sb.append("第1P  ")
            }
        } else {
            history.bangumi.let {
                val title = it?.title
                when {
                    title.isNullOrEmpty() -> {
                        sb.append("第1集  ")
                    }
                    // numeric titles get a unit that depends on the catalog
                    title.toIntOrNull() != null -> {
                        val unit = when (history.catalog?.catalogId) {
                            "3", "5" -> "集"
                            "7" -> "期"
                            else -> "话"
                        }
                        sb.append("第${title}${unit}  ")
                    }
                    else -> {
                        sb.append("$title ")
                    }
                }
            }
        }
        return sb
    }

    fun formatTimestamp(history: PlayHistory): String {
        // This is the start of today converted from milliseconds to seconds, matching
        // history.timestamp. If it is 1,000,000, then yesterday is 913,600, and a timestamp of
        // 950,000 gets the "昨天" form.
        val now = TimeUtils.getTodaysFirstTimestamp() / 1000
        val yesterday = now - 24 * 3600
        return when {
            history.timestamp >= now -> {
                "今天 ${SimpleDateFormat("HH:mm").format(history.timestamp * 1000L)}"
            }
            history.timestamp >= yesterday -> {
                "昨天 ${TimeUtils.formatDateOnlyTime(history.timestamp * 1000L)}"
            }
            else -> {
                TimeUtils.formatDate(history.timestamp * 1000L).toString()
            }
        }
    }
}

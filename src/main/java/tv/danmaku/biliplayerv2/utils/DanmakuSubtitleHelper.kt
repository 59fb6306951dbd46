/*
 * Chooses which subtitle track of a VideoSubtitle to show, using saved player settings, an
 * explicit language tag or the device locale. The PlayerContainer overload reads the settings and
 * either resolves a stored choice directly or falls back to pickSubtitleForLocale. That method
 * builds a language-country tag from the current configuration and passes it to
 * choseSubtitleByLanguage. Matching ranks an exact lan match first, then a track whose lan is a
 * substring of the request, then a track containing the request's primary language, with the first
 * track as the last resort. The string "nodisplay" serves throughout as the no-subtitle marker.
 */
package tv.danmaku.biliplayerv2.utils

import android.content.Context
import android.os.Build
import android.text.TextUtils
import com.fenrafen.bilibili.tv.interfaces.dm.v1.SubtitleItem
import com.fenrafen.bilibili.tv.interfaces.dm.v1.VideoSubtitle
import java.util.Locale
import tv.danmaku.biliplayerv2.PlayerContainer

object DanmakuSubtitleHelper {
    /**
     * Uses exact string comparison, so duplicate entries resolve to the earlier one. An empty lan
     * matches nothing, even an item whose lan is also empty.
     */
    private fun findSubtitleByLan(subtitles: List<SubtitleItem>, lan: String): SubtitleItem? {
        if (TextUtils.isEmpty(lan)) return null

        for (subtitle: SubtitleItem in subtitles) {
            if (subtitle.lan == lan) {
                return subtitle
            }
        }

        return null
    }

    fun choseLocalSubtitleLan(
        context: Context?,
        lan: String?
    ): String? {
        // Without a context no locale can be read, so the result is the no-subtitle marker rather
        // than null.
        if (context == null) {
            return "nodisplay"
        }
        // A non-empty caller-supplied tag takes precedence over the device locale.
        if (!TextUtils.isEmpty(lan)) {
            return lan
        }

        val locale: Locale
        // API 24 and later expose a locale list, and its first entry is used; older releases only
        // have the single configuration locale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = context.resources.configuration.locales[0]
        } else {
            locale = context.resources.configuration.locale
        }

        // Yields, for example, "zh-CN" for a locale with a country, or just "en" when the country
        // is empty.
        return locale.language + if (TextUtils.isEmpty(locale.country)) "" else "-" + locale.country
    }

    fun choseLocalSubtitleLan(
        playerContainer: PlayerContainer?,
        forbidCloseSubtitle: Boolean,
        params: VideoSubtitle?
    ): SubtitleItem? {
        if (playerContainer == null || params == null) {
            return null
        }

        val isMain: Boolean =
            playerContainer.playerSettingService.getBoolean("danmaku_subtitle_multi", false)
        // Unless this saved-choice flag is set, the stored lan below is ignored.
        val isUserSetting: Boolean =
            playerContainer.playerSettingService.getBoolean("danmaku_switch_save", false)

        // With the multi setting on, the main key is read and defaults to the
        // main_subtitle_default sentinel. Otherwise the plain key defaults to empty, which later
        // means following the locale.
        val lan: String
        if (isMain) {
            lan = playerContainer.playerSettingService
                .getString("danmaku_subtitle_lan_main", "main_subtitle_default")
        } else {
            lan = playerContainer.playerSettingService.getString("danmaku_subtitle_lan", "")
        }

        // With no saved choice, subtitles are chosen only when closing them is forbidden;
        // otherwise the final null means none.
        if (!isUserSetting) {
            if (forbidCloseSubtitle) {
                return pickSubtitleForLocale(playerContainer.context, params)
            }
        } else {
            if (TextUtils.isEmpty(lan)) {
                return pickSubtitleForLocale(playerContainer.context, params)
            } else {
                when (lan) {
                    "nodisplay" -> return null
                    "main_subtitle_default" -> {
                        // For this sentinel the first track is taken, or null if the list is
                        // empty.
                        return params.subtitlesList.firstOrNull()
                    }

                    else -> {
                        val cand: SubtitleItem? = findSubtitleByLan(params.subtitlesList, lan)
                        // If the video lacks the saved language, the locale pick is used instead
                        // of showing nothing.
                        if (cand == null) {
                            return pickSubtitleForLocale(playerContainer.context, params)
                        } else {
                            return cand
                        }
                    }
                }
            }
        }
        return null
    }

    private fun pickSubtitleForLocale(
        context: Context?,
        params: VideoSubtitle?
    ): SubtitleItem? {
        if (params == null || params.subtitlesList.isEmpty()) {
            return null
        }

        var locale: String?

        if (context == null) {
            return params.subtitlesList.firstOrNull()
        } else {
            val curLocale: Locale
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                curLocale = context.resources.configuration.locales[0]
            } else {
                curLocale = context.resources.configuration.locale
            }

            locale =
                curLocale.language + if (TextUtils.isEmpty(curLocale.country)) "" else "-" + curLocale.country

            var selected: SubtitleItem? = choseSubtitleByLanguage(locale, params)
            // When no track matches the locale even loosely, the first track is shown.
            if (selected == null) {
                selected = params.subtitlesList.firstOrNull()
            }
            return selected
        }
    }

    /**
     * Returns null for a null or empty list, an empty lan or "nodisplay". For example, "zh-CN"
     * against ["en", "zh-Hans"] finds no exact or substring hit, but "zh-Hans" contains "zh", so
     * it is returned.
     */
    fun choseCurrentLanguage(lan: String?, params: VideoSubtitle?): SubtitleItem? {
        if (params == null || params.subtitlesList == null || params.subtitlesList.isEmpty() || lan == "nodisplay" || TextUtils.isEmpty(
                lan
            )
        ) {
            return null
        }
        val language = lan!!.split("-").toTypedArray()[0]

        var fitItem: SubtitleItem? = null
        var subtitleMatchItem: SubtitleItem? = null
        var languageMatchItem: SubtitleItem? = null
        for (item: SubtitleItem? in params.subtitlesList) {
            if (item == null) {
                continue
            }

            if (lan == item.lan) {
                fitItem = item
                break
            } else {
                // For example, item "en" is inside the requested "en-US"; only the first such item
                // is kept.
                if (subtitleMatchItem == null && !TextUtils.isEmpty(item.lan) && lan.contains(item.lan)) {
                    subtitleMatchItem = item
                }

                if (languageMatchItem == null && !TextUtils.isEmpty(item.lan) && item.lan!!.contains(
                        language
                    )
                ) {
                    languageMatchItem = item
                }
            }
        }

        if (fitItem != null) {
            subtitleMatchItem = fitItem
        } else if (subtitleMatchItem == null) {
            subtitleMatchItem = languageMatchItem
        }

        return subtitleMatchItem
    }

    /**
     * Applies the same ranking as choseCurrentLanguage. For example, "en-US" against ["zh-CN",
     * "en", "en-GB"] has no exact match, and "en" is the first substring match, so "en" is
     * returned.
     */
    fun choseSubtitleByLanguage(lan: String?, params: VideoSubtitle?): SubtitleItem? {
        if (params == null || params.subtitlesList == null || params.subtitlesList.isEmpty() || lan == "nodisplay" || TextUtils.isEmpty(
                lan
            )
        ) {
            return null
        }
        val language = lan!!.split("-").toTypedArray()[0]


        var fitItem: SubtitleItem? = null
        var subtitleMatchItem: SubtitleItem? = null
        var languageMatchItem: SubtitleItem? = null
        for (item: SubtitleItem? in params.subtitlesList) {
            if (item == null) {
                continue
            }


            if (lan == item.lan) {
                fitItem = item
                break
            } else {
                if (subtitleMatchItem == null && !TextUtils.isEmpty(item.lan) && lan.contains(item.lan)) {
                    subtitleMatchItem = item
                }

                if (languageMatchItem == null && !TextUtils.isEmpty(item.lan) && item.lan!!.contains(
                        language
                    )
                ) {
                    languageMatchItem = item
                }
            }
        }

        // An exact hit ends the scan and wins; otherwise the substring match is used, then the
        // primary-language match, and null if neither exists.
        if (fitItem != null) {
            subtitleMatchItem = fitItem
        } else if (subtitleMatchItem == null) {
            subtitleMatchItem = languageMatchItem
        }

        return subtitleMatchItem
    }
}

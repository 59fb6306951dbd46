package com.bilibili.opd.app.bizcommon.hybridruntime.web

import android.net.Uri

/**
 * A rule that matches web urls by exact path or by prefix, with an optional
 * redirect target.
 */
class ModResourceRule {

    private var ignored = false

    private var disabled = false

    private var ruleName = ""
    private var redirectUrl: String? = null
    private var prefix: String? = null
    private var exactPath: String? = null


    fun getRedirectUrl(): String? = redirectUrl

    fun isIgnored(): Boolean = ignored

    fun isDisabled(): Boolean = disabled

    fun matches(url: String): Boolean {
        val urlPath = Uri.parse(url).encodedSchemeSpecificPart.substringBeforeLast('?')
        // When a prefix is set it decides the match, and exactPath is ignored.
        return prefix?.let { urlPath == it || urlPath.startsWith(it) } ?: (urlPath == exactPath)
    }

    fun rewrite(url: String): String {
        // Disabled or ignored rules never change the url.
        if (disabled || ignored) return url
        val to = redirectUrl ?: return url

        return when {
            // a trailing '*' in the target is replaced by the rest of the url
            to.last() == '*' -> to.substring(0, to.length - 1) + url.substring((prefix ?: exactPath).orEmpty().length + url.indexOf(':') + 1)
            // The target keeps its path but takes the url's query and fragment, replacing its own.
            url.contains('?') || url.contains('#') -> {
                val parsed = Uri.parse(url)
                Uri.parse(to).buildUpon()
                        .encodedQuery(parsed.encodedQuery)
                        .encodedFragment(parsed.encodedFragment)
                        .build()
                        .toString()
            }
            else -> to
        }
    }

    override fun toString(): String {
        return "\"$ruleName\" => \"$redirectUrl\""
    }

}

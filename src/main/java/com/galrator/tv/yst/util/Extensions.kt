/*
 * Kotlin extensions that build styled CharSequence text by putting color and style spans over
 * index ranges or found substrings, pick a season subtitle from string resources, and set TextView
 * text together with its visibility. Each span helper wraps the receiver in a new SpannableString,
 * adds its spans there and returns it.
 */
package com.galrator.tv.yst.util

import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import com.bilibili.lib.foundation.FoundationAlias
import com.galrator.tv.yst.api.bangumi.BiliBangumiSeason
import com.vallevan.lib.R

/**
 * Both spans share one range, so an out-of-range start or end fails on the first setSpan. The
 * exception is caught and printed, and the text comes back with no spans.
 */
fun String.getSpanColorText(@ColorInt color: Int, start: Int, end: Int, style: Int = Typeface.NORMAL): CharSequence {
    val spanText = SpannableString(this)
    try {
        spanText.setSpan(ForegroundColorSpan(color), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        spanText.setSpan(StyleSpan(style), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
    } catch (e: IndexOutOfBoundsException) {
        e.printStackTrace()
    }
    return spanText
}

/**
 * Colors from the first match of char through the end of the string, the separator included:
 * "EP12|end" with "|" colors indices 4 to 8. With no match the text comes back plain.
 */
fun String.getSpanColorTextBySplit(@ColorInt color: Int, char: String): CharSequence {
    val spanText = SpannableString(this)
    val start = this.indexOf(char)
    if (start >= 0) {
        spanText.setSpan(ForegroundColorSpan(color), start, this.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
    }
    return spanText
}

fun String.getSpanColorTexts(@ColorInt color: Int, vararg indexes: TextRange): CharSequence {
    val spanText = SpannableString(this)
    // Ranges with a negative bound are skipped, and an out-of-range one fails alone inside the
    // catch, so every other valid range still gets its own span.
    for (i in indexes) {
        if (i.start < 0 || i.end < 0) {
            continue
        }
        val colorSpan = ForegroundColorSpan(color)
        try {
            spanText.setSpan(colorSpan, i.start, i.end, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        } catch (e: IndexOutOfBoundsException) {
            e.printStackTrace()
        }
    }
    return spanText
}

/**
 * Only the first occurrence of each highlight text is styled. A null color falls back to white,
 * and a null list returns the text unstyled.
 */
fun String.getSpanStyleTexts(@ColorInt color: Int?, highLightTexts: List<String>?, typeFace: Int = Typeface.BOLD): CharSequence {
    val spanText = SpannableString(this)
    val fromColor = color ?: Color.WHITE
    highLightTexts?.forEach {
        val startIndex = this.indexOf(it)
        if (startIndex != -1) {
            val colorSpan = ForegroundColorSpan(fromColor)
            val styleSpan = StyleSpan(typeFace)
            try {
                spanText.let { span ->
                    span.setSpan(colorSpan, startIndex, startIndex + it.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                    span.setSpan(styleSpan, startIndex, startIndex + it.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                }
            } catch (e: IndexOutOfBoundsException) {
                e.printStackTrace()
            }
        }
    }

    return spanText
}

/**
 * Finished seasons show the total episode count. Ongoing ones show the last episode index, or the
 * coming-soon text when that index is empty.
 */
fun BiliBangumiSeason.getSubTitle(): String {
    return if (this.mIsFinished) {
        String.format(FoundationAlias.getFapp().getString(R.string.follow_bangumi_finished_item), this.mTotalEP)
    } else {
        if (this.mLastEPIndex.isNotEmpty()) {
            String.format(FoundationAlias.getFapp().getString(R.string.follow_bangumi_not_finished_item), this.mLastEPIndex)
        } else {
            FoundationAlias.getFapp().getString(R.string.coming_online_soon)
        }
    }
}

/**
 * Null becomes an empty string, and the view is GONE whenever the text is null or empty.
 */
fun TextView.showText(text: String?) {
    this.text = text ?: ""
    this.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
}

/**
 * Visibility follows only text, so a prefix with null or empty text is set but the view stays
 * GONE.
 */
fun TextView.showTextWithPrefix(text: String?, prefix: String? = null) {
    this.text = "${prefix ?: ""}${text ?: ""}"
    this.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
}

/**
 * As with the prefix variant, a suffix on its own never makes the view visible.
 */
fun TextView.showTextWithSuffix(text: String?, suffix: String? = null) {
    this.text = "${text ?: ""}${suffix ?: ""}"
    this.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
}

fun View.visibleOrGone(visible: Boolean) {
    this.visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * Unlike visibleOrGone, INVISIBLE keeps the view's layout space while it is hidden.
 */
fun View.visibleOrHide(visible: Boolean) {
    this.visibility = if (visible) View.VISIBLE else View.INVISIBLE
}

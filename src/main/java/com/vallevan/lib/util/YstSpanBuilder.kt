package com.vallevan.lib.util

import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import androidx.annotation.ColorInt

/**
 * Chainable builder of one text with spans over all of it.
 */
class YstSpanBuilder(text: CharSequence) {
    private val spannable = SpannableString(text)

    fun foregroundColorSpanFrom(@ColorInt color: Int): YstSpanBuilder = span(ForegroundColorSpan(color))

    fun styleSpanFrom(style: Int): YstSpanBuilder = span(StyleSpan(style))

    private fun span(what: Any): YstSpanBuilder {
        spannable.setSpan(what, 0, spannable.length, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }

    fun build(): SpannableString = spannable
}

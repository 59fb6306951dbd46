/*
 * Builds one styled text by appending pieces to a single SpannableStringBuilder, each piece
 * carrying its own span over exactly its own characters; every append returns the builder so calls
 * chain, and build hands back the live buffer rather than a copy.
 */
package com.vallevan.lib.util

import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.TextAppearanceSpan
import androidx.annotation.ColorInt
import androidx.annotation.Px
import androidx.annotation.StyleRes
import androidx.annotation.StyleableRes
import app.core.ColorSpacerSpan
import com.bilibili.lib.foundation.FoundationAlias

class YstMultiSpanBuilder {

    private val buffer = SpannableStringBuilder()

    fun append (text: CharSequence?): YstMultiSpanBuilder {
        buffer.append(text ?: "")
        return this
    }

    @JvmOverloads
    fun append (text: CharSequence?, @StyleRes appearance: Int, @StyleableRes colorList: Int = -1): YstMultiSpanBuilder {
        buffer.append(
            SpannableString(text ?: "").apply {
                val span = TextAppearanceSpan(FoundationAlias.getFapp(), appearance, colorList)
                setSpan(span, 0, text?.length ?: 0, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        )
        return this
    }
    
    /**
     * what can be any span object and covers the whole appended text.
     */
    fun append (text: CharSequence?, what: Any): YstMultiSpanBuilder {
        buffer.append(
            SpannableString(text ?: "").apply {
                setSpan(what, 0, text?.length ?: 0, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        )
        return this
    }

    /**
     * Appends the already built text of a YstSpanBuilder.
     */
    fun append (spanBuilder: YstSpanBuilder): YstMultiSpanBuilder {
        buffer.append(spanBuilder.build())
        return this
    }

    fun appendForegroundColor (text: CharSequence?, @ColorInt color: Int): YstMultiSpanBuilder {
        val spanAbleString = SpannableString(text ?: "")
        val colorSpan = ForegroundColorSpan(color)
        spanAbleString.setSpan(colorSpan, 0, text?.length ?: 0, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        buffer.append(spanAbleString)
        return this
    }

    /**
     * Adds a single space carrying a ColorSpacerSpan built from padding, through the general span
     * append.
     */
    fun appendPadding (@Px padding: Int): YstMultiSpanBuilder {
        append(" ", ColorSpacerSpan(padding))
        return this
    }

    /**
     * A plain, unstyled space, unlike appendPadding.
     */
    fun appendSpace (): YstMultiSpanBuilder {
        buffer.append(" ")
        return this
    }

    /**
     * Returns the builder's own buffer, so later appends also change what was returned.
     */
    fun build (): SpannableStringBuilder {
        return buffer
    }
}

/*
 * Replaces a text range with a badge: the text drawn centered inside a stroked rounded rectangle,
 * followed by a right margin. getSize measures the text and stores badgeWidth, which draw then
 * uses for both the rectangle and the label position, so draw relies on getSize having run first
 * for the same span. The border is stroked with mColor and the label filled with mBorderColor.
 * Both are drawn with the Paint passed in, which is left with the label's settings.
 */
package com.galrator.tv.yst.ui.search

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan
import com.bilibili.lib.foundation.FoundationAlias
import com.vallevan.lib.Dimens

class BadgeSpan(
    private val mColor: Int,
    private val mBorderColor: Int,
    private val mTextSizePx: Int,
    private val mRadiusPx: Int,
    private val strokeWidth: Int,
    private val mRightMarginPx: Int,
    private val leftPadding: Int,
    private val rightPadding: Int,
    topPadding: Int,
    private val bottomPadding: Int
) : ReplacementSpan() {

    private var badgeWidth: Int = 0

    override fun getSize(
        paint: Paint,
        text: CharSequence,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        paint.textSize = mTextSizePx.toFloat()
        // Example: 40 px of measured text, an 8 px right margin and 6 px side paddings give 60.
        badgeWidth =
            paint.measureText(text, start, end).toInt() + mRightMarginPx + leftPadding + rightPadding
        return badgeWidth
    }

    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        drawBorder(canvas, x, y, paint)
        canvas.save()
        canvas.translate(x, 0f)
        drawLabel(canvas, text, start, end, y, paint)
        canvas.restore()
    }

    private fun drawBorder(canvas: Canvas, x: Float, y: Int, paint: Paint) {
        val rect: RectF

        paint.color = mColor
        paint.textSize = mTextSizePx.toFloat()
        paint.isAntiAlias = true
        val fm = paint.fontMetricsInt

        paint.strokeWidth = strokeWidth.toFloat()

        // The border runs from x to x + badgeWidth minus the margin (x + 52 with the numbers
        // above), and its top and bottom are pulled in by the badgeBorderInset dimension.
        rect = RectF(
            x,
            (fm.ascent - fm.top).toFloat() + FoundationAlias.getFapp().resources.getDimensionPixelSize(
                Dimens.badgeBorderInset
            ),
            badgeWidth + x - mRightMarginPx,
            (y + bottomPadding - FoundationAlias.getFapp().resources.getDimensionPixelSize(
                Dimens.badgeBorderInset
            )).toFloat()
        )

        paint.style = Paint.Style.STROKE
        canvas.drawRoundRect(
            rect,
            mRadiusPx.toFloat(),
            mRadiusPx.toFloat(),
            paint
        )
    }

    private fun drawLabel(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        y: Int,
        paint: Paint
    ) {
        paint.textSize = mTextSizePx.toFloat()
        paint.color = mBorderColor
        paint.style = Paint.Style.FILL
        paint.isAntiAlias = true
        paint.textAlign = Paint.Align.CENTER

        val fm = paint.fontMetricsInt
        // Because draw has translated the canvas by x, this is the badge's own center without the
        // margin, e.g. (60 - 8) / 2 = 26.
        val textX = (badgeWidth - mRightMarginPx) / 2
        // Integer math from the baseline y and the font metrics: with y 30, ascent -20 and descent
        // 5, (30 - 5 + 20) / 2 + 5 = 27.
        val textY = (y - fm.descent - fm.ascent) / 2 + fm.descent

        canvas.drawText(
            text.subSequence(start, end).toString(),
            textX.toFloat(),
            textY.toFloat(),
            paint
        )
    }
}

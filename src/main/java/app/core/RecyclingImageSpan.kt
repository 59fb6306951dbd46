package app.core

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Paint.FontMetricsInt
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import java.lang.ref.WeakReference

/**
 * A custom span that can replace text source with image
 * also allow you to customize the surrounding space
 */
class RecyclingImageSpan private constructor(d: Drawable,
                                             verticalAlignment: Int,
                                             private var horizontalMargin: Int, private var verticalMargin: Int) : ImageSpan(d, verticalAlignment) {
    /**
     * Weakly held, so a collected drawable is fetched again through getDrawable.
     */
    private var cachedDrawable: WeakReference<Drawable?>? = null

    private val d: Drawable
        get() {
            if (cachedDrawable != null) {
                val cachedDrawable = cachedDrawable!!.get()
                if (cachedDrawable != null) {
                    return cachedDrawable
                }
            }
            val d = getDrawable()
            cachedDrawable = WeakReference<Drawable?>(d)
            return d
        }

    /**
     * A custom span that can replace text source with image
     * also allow you to customize the surrounding space
     *
     * @param xMargin margin in left or right, depends on the context
     * @param yOffset offset in bottom
     */
    constructor(drawable: Drawable, xMargin: Int, yOffset: Int) : this(drawable, DynamicDrawableSpan.ALIGN_BOTTOM, xMargin, yOffset) {}

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val b: Drawable = d
        canvas.save()
        // Aligns the drawable's bottom with the line bottom. For example, bottom 40 with bounds
        // bottom 30 shifts it down by 10.
        val transY: Int = bottom - b.getBounds().bottom
        canvas.translate(x + horizontalMargin, transY.toFloat())
        b.draw(canvas)
        canvas.restore()
    }

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: FontMetricsInt?): Int {
        val d: Drawable = d
        val rect: Rect = d.getBounds()
        if (fm != null) {
            val fontTop: Int = -paint.getFontMetricsInt().top
            // Height above the font top. For example, a 50px image with font top -40 overflows by
            // 10, and verticalMargin 2 gives ascent -12 and descent -2.
            val overflow: Int = rect.height() - fontTop

            fm.top = -(overflow + verticalMargin)
            fm.ascent = -(overflow + verticalMargin)
            fm.descent = -verticalMargin
            fm.bottom = -verticalMargin
        }
        // The margin is added on one side only, matching the left shift in draw.
        return rect.right + horizontalMargin
    }
}

/*
 * A ConstraintLayout that paints two vertical dark gradient bands beneath its children.
 * onSizeChanged builds the rectangles and shaders from the new height. dispatchDraw draws them
 * before the children, and draws nothing until the view has had a positive size.
 */
package com.galrator.tv.yst.video.unite.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Shader
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.video.R

class UnitConstraintLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {
    private lateinit var paint: Paint

    private var headerRect: Rect? = null
    private var headerGradient: LinearGradient? = null

    private var footerRect: Rect? = null
    private var footerGradient: LinearGradient? = null

    init {
        initPaint()
    }

    fun initPaint() {
        paint = Paint()
    }

    override fun dispatchDraw(canvas: Canvas) {
        headerRect?.let {
            if (canvas != null) {
                paint.shader = headerGradient
                canvas.drawRect(it, paint)
                paint.shader = footerGradient
                // footerRect is assigned together with headerRect, so it is non-null whenever this
                // branch runs.
                canvas.drawRect(footerRect!!, paint)
            }
        }
        super.dispatchDraw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // A zero-sized change keeps the previous rectangles and gradients.
        if (w > 0 && h > 0) {
            // Example: h = 1000 gives a header band from 0 to 420 and a footer band from 110 to
            // 1000. The bands overlap between 110 and 420.
            val gradientEndY = (h * 0.42f).toInt()
            val gradientTopY = (h * 0.11f).toInt()
            headerRect = Rect(0, 0, w, gradientEndY)
            val startColor = TvUtils.getColor(R.color.ogv_update_common_dark_trans_99)
            val endColor = TvUtils.getColor(R.color.ogv_update_common_dark_trans_40)
            headerGradient = LinearGradient(
                0f,
                0f,
                0f,
                gradientEndY.toFloat(),
                startColor,
                endColor,
                Shader.TileMode.CLAMP,
            )
            footerRect = Rect(0, gradientTopY, w, h)
            footerGradient = LinearGradient(
                0f,
                gradientTopY.toFloat(),
                0f,
                h.toFloat(),
                endColor,
                startColor,
                Shader.TileMode.CLAMP,
            )
        }
    }
}

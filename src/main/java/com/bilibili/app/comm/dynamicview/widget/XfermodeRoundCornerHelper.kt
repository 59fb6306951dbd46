package com.bilibili.app.comm.dynamicview.widget

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode

/**
 * Draws the children into a layer and erases what lies outside the rounded path (anti-aliased
 * edges, unlike a path clip).
 */
class XfermodeRoundCornerHelper : RoundCornerHelper() {
    private val erasePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
    }
    private val outside = Path()
    private var saveCount = -1

    override fun onSizeChanged() {
        super.onSizeChanged()
        val target = view ?: return
        outside.reset()
        outside.addRect(0f, 0f, target.width.toFloat(), target.height.toFloat(), Path.Direction.CW)
        outside.op(path, Path.Op.DIFFERENCE)
    }

    override fun beforeDispatchDraw(canvas: Canvas) {
        saveCount = if (hasCorners) canvas.saveLayer(null, null) else -1
    }

    override fun afterDispatchDraw(canvas: Canvas) {
        if (saveCount >= 0) {
            canvas.drawPath(outside, erasePaint)
            canvas.restoreToCount(saveCount)
        }
        saveCount = -1
        super.afterDispatchDraw(canvas)
    }
}

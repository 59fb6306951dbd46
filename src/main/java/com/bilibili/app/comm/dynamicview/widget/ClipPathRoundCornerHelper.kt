package com.bilibili.app.comm.dynamicview.widget

import android.graphics.Canvas

/**
 * Clips the children's drawing to the rounded path.
 */
class ClipPathRoundCornerHelper : RoundCornerHelper() {
    private var saveCount = -1

    override fun beforeDispatchDraw(canvas: Canvas) {
        saveCount = canvas.save()
        if (hasCorners) canvas.clipPath(path)
    }

    override fun afterDispatchDraw(canvas: Canvas) {
        if (saveCount >= 0) canvas.restoreToCount(saveCount)
        saveCount = -1
        super.afterDispatchDraw(canvas)
    }
}

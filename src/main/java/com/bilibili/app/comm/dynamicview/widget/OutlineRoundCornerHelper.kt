package com.bilibili.app.comm.dynamicview.widget

import android.graphics.Canvas
import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/**
 * Equal corners: the view is clipped to a rounded outline, so nothing is clipped while drawing.
 */
class OutlineRoundCornerHelper : RoundCornerHelper() {
    private val provider = object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            outline.setRoundRect(0, 0, view.width, view.height, radii[0])
        }
    }

    override fun attach(view: View) {
        super.attach(view)
        view.outlineProvider = provider
        view.clipToOutline = hasCorners
    }

    override fun detach(view: View) {
        view.outlineProvider = ViewOutlineProvider.BACKGROUND
        view.clipToOutline = false
        super.detach(view)
    }

    override fun setCornerRadii(view: View, topLeft: Float, topRight: Float, bottomRight: Float, bottomLeft: Float) {
        super.setCornerRadii(view, topLeft, topRight, bottomRight, bottomLeft)
        view.clipToOutline = hasCorners
        view.invalidateOutline()
    }

    override fun beforeDispatchDraw(canvas: Canvas) {}
}

/*
 * A TvRecyclerView that can refuse focus: while enableFocus is false, requestFocus returns false
 * and the parent class never sees the request.
 */
package com.galrator.tv.yst.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet

class UnAutoFocusTvRecyclerView : TvRecyclerView {

    /**
     * Starts true, so the view behaves like its parent until a caller clears it.
     */
    var enableFocus = true

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    override fun requestFocus(direction: Int, previouslyFocusedRect: Rect?): Boolean {
        return if (enableFocus) {
            super.requestFocus(direction, previouslyFocusedRect)
        }
        else{
            false
        }
    }

}

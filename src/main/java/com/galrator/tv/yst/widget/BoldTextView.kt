/*
 * Text view that always draws fake-bold text and can wrap itself in a rounded label frame with a
 * chosen stroke color. It can also start a marquee after a delay. setHaveFrame records the frame
 * state and marks that this view now owns its background. After that, onSizeChanged reapplies the
 * frame or clears it on each resize. The marquee is started by a runnable posted on HandlerThreads
 * thread 0, and removeDelayRunnable cancels a pending start.
 */
package com.galrator.tv.yst.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.bilibili.droid.thread.HandlerThreads
import com.galrator.tv.yst.support.TvUtils
import com.vallevan.lib.LibColorIds
import com.vallevan.lib.LibDrawableIds

class BoldTextView : AppCompatTextView {

    private var isHaveFrame: Boolean = false
    private var isSetBackground = false

    private var labelDrawable: GradientDrawable? = null
    private var borderColor = TvUtils.getColor(LibColorIds.frameBorder)
    private var mMarqueeDelay = 1000L

    /**
     * Turning on the marquee needs both ellipsize set to MARQUEE and the selected state, so the
     * runnable sets both together.
     */
    val runnable = Runnable {
        ellipsize = TextUtils.TruncateAt.MARQUEE
        isSelected = true
    }

    fun removeDelayRunnable(){
        HandlerThreads.remove(0,runnable)
    }

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    fun init(context: Context) {
        paint?.isFakeBoldText = true

        // The drawable is mutated so that setStroke changes do not affect other users of the same
        // resource. If the resource is not a GradientDrawable, this is null and framing leaves no
        // background.
        labelDrawable = ContextCompat.getDrawable(context, LibDrawableIds.labelFrame)?.mutate() as? GradientDrawable
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Until setHaveFrame is called, the background from XML or other code is left alone.
        if (!isSetBackground){
            return
        }

        if (isHaveFrame) background = labelDrawable else background = null
    }

    fun setEllipsizeStyle(ellipsizeStyle: TextUtils.TruncateAt?) {
        when (ellipsizeStyle) {
            TextUtils.TruncateAt.END -> ellipsize = TextUtils.TruncateAt.END
            TextUtils.TruncateAt.MARQUEE -> {
                // Only MARQUEE is delayed, by mMarqueeDelay. END is applied at once. Null and any
                // other value leave ellipsize unchanged.
                HandlerThreads.postDelayed(0,runnable,mMarqueeDelay)
            }
            else -> {}
        }
    }

    fun setHaveFrame(haveFrame: Boolean, color: Int) {
        isSetBackground = true
        this.isHaveFrame = haveFrame
        this.borderColor = color
        // The stroke is 1dp wide in the given color. On versions below Lollipop, the stroke keeps
        // its previous color.
        if (labelDrawable != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            labelDrawable?.setStroke(TvUtils.dp2px(1).toInt(), ColorStateList.valueOf(borderColor))
        }
        if (isHaveFrame) background = labelDrawable else background = null
        // With a frame, padding is 4dp horizontally and 1dp vertically. Without one, padding is
        // zero. Either way, any existing padding is overwritten.
        if (haveFrame) setPadding(TvUtils.dp2px(4).toInt(), TvUtils.dp2px(1).toInt(), TvUtils.dp2px(4).toInt(), TvUtils.dp2px(1).toInt()) else setPadding(0, 0, 0, 0)
    }

    /**
     * Only later setEllipsizeStyle calls use the new delay. A runnable already posted keeps its
     * old timing.
     */
    fun setMarqueeDelay(delay: Long){
        mMarqueeDelay = delay
    }
}

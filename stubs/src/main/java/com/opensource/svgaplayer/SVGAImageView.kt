// Stand-in for the SVGA animation library's view: it holds the animation it is given and whether it plays; it draws
// no frames.
package com.opensource.svgaplayer

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

class SVGAImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ImageView(context, attrs, defStyleAttr) {
    private var item: SVGAVideoEntity? = null
    var isAnimating = false
        private set

    fun setVideoItem(item: SVGAVideoEntity?) {
        this.item = item
    }

    fun startAnimation() {
        isAnimating = item != null
    }

    fun pauseAnimation() {
        isAnimating = false
    }

    fun stopAnimation(clear: Boolean) {
        isAnimating = false
        if (clear) item = null
    }
}

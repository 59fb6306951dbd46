// Stand-in for the SVGA animation library's parser: it hands back an animation entity for the address it is given,
// on the main thread, and renders nothing.
package com.opensource.svgaplayer

import android.content.Context
import android.os.Handler
import android.os.Looper
import java.net.URL

class SVGAParser private constructor() {
    interface ParseCompletion {
        fun onComplete(videoItem: SVGAVideoEntity)
        fun onError()
    }

    private var context: Context? = null
    private var frameWidth = 0
    private var frameHeight = 0

    fun init(context: Context) {
        this.context = context.applicationContext
    }

    fun setFrameSize(width: Int, height: Int) {
        frameWidth = width
        frameHeight = height
    }

    fun decodeFromURL(url: URL, callback: ParseCompletion?) {
        val entity = SVGAVideoEntity(url, frameWidth, frameHeight)
        Handler(Looper.getMainLooper()).post { callback?.onComplete(entity) }
    }

    companion object {
        private val shared = SVGAParser()

        fun shareParser(): SVGAParser = shared
    }
}

// Stand-in for the SVGA animation library's cache settings: where decoded animations would be kept.
package com.opensource.svgaplayer

import android.content.Context
import java.io.File

object SVGACache {
    enum class Type { DEFAULT, FILE }

    var type = Type.DEFAULT
        private set
    var cacheDir: File? = null
        private set

    fun onCreate(context: Context, type: Type) {
        this.type = type
        cacheDir = File(context.cacheDir, "svga")
    }
}

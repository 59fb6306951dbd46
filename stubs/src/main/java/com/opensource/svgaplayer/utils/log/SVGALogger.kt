// Stand-in for the SVGA animation library's log switch.
package com.opensource.svgaplayer.utils.log

object SVGALogger {
    private var enabled = false

    fun setLogEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun isLogEnabled(): Boolean = enabled
}

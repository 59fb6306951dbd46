/*
 * Single callback that receives the new full-screen state as a Boolean.
 */
package com.galrator.tv.yst.support.thirdparty

interface FullScreenChangedListener {
    fun onFullScreenModeChanged(isFullScreen: Boolean)
}

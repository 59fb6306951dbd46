/*
 * Reports TextureView support from a cached flag, logging and answering false while the flag is
 * unset.
 */
package app.core

import tv.danmaku.android.log.BLog

object CompatibleHelper {
    private var textureViewSupport: Boolean? = null

    fun canUseTextureView(): Boolean {
        val textureViewSupport1 = textureViewSupport
        if (textureViewSupport1 != null) {
            return textureViewSupport1
        }
        BLog.d("CompatibleHelper", "userTextureView:$textureViewSupport")
        return false
    }
}

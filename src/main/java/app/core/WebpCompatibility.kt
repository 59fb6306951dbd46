package app.core

import android.content.Context

/**
 * Whether the static WebP decoder override is turned off on this device. No device is listed as
 * failing it, so it stays on wherever FrescoInitializer applies it.
 */
object WebpCompatibility {
    fun isDecodeDisabled(context: Context): Boolean = false
}

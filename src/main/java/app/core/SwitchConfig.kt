package app.core

import android.net.Uri

/**
 * A remote switch that limits a Fresco feature to the URIs it matches.
 */
interface SwitchConfig {
    fun isEnabled(): Boolean

    fun matches(uri: Uri?): Boolean
}

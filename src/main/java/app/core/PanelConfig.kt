/*
 * Mutable holder for a panel's icon resource, texts, visibility and link.
 */
package app.core

import androidx.annotation.DrawableRes

class PanelConfig {

    @DrawableRes
    var iconRes: Int? = null

    var title: String? = null

    var text: String? = null

    var visible: Boolean = false

    var link: String? = null
}

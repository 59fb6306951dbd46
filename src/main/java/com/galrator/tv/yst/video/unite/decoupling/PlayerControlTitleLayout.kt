/*
 * Title bar used by the decoupled player control. It keeps TopGroupWidget's behaviour and only
 * supplies the player_control_title_layout resource.
 */
package com.galrator.tv.yst.video.unite.decoupling

import android.content.Context
import android.util.AttributeSet
import com.galrator.tv.yst.video.LayoutIds
import com.galrator.tv.yst.video.ui.unite.TopGroupWidget

internal class PlayerControlTitleLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TopGroupWidget(context, attrs, defStyleAttr) {

    override fun getLayoutResource(): Int = LayoutIds.player_control_title_layout
}

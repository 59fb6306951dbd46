/*
 * A player function widget that inflates its layout on demand and logs when it is shown or
 * dismissed under its tag. bindPlayerContainer asks the core service for the media resource but
 * discards the result, and the widget keeps no other player state.
 */
package app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.galrator.tv.yst.video.LayoutIds
import tv.danmaku.android.log.BLog
import tv.danmaku.biliplayerv2.PlayerContainer
import tv.danmaku.biliplayerv2.widget.AbsFunctionWidget

class Vip4kWidget(context: Context) : AbsFunctionWidget(context) {

    private var contentView: View? = null

    override fun bindPlayerContainer(playerContainer: PlayerContainer) {
        playerContainer.playerCoreService.getMediaResource()
    }

    override fun onRelease() {}

    override fun onWidgetShow() {
        super.onWidgetShow()
        BLog.i(tag, "is showing")
    }

    override fun onWidgetDismiss() {
        super.onWidgetDismiss()
        BLog.i(tag, "has been dismissed")
    }

    override fun createContentView(context: Context): View {
        // With a null parent, the layout's root XML layout params are not applied.
        contentView = LayoutInflater.from(context).inflate(LayoutIds.vip4kWidget, null)
        // The cast cannot fail, since contentView was just assigned a non-null view.
        return contentView as View
    }

    /**
     * This tag is used for the show and dismiss log lines.
     */
    override val tag: String get() = "Vip4kWidget"

}

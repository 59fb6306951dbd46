package com.galrator.tv.yst.ui.continuous.smartchannel

import android.view.View
import com.galrator.tv.yst.player.base.IPlayerController
import com.galrator.tv.yst.player.base.VideoPrepareListener
import com.galrator.tv.yst.player.facade.INormalPlayerObserver
import com.galrator.tv.yst.widget.unite.UniteTitleCoverLayout
import com.vallevan.cts.CtsIds
import java.lang.ref.WeakReference
import tv.danmaku.biliplayerv2.service.ControlContainerVisibleObserver

/**
 * The smart channel's player observer (the play params' observer): once the player is ready, the
 * title cover fades out when a video is prepared, and its outer views come back when the controls
 * show. The screen is held weakly.
 */
class PreloadItemProvider(activity: SmartChannelActivity) : INormalPlayerObserver, VideoPrepareListener,
    ControlContainerVisibleObserver {
    private val activityRef = WeakReference(activity)

    private val cover: UniteTitleCoverLayout?
        get() = activityRef.get()?.findViewById(CtsIds.title_cover_layout)

    override fun onReady(player: IPlayerController) {
        player.setPrepareListener(this)
        player.observeControllerVisibleChanged(this)
    }

    override fun onPrepared(success: Boolean) {
        cover?.fadeOutCover()
    }

    override fun onControlContainerVisibleChanged(visible: Boolean) {
        if (visible) {
            cover?.notifyOuterViewVisible(View.VISIBLE)
        }
    }
}

/*
 * Control widget for projection playback that feeds the bottom view from the current video's play
 * list and ties a menu service to its active state. onWidgetActive binds PlayerMenuService into
 * mSettingClient and onWidgetInactive unbinds it with the same descriptor and client. While bound,
 * hiding the controls also asks that service to hide its widget after a delay.
 */
package com.galrator.tv.yst.video.unite

import android.content.Context
import android.util.AttributeSet
import android.view.View

import app.core.PanelConfig
import app.core.PlayerMenuService
import app.core.SecondaryWidget

import com.galrator.tv.yst.video.unite.ui.ModuleData
import com.galrator.tv.yst.video.unite.ui.PlayListBuilder

import kotlin.jvm.JvmOverloads

import tv.danmaku.biliplayerv2.service.PlayerServiceManager

class ProjectionPlayerControlWidget @JvmOverloads constructor(currentContext: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : PlayerUniteControlWidget(currentContext, attrs, defStyleAttr) {
    override var mProxy: SecondaryWidget<PanelConfig> = SettingWidgetProxy(this)
    /**
     * Always false, whatever the player's state.
     */
    val isBottomVideoTitleVisibly: Boolean
        get() = false
    /**
     * service stays null until the bind in onWidgetActive fills it.
     */
    val mSettingClient = PlayerServiceManager.Client<PlayerMenuService>()
    override fun refreshBottomList() {
        val list = PlayListBuilder.getPlayListFromCurrentVideo(getMPlayerContainer())
        // The bottom view is hidden when hasPlayList rejects the list and shown otherwise.
        if (!hasPlayList(list)) getMBottomView()?.visibility = View.GONE else getMBottomView()?.visibility = View.VISIBLE
        // Only ModuleData entries with at least one card reach the bottom view; a null list
        // yields null items.
        val part = list?.filter { it is ModuleData && it.listData?.listCards?.isNotEmpty() == true }
        getMBottomView()?.updateData(part, getMPlayerContainer())
        // The key-tip margin is updated after the bottom view's visibility may have changed.
        updateKeyTipMargin()
    }
    public override fun onControlVisibleChanged(visible: Boolean) {
        super.onControlVisibleChanged(visible)
        if (visible) updateProgressVisibility()
        else mSettingClient.service?.hideWidgetDelayed()
    }
    override fun onWidgetActive() {
        super.onWidgetActive()
        getMPlayerContainer()?.playerServiceManager?.bindService(
            PlayerServiceManager.ServiceDescriptor.obtain(
                PlayerMenuService::class.java
            ), mSettingClient
        )
    }
    override fun onWidgetInactive() {
        super.onWidgetInactive()
        getMPlayerContainer()?.playerServiceManager?.unbindService(
            PlayerServiceManager.ServiceDescriptor.obtain(
                PlayerMenuService::class.java
            ), mSettingClient
        )
    }
}

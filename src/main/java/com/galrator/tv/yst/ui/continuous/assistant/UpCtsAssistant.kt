/*
 * Defines the helper that loads up data for UpCtsFragment2, and create() returns UpCtsDelegate as
 * the implementation. Only bindFragment has to be implemented, since the loading and repository
 * hooks have empty default bodies. Fragments and activities are passed as WeakReference, so the
 * helper keeps no strong reference to them.
 */
package com.galrator.tv.yst.ui.continuous.assistant

import android.app.Activity
import android.view.View
import com.galrator.tv.yst.player.facade.viewmodel.PlayerDataRepository
import com.galrator.tv.yst.ui.continuous.fragment.UpCtsFragment2
import java.lang.ref.WeakReference

interface UpCtsAssistant {
    /**
     * Notified when a panel is shown or hidden; panelView may be null.
     */
    interface ControlListener {
        fun onPanelVisibilityChanged(show: Boolean, panelView: View?)
    }

    fun bindFragment(fragmentWrf: WeakReference<UpCtsFragment2>)

    fun loadUpsData(
        fragmentWrf: WeakReference<UpCtsFragment2>,
        title: String,
        autoPlayNum: Long,
        requestMode: Int,
        isAutoPlay: Boolean = false,
        isFromTouch: Boolean = false,
        isLive: Boolean = false
    ) {
    }

    fun attachPlayerRepository(
        fragmentWrf: WeakReference<UpCtsFragment2>,
        repository: PlayerDataRepository?
    ) {
    }

    fun loadUpVideos(
        fragmentWrf: WeakReference<UpCtsFragment2>,
        activityWrf: WeakReference<Activity>,
        mid: Long,
        autoPlayAid: Int,
        isAutoPlay: Boolean
    ) {
    }

    companion object {
        fun create(): UpCtsAssistant = UpCtsDelegate()
    }
}

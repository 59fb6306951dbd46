/*
 * Callbacks an ad player needs from its host screen: the activity, the player view, playback
 * state, and dismiss or finish actions.
 */
package com.galrator.tv.yst.support.ad

import android.app.Activity
import android.view.View

interface AdPlayHost {
    fun getActivity(): Activity?
    fun getPlayerView(): View?
    fun isPlaying(): Boolean
    fun dismissAd()
    fun showAdControls()
    fun finish(): Boolean
}

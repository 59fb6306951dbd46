/*
 * Mutable settings object handed to goPlay; CompatiblePlayerWrapper rewrites itemIndex and
 * progress on this same object each time it steps between episodes.
 */
package com.galrator.tv.yst.player.compatible

import android.app.Activity
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import com.galrator.tv.yst.api.video.PlayerExtraInfoParam
import com.galrator.tv.yst.api.video.PlayerForceParams
import com.galrator.tv.yst.player.facade.ACompatibleParam
import com.galrator.tv.yst.player.facade.INormalPlayerObserver
import com.galrator.tv.yst.player.facade.IVideoPreloadProvider
import com.vallevan.lib.LibViewIds

class AutoPlayParams : ACompatibleParam() {

    var activity: Activity? = null
    var observer: INormalPlayerObserver? = null
    var progressType: Int = 0
    var fragment: Fragment? = null
    /*剧集下标*/
    var itemIndex: Int = 0
    var hideDanmaku: Boolean = false
    var videoPreloadProvider: IVideoPreloadProvider? = null
    var enableDefaultPreloadStrategy = false
    var hideBufferingViewWhenPreparing = false
    var home: Boolean = false
    var extraInfoParam: PlayerExtraInfoParam? = null
    var autoProjectionNext: Boolean = false
    var hideBottomProgress = false
    var forbiddenPlayTip: Boolean = false

    var playerForceParams: PlayerForceParams? = null
    @IdRes
    var container: Int = LibViewIds.playerContainer

    /**
     * When CompatiblePlayerWrapper sets this, it is a saved position in seconds, or 0 when the
     * episode has none saved.
     */
    var progress: Long? = 0
}

/*
 * Holds one menu tab's state: its type, title, focus and selection positions, and a secondary list
 * that subclasses load. Each tab creates the MenuPanel shown for it and keeps the player data
 * repository and core service at hand.
 */
package com.galrator.tv.yst.player.facade.menu

import androidx.fragment.app.FragmentActivity
import com.galrator.tv.yst.player.facade.viewmodel.PlayerDataRepository
import com.galrator.tv.yst.player.facade.viewmodel.PlayerViewModel
import tv.danmaku.biliplayerv2.PlayerContainer
import tv.danmaku.biliplayerv2.service.IPlayerCoreService

abstract class MenuTab<T>(
    val external_type: Int,
    val title: String,
    var focusPos: Int,
    val mPlayerContainer: PlayerContainer,
    var selectedPos: Int = -1,
) {

    var secondaryList: List<T>? = null
    abstract fun loadSecondaryList(force: Boolean = false): List<T>?
    abstract fun createPanel(): MenuPanel

    /**
     * The container's context must be non-null and a FragmentActivity; otherwise the !! or the
     * cast throws while the tab is being constructed.
     */
    val dataRepository: PlayerDataRepository =
        PlayerViewModel.get(mPlayerContainer.context!! as FragmentActivity).playerDataRepository

    val playerCoreService: IPlayerCoreService = mPlayerContainer.playerCoreService

}

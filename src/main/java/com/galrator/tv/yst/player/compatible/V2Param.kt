/*
 * Bundles what the player needs to start: its container view, common data, an optional observer
 * and fragment, and player params that default to a new PlayerParamsV2.
 */
package com.galrator.tv.yst.player.compatible

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.galrator.tv.yst.player.facade.INormalPlayerObserver
import com.galrator.tv.yst.player.facade.IPlayerParam
import com.galrator.tv.yst.player.facade.data.CommonData
import tv.danmaku.biliplayerv2.PlayerParamsV2

data class V2Param(
    val container: ViewGroup,
    val data: CommonData,
    val observer: INormalPlayerObserver?,
    val params: PlayerParamsV2 = PlayerParamsV2(),
    val fragment: Fragment? = null,
) : IPlayerParam

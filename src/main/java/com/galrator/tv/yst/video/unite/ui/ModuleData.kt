package com.galrator.tv.yst.video.unite.ui

import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.api.Play
import tv.danmaku.biliplayerv2.PlayerContainer

/**
 * 模块数据：纵向列表数据、横向数据及其焦点位置、播放器容器等
 */
data class ModuleData(
    /**列表数据*/
    var listData: Play?,
    /**横向数据*/
    var horizontalData: MutableList<HorizontalPlayData>?,
    /**横向数据的焦点位置*/
    var horizontalPosition: Int = 0,
    /**播放器容器*/
    var playerContainer: PlayerContainer?,
    /**当前container的焦点位置*/
    var selectedPosition: Int = 0,
    /**当前container是否已上报曝光*/
    var exposureReported: Boolean,
    /**展示的卡片数据*/
    var displayCardData: AutoPlayCard?
) : SealedBase()

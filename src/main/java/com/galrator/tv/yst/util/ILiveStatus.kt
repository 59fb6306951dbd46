package com.galrator.tv.yst.util

import com.galrator.tv.yst.api.AutoPlayCard

interface ILiveStatus {

    /**
     * 直播播放
     * @param liveStatus 直播状态
     */
    fun livePlay(liveStatus: Int,autoPlayCard: AutoPlayCard)


    /**
     * 直播停播
     * @param toastTip 停播提示
     */
    fun liveStop(toastTip: String, liveStatus: Int)

    /**
     * 小窗口直播已结束，将转入回访视频
     */
    fun liveToVideo() {}
}

package tv.danmaku.biliplayerv2.service

import tv.danmaku.danmaku.external.DanmakuParams

interface IDanmakuParamsChangeObserver {
    fun onChanged(params: DanmakuParams)
}

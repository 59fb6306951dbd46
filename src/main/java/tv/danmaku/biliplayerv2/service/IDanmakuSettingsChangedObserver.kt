package tv.danmaku.biliplayerv2.service

import tv.danmaku.danmaku.external.DanmakuConfig
import tv.danmaku.danmaku.external.DanmakuParams

interface IDanmakuSettingsChangedObserver {
    /** One danmaku option changed; params holds the values now. */
    fun onParamChanged(name: DanmakuConfig.DanmakuOptionName, params: DanmakuParams)

    /** The settings were replaced as a whole (a new danmaku view reply). */
    fun clear()
}

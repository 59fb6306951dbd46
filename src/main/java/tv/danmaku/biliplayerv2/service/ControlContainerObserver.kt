package tv.danmaku.biliplayerv2.service

import tv.danmaku.biliplayerv2.ControlContainerType
import tv.danmaku.biliplayerv2.ScreenModeType

interface ControlContainerObserver {
    fun onControlContainerChanged(state: ControlContainerType, screenType: ScreenModeType)
}

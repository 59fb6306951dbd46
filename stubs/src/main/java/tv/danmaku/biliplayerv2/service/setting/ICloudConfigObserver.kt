// Stand-in for the player library's cloud settings observer (tv.danmaku.biliplayerv2.service.setting).
package tv.danmaku.biliplayerv2.service.setting

import tv.danmaku.biliplayerv2.utils.PlayerCloudConfig

interface ICloudConfigObserver {
    fun onCloudConfigChanged(config: PlayerCloudConfig?)
}

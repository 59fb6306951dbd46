// Stand-in for the player library's settings contract (tv.danmaku.biliplayerv2.service.setting): the user's player
// settings, kept across plays, and the server's settings for the playing video.
package tv.danmaku.biliplayerv2.service.setting

import tv.danmaku.biliplayerv2.service.IPlayerService
import tv.danmaku.biliplayerv2.utils.PlayerCloudConfig

interface IPlayerSettingService : IPlayerService {
    fun getBoolean(key: String, def: Boolean): Boolean

    fun putBoolean(key: String, value: Boolean)

    fun getInt(key: String, def: Int): Int

    fun putInt(key: String, value: Int)

    fun getFloat(key: String, def: Float): Float

    fun putFloat(key: String, value: Float)

    fun getString(key: String, def: String): String

    fun putString(key: String, value: String)

    fun getCloudConfig(): PlayerCloudConfig?

    fun setCloudConfig(config: PlayerCloudConfig?)

    fun addCloudConfigObserver(observer: ICloudConfigObserver)

    fun removeCloudConfigObserver(observer: ICloudConfigObserver)
}

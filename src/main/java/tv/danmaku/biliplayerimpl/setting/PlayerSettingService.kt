package tv.danmaku.biliplayerimpl.setting

import android.content.Context
import android.content.SharedPreferences
import tv.danmaku.biliplayerv2.PlayerContainer
import tv.danmaku.biliplayerv2.PlayerSharingBundle
import tv.danmaku.biliplayerv2.service.setting.ICloudConfigObserver
import tv.danmaku.biliplayerv2.service.setting.IPlayerSettingService
import tv.danmaku.biliplayerv2.utils.PlayerCloudConfig
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The user's player settings, kept in the app's preferences so they last across plays, and the server's settings
 * of the playing video.
 */
class PlayerSettingService : IPlayerSettingService {
    private lateinit var preferences: SharedPreferences
    private var cloudConfig: PlayerCloudConfig? = null
    private val cloudObservers = CopyOnWriteArrayList<ICloudConfigObserver>()

    override fun bindPlayerContainer(playerContainer: PlayerContainer) {
        preferences = playerContainer.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
    }

    override fun onStart(bundle: PlayerSharingBundle?) {}

    override fun onStop() {
        cloudObservers.clear()
    }

    override fun getBoolean(key: String, def: Boolean): Boolean = preferences.getBoolean(key, def)

    override fun putBoolean(key: String, value: Boolean) = preferences.edit().putBoolean(key, value).apply()

    override fun getInt(key: String, def: Int): Int = preferences.getInt(key, def)

    override fun putInt(key: String, value: Int) = preferences.edit().putInt(key, value).apply()

    override fun getFloat(key: String, def: Float): Float = preferences.getFloat(key, def)

    override fun putFloat(key: String, value: Float) = preferences.edit().putFloat(key, value).apply()

    override fun getString(key: String, def: String): String = preferences.getString(key, def) ?: def

    override fun putString(key: String, value: String) = preferences.edit().putString(key, value).apply()

    override fun getCloudConfig(): PlayerCloudConfig? = cloudConfig

    override fun setCloudConfig(config: PlayerCloudConfig?) {
        cloudConfig = config
        cloudObservers.forEach { it.onCloudConfigChanged(config) }
    }

    override fun addCloudConfigObserver(observer: ICloudConfigObserver) {
        if (!cloudObservers.contains(observer)) cloudObservers.add(observer)
    }

    override fun removeCloudConfigObserver(observer: ICloudConfigObserver) {
        cloudObservers.remove(observer)
    }

    companion object {
        const val PREFS = "bili_player_settings"
    }
}

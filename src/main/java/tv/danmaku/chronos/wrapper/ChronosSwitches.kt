/*
 * Reports a scene and business type that stay at their unknown defaults, and answers feature
 * checks from the A/B config.
 */
package tv.danmaku.chronos.wrapper

import com.bilibili.lib.blconfig.ConfigManager

class ChronosSwitches {

    private var scene = SceneType.SCENE_UNKNOWN

    private var bizType = BizType.BIZ_UNKNOWM

    fun setDebug(debug: Boolean) {

    }

    fun getBizType(): BizType = bizType

    fun getScene(): SceneType = scene

    fun isFeatureEnabled(key: String): Boolean {
        // This key is always enabled without consulting the config.
        if (key == "\$enable_dfm_feature\$") {
            return true
        }
        // A key the config has no value for counts as enabled.
        return ConfigManager.ab().get(key) ?: true
    }

}

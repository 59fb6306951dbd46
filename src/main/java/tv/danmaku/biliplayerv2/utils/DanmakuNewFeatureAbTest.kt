/*
 * Reads the dm_interaction_bubble AB flag, and treats a missing value as enabled.
 */
package tv.danmaku.biliplayerv2.utils

import com.bilibili.lib.blconfig.ConfigManager

object DanmakuNewFeatureAbTest {
  fun enableNewFeature(): Boolean {
    return ConfigManager.ab().get("dm_interaction_bubble", true) ?: true
  }
}

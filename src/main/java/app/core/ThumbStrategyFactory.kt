/*
 * Chooses the ThumbnailCacheHelper from the config "playerbusiness.thumb", which defaults to "2".
 * A value of "2" gives PlayerLifecycleWidget, and anything else gives PlaybackEventAdapter.
 */
package app.core

import com.bilibili.lib.blconfig.ConfigManager

class ThumbStrategyFactory {
    companion object{
        fun create(): ThumbnailCacheHelper {
            val config = ConfigManager.config().get("playerbusiness.thumb", "2")
            return if(config == "2"){
                PlayerLifecycleWidget()
            }else{
                PlaybackEventAdapter()
            }
        }
    }
}

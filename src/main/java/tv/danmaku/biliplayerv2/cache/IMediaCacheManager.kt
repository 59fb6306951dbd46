/*
 * Declares the cache manager that is bound to a player container, preloads by a strategy, and
 * builds and looks up CachedSource entries by playable params.
 */
package tv.danmaku.biliplayerv2.cache

import com.bilibili.lib.media.resource.MediaResource

import tv.danmaku.biliplayerv2.PlayerContainer
import tv.danmaku.biliplayerv2.service.Video

public interface IMediaCacheManager {

    public fun bindPlayerContainer(playerContainer: PlayerContainer)

    public fun unbindPlayerContainer()

    public fun preload(preloadStrategy: IMediaPreloadStrategy)

    public fun getCachedSource(playableParams: Video.PlayableParams): CachedSource?

    public fun buildCacheSource(playableParams: Video.PlayableParams, mediaResource: MediaResource): CachedSource

    public fun clear()

    public object Factory {
        // Built lazily on first access, and every later access returns that same instance.
        public val INSTANCE: IMediaCacheManager by lazy {
            app.core.MediaCacheManager()
        }
    }
}

/*
 * Builds two shared BThreadPoolExecutor instances, one for player work and one for preload,
 * through one helper with highPriority false; both are created once, when the object first
 * initializes.
 */
package tv.danmaku.videoplayer.coreV2.thread

import com.bilibili.droid.thread.BThreadPoolExecutor

/**
 * @desc： used to provide thread factory for player.
 */
internal object ThreadFactoryManager {

    /**
     * Each call returns a new executor, so callers share one only through the fields below.
     */
    @JvmStatic
    private fun createThreadFactory(name: String, highPriority: Boolean): BThreadPoolExecutor {
        return BThreadPoolExecutor(name)
                .highPriority(highPriority)
    }

    @JvmStatic
    val playerWorkThreadFactory: BThreadPoolExecutor = createThreadFactory("playerv2", false)

    @JvmStatic
    val preloadThreadFactory: BThreadPoolExecutor = createThreadFactory("preload", false)
}

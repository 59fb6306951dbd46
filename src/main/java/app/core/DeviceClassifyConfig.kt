/*
 * Holds memory and image-fallback tuning values, read once from remote config when the object
 * initializes, each with a built-in default for an absent key. The size strategies load lazily
 * through FallbackStrategyLoader on first access, which uses three default memory tiers when
 * nothing is configured.
 */
package app.core

import com.bilibili.lib.blconfig.ConfigManager
import com.galrator.tv.yst.memory.bean.fallback.SizeStrategy

object DeviceClassifyConfig {
    val bitmapRgb565Threshold: Int
    val largeMemThreshold: Int
    val fallbackStrategies: List<SizeStrategy>? by lazy { FallbackStrategyLoader() }
    val fallbackRgb565ImgSizeRate: Float
    val fallbackSizeImgSizeRate: Float
    val fallbackSizeRate: Float

    // Built-in memory tiers, used when no strategy is configured remotely
    private fun createDefaultStrategies(): ArrayList<SizeStrategy> {
        // The tiers are contiguous, 0–819, 819–1331 and 1331–1843, with the rate rising 0.7, 0.8,
        // 0.9. No tier extends past 1843.
        val strategies: ArrayList<SizeStrategy> = ArrayList(3)
        SizeStrategy().apply {
            startMemory = 0
            endMemory = 819
            rate = 0.7f
        }.let { strategies.add(it) }

        SizeStrategy().apply {
            startMemory = 819
            endMemory = 1331
            rate = 0.8f
        }.let { strategies.add(it) }

        SizeStrategy().apply {
            startMemory = 1331
            endMemory = 1843
            rate = 0.9f
        }.let { strategies.add(it) }
        return strategies
    }

    /**
     * Builds a new list on each call, so callers get their own copy.
     */
    fun getDefaultStrategies() = createDefaultStrategies()

    init {
        // A present value that isn't numeric makes toFloat or toInt throw here, inside object
        // initialization.
        fallbackSizeRate = ConfigManager.config().get("performance.fallback_size_rate")?.toFloat() ?: 0.5f
        fallbackSizeImgSizeRate = ConfigManager.config().get("performance.fallback_size_img_size_rate")?.toFloat() ?: 0.5f
        fallbackRgb565ImgSizeRate = ConfigManager.config().get("performance.fallback_rgb565_img_size_rate")?.toFloat() ?: 0.25f
        bitmapRgb565Threshold = ConfigManager.config().get("performance.bitmap_rgb565_threshold")?.toInt() ?: 1600
        largeMemThreshold = ConfigManager.config().get("performance.large_mem_threshold")?.toInt() ?: 3000
    }
}

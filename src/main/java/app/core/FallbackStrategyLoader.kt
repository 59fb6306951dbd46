/*
 * Builds the fallback size strategies by parsing a JSON array from remote config into SizeStrategy
 * objects. When the value is null or empty it uses DeviceClassifyConfig's defaults instead.
 */
package app.core

import com.alibaba.fastjson.JSON
import com.bilibili.lib.blconfig.ConfigManager
import com.galrator.tv.yst.memory.bean.fallback.SizeStrategy
import tv.danmaku.android.log.BLog

internal object FallbackStrategyLoader {
    operator fun invoke(): List<SizeStrategy>? {
        var strategies: List<SizeStrategy>? = null
        try {
            val strategy = ConfigManager.config().get(
                "performance.bitmap_size_fallback_strategy"
            )
            BLog.i("DeviceClassifyConfig", "strategy: $strategy")
            strategies = if (strategy.isNullOrEmpty()) {
                DeviceClassifyConfig.getDefaultStrategies()
            } else {
                JSON.parseArray(
                    strategy,
                    SizeStrategy::class.java
                )
            }
        } catch (e: Exception) {
            // A failed read or parse is only logged, and the loader returns null rather than the
            // defaults.
            BLog.i("DeviceClassifyConfig", "e: $e")
            e.printStackTrace()
        }
        return strategies
    }
}

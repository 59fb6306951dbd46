/*
 * Holds a send interval and a batch size, set once from the runtime config at construction, and
 * backs them off after a forced send or a congested one. Callers read intervalMs and batchSize.
 * getSendsPerWindow divides a window length by the current interval. Each adjustOnResult call that
 * gets past its threshold check grows the interval by the base plus random jitter, while it is
 * still below the maximum. It also halves batchSize once if that is above the target.
 */
package com.bilibili.lib.neuron.internal.traffic

import com.bilibili.lib.neuron.util.NeuronRuntimeHelper
import tv.danmaku.android.log.BLog
import java.util.Random

internal class TrafficPolicy {

    private val config = NeuronRuntimeHelper.getInstance().getConfig()

    private val baseIntervalMs: Long = (config.baseIntervalSec) * 1000L
    private val maxIntervalMs: Long = (config.maxIntervalSec) * 1000L
    /**
     * Starts at the base interval; nothing in this class ever lowers it.
     */
    var intervalMs: Long = baseIntervalMs
        private set

    /** 初始/保守 batch 大小 */
    private val initialBatchSize: Int = config.initialBatchSize
    /**
     * Changes only on a forced result, when it is raised to the ceiling.
     */
    private var targetBatchSize: Int = config.targetBatchSize
    /** 允许增加到的目标 batch 大小 */
    private val ceilingBatchSize: Int = config.ceilingBatchSize
    /**
     * Starts at the initial size and can only shrink, by halving.
     */
    var batchSize: Int = initialBatchSize
        private set

    /** 拥塞 level 阈值 */
    private val congestionThreshold: Int = config.congestionThreshold

    /** 用于抖动计算的上限 */
    private val jitterBound: Int = (baseIntervalMs / 2).toInt()

    init {
        val enabledSetting = config.enabled
        BLog.i("neuron.traffic", "Traffic policy initial interval=$intervalMs, batchSize=$batchSize")
    }

    /**
     * 在一个时间窗内（较大窗口）计算应划分多少次发送（至少 1）
     */
    fun getSendsPerWindow(): Int {
        return try {
            val windowMs = getTimeWindowMs()
            // With a 10 s window and a 3000 ms interval this gives 3 sends. A 15000 ms interval
            // gives 0, which becomes 1. An interval of 0 throws ArithmeticException, and the catch
            // block returns 1.
            val slices = (windowMs / intervalMs).toInt()
            if (slices > 0) slices else 1
        } catch (e: Exception) {
            BLog.e("neuron.traffic", e.toString())
            1
        }
    }

    private fun getTimeWindowMs(): Long {
        // A missing or non-numeric setting falls back to 10 seconds.
        val seconds = NeuronRuntimeHelper.getInstance().getIntervalSeconds()?.toIntOrNull() ?: 10
        return (seconds) * 1000L
    }

    /**
     * 根据本次发送是否被拥塞（以及是否为 forced）来调整策略
     *
     * @param isForced 强制刷新
     * @param congestionLevel 拥塞级别
     */
    fun adjustOnResult(isForced: Boolean, congestionLevel: Int) {
        // A non-forced result below the threshold leaves the interval and batch size
        // unchanged.
        if (!isForced && congestionLevel < congestionThreshold) {
            return
        }
        if (isForced) {
            // Raising the target means a forced send stops the halving sooner.
            targetBatchSize = ceilingBatchSize
        }

        // 如果当前间隔小于最大允许间隔，则按基间隔累计增加并附加随机抖动
        if(intervalMs < maxIntervalMs) {
            intervalMs += baseIntervalMs
            // For example, with a 5000 ms base the interval grows by 5000 plus 0 to 2499 ms.
            // Because it is checked only before adding, it can end up above the maximum.
            intervalMs += Random().nextInt(jitterBound)
        }

        // 如果当前 batchSize 超出目标 batchSize，则按一半回退
        if(batchSize > targetBatchSize) {
            // Integer halving happens once per call: 25 becomes 12.
            batchSize /= 2
        }

        BLog.w("neuron.traffic", "Traffic policy updated by congestion interval=$intervalMs, batchSize=$batchSize")
    }
}

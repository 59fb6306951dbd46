/*
 * Detects main-thread stalls through a process-wide singleton: init stores the config and builds
 * the stack and CPU samplers, and start posts a BlockFrameCallBack to the Choreographer. Each
 * block the callback reports is turned into BlockInfo text and passed to the configured listener.
 * While monitoring is on, activity counts from FrameTracerScene set the callback's foreground
 * state. Call init before start or stop, because the lazily built callback reads mBlockConfig on
 * first use.
 */
package com.galrator.yst.blockInspector

import android.app.Application
import android.os.Looper
import android.util.Log
import android.view.Choreographer
import com.galrator.yst.blockInspector.config.BlockConfig
import com.galrator.yst.blockInspector.sample.CpuSample
import com.galrator.yst.blockInspector.sample.StackSample
import kotlin.LazyThreadSafetyMode
import kotlin.jvm.JvmStatic

class BlockInspector private constructor() {

    var application: Application? = null
    /**
     * Set only by init, and reading it earlier throws; this is why start and stop check isInit
     * before touching blockFrameCallBack.
     */
    lateinit var mBlockConfig: BlockConfig
    var stackSample: StackSample? = null
    var cpuSample: CpuSample? = null
    private var isInit: Boolean = false

    private fun initCpuSample(blockConfig: BlockConfig) {
        cpuSample = CpuSample(3, blockConfig.sampleInterval)
    }

    private fun initStackSample(blockConfig: BlockConfig) {
        // Samples the main looper's thread, so the stack entries show what the UI thread was doing
        // during a block.
        stackSample = StackSample(Looper.getMainLooper().thread, 8, blockConfig.sampleInterval)
    }

    fun init(application: Application?, config: BlockConfig): BlockInspector {
        this.application = application
        mBlockConfig = config
        initStackSample(config)
        initCpuSample(config)
        isInit = true
        // The callback receives the number of started activities; more than zero means foreground.
        FrameTracerScene.init(application) {
            if (mMonitorStarted) {
                blockFrameCallBack.setForeground(it > 0)
            }
        }
        // The constructor is private, so this returns the same singleton that init was called on.
        return newInstance()
    }

    /**
     * Built on first access, which happens in start or in the foreground callback once monitoring
     * has started, so the thresholds come from the config given to init.
     */
    private val blockFrameCallBack: BlockFrameCallBack by lazy {
        BlockFrameCallBack(
            object : BlockFrameCallBack.BlockListener {
                override fun onDowngradeTopSpeed(type: Int) {
                    Log.i(TAG, "onDowngradeTopSpeed: type=$type")
                    mBlockConfig.blockListener.onDowngradeTopSpeed(type)
                }

                override fun onBlock(startTimestamp: Long, endTimestamp: Long) {
                    val threadStackEntries =
                        stackSample?.getThreadStackEntries(startTimestamp, endTimestamp)
                    // Both lookups cover only the block's own time window; without a stack sampler
                    // the count falls back to 0.
                    val stackCount = stackSample?.getStackCount(startTimestamp, endTimestamp) ?: 0

                    val blockInfo =
                        BlockInfo.Builder()
                            .setApplication(application)
                            .setThreadStackEntries(threadStackEntries)
                            .setRecentCpuRate(cpuSample?.getCpuRateInfo() ?: "")
                            .build()
                    val stringInfo = blockInfo.flushString()
                    // For example, a block from 5000 to 5800 ms lasts 800 ms and is reported,
                    // while one lasting 12000 ms is dropped.
                    val blockTime = endTimestamp - startTimestamp
                    if (blockTime <= MAX_BLOCK_TIME_COST) {
                        mBlockConfig.blockListener.onBlock(
                            FrameTracerScene.toString(),
                            blockTime,
                            stringInfo.toString(),
                            stackCount
                        )
                    }
                }
            },
            mBlockConfig.blockThreshold,
            mBlockConfig.blockDowngradeThreshold,
            mBlockConfig.twoBlockDowngradeThreshold,
            mBlockConfig.isNeedSampling
        )
    }

    private var mMonitorStarted = false

    fun start() {
        if (!mMonitorStarted && isInit) {
            mMonitorStarted = true
            blockFrameCallBack.loop()
            Choreographer.getInstance().postFrameCallback(blockFrameCallBack)
        } else {
            Log.i(TAG, "BlockInspector not init or has start!")
        }
    }

    fun stop() {
        if (!isInit) {
            Log.i(TAG, "BlockInspector not init!")
            return
        }
        // Clearing the flag first stops foreground updates from FrameTracerScene reaching the
        // callback; here the callback is only told loop(false) and is not removed from the
        // Choreographer.
        mMonitorStarted = false
        blockFrameCallBack.loop(false)
    }

    companion object {
        @JvmStatic
        fun newInstance(): BlockInspector {
            return instance
        }

        /**
         * SYNCHRONIZED means concurrent first calls from any thread create just one instance.
         */
        private val instance: BlockInspector by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            BlockInspector()
        }

        val TAG = "BlockInspector"

        // Blocks lasting longer than this (in ms) are not reported.
        internal var MAX_BLOCK_TIME_COST = 10000
    }
}

/*
 * Holds fixed block-detection settings and the listener to notify; the nested Builder gives
 * defaults for every value except the listener, which callers must pass.
 */
package com.galrator.yst.blockInspector.config

class BlockConfig(val blockThreshold: Long, val blockDowngradeThreshold: Long, val twoBlockDowngradeThreshold: Long, val sampleInterval: Long, val isNeedSampling: Boolean, val blockListener: BlockListener) {

    /**
     * Callback that receives block reports and downgrade notices; a report carries its scene,
     * duration, stack text and stack count, and a notice carries an integer type.
     */
    interface BlockListener {

        fun onBlock(scene: String, blockTime: Long, stackInfo: String, stackCount: Int)
        fun onDowngradeTopSpeed(type: Int)
    }

    class Builder(
        var mBlockThreashold: Long = 3000,
        var mBlockDowngradeThreshold: Long = 8000,
        var mTwoBlockDowngradeThreshold: Long = 3000,
        var mSampleInterval: Long = 600,
        val mIsNeedSampling: Boolean = true,
        var mBlockListener: BlockListener
    ) {

        fun build(): BlockConfig {
            return BlockConfig(
                mBlockThreashold,
                mBlockDowngradeThreshold,
                mTwoBlockDowngradeThreshold,
                mSampleInterval,
                mIsNeedSampling,
                mBlockListener
            )
        }
    }
}

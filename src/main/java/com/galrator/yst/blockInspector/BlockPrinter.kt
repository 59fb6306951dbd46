/*
 * Times the span between alternating non-empty println calls. The first call of a pair records the
 * start time and starts stack sampling. The second stops sampling and, if the span exceeds
 * blockThreshold, posts the start and end times to the listener on the log handler thread.
 */
package com.galrator.yst.blockInspector

import android.util.Printer
import com.galrator.yst.common.thread.HandlerThreadFactory

class BlockPrinter(var blockListener: BlockListener, var blockThreshold: Long) :
    Printer {
    var mStartTimestamp: Long = 0
    private var mPrintingStarted = false

    interface BlockListener {
        fun onBlockCallBack(startTimestamp: Long, endTimestamp: Long)
    }

    override fun println(x: String?) {
        // Null or empty lines are skipped, so they cannot flip the start/end pairing.
        if (x.isNullOrEmpty()) {
            return
        }
        if (!mPrintingStarted) {
            mStartTimestamp = System.currentTimeMillis()
            mPrintingStarted = true
            startDump()
        } else {
            val endTimestamp = System.currentTimeMillis()
            mPrintingStarted = false
            stopDump()
            if (isBlock(endTimestamp)) {
                notifyBlock(mStartTimestamp, endTimestamp)
            }
        }
    }

    private fun notifyBlock(startTimestamp: Long, endTimestamp: Long) {
        HandlerThreadFactory.logTheadHandler?.post {
            blockListener.onBlockCallBack(startTimestamp, endTimestamp)
        }
    }

    private fun isBlock(endTimestamp: Long): Boolean {
        // The comparison is strict: with a 100 ms threshold, a 100 ms span is not a block, but a
        // 101 ms span is.
        return endTimestamp - mStartTimestamp > blockThreshold
    }

    private fun startDump() {
        BlockInspector.newInstance().stackSample?.start()
    }

    private fun stopDump() {
        BlockInspector.newInstance().stackSample?.stop()
    }
}

/*
 * Detects UI stalls by timing consecutive Choreographer frames. Each doFrame stops the samplers
 * started after the previous frame, checks the frame gap, then restarts the samplers and re-posts
 * itself. Reports and downgrade checks run on the log handler thread.
 */
package com.galrator.yst.blockInspector

import android.os.Debug
import com.galrator.yst.common.thread.HandlerThreadFactory
import java.util.concurrent.atomic.AtomicBoolean
import android.view.Choreographer

class BlockFrameCallBack(var blockListener: BlockListener, var blockThreshold: Long,
			 var blockDowngradeThreshold: Long = 8000, var twoBlockDowngradeThreshold: Long = 3000, var isNeedSampling: Boolean = true) : Choreographer.FrameCallback {
	
	private var mStartTimeMillis: Long = 0
	private var mEndTimeMillis: Long = 0
	private var mLastTimestamp: Long = 0
	private val loop = AtomicBoolean(true)
	private var isForeground = true
	
	private var mLastStartTimeMillis = 0L
	private var mLastBlockTimeMillis = 0L
	
	fun setForeground(foreground: Boolean) {
		isForeground = foreground
	}
	
	private fun isBlock(time: Long): Boolean {
		// Frame times are in nanoseconds, while blockThreshold is in milliseconds. Example: a gap
		// of 250,000,000 ns becomes 250 ms, which is a block when blockThreshold is 200. A zero
		// mLastTimestamp never counts as a block.
		return mLastTimestamp > 0 && (time - mLastTimestamp) * 1e-6f > blockThreshold
	}
	
	fun loop(open: Boolean = true) {
		loop.set(open)
	}
	
	/**
	 * Returns 1 for one long block, 2 for a close pair, and 0 otherwise. Example with defaults: a
	 * 3500 ms block at 10,000 is recorded. A 3200 ms block at 40,000 then comes 30,000 ms later,
	 * and both reach 3000, so the result is 2. Any 0 result overwrites the recorded block.
	 */
	private fun needDowngrade(startTime: Long, endTime: Long): Int {
		val time = endTime - startTime
		if (time >= blockDowngradeThreshold) {
			//卡顿时长达到降级阈值,直接降级
			return 1
		} else {
			//60s内卡顿两次，且两次卡顿都不小于阈值，直接降级
			if (mLastStartTimeMillis > 0 && startTime - mLastStartTimeMillis <= 60000
					&& time >= twoBlockDowngradeThreshold && mLastBlockTimeMillis >= twoBlockDowngradeThreshold) {
				return 2
			} else {
				mLastStartTimeMillis = startTime
				mLastBlockTimeMillis = time
				return 0
			}
		}
	}
	
	private fun notifyBlock(startTime: Long, endTime: Long) {
		if (Debug.isDebuggerConnected()) {
			return
		}
		val logTheadHandler = HandlerThreadFactory.getLogTheadHandler()
		logTheadHandler?.post {
			if (isNeedSampling) {
				blockListener.onBlock(startTime, endTime)
			}
			val downgrade = needDowngrade(startTime, endTime)
			if (downgrade > 0) {
				blockListener.onDowngradeTopSpeed(downgrade)
				mLastStartTimeMillis = 0
				mLastBlockTimeMillis = 0
			}
		}
	}
	
	private fun reset() {
		mLastTimestamp = 0
		mStartTimeMillis = 0
		mEndTimeMillis = 0
	}
	
	private fun startDump() {
		mStartTimeMillis = System.currentTimeMillis()
		if (isNeedSampling) {
			BlockInspector.newInstance().stackSample?.start()
			BlockInspector.newInstance().cpuSample?.start()
		}
	}
	
	private fun stopDump() {
		if (isNeedSampling) {
			BlockInspector.newInstance().stackSample?.stop()
			BlockInspector.newInstance().cpuSample?.stop()
		}
	}
	
	interface BlockListener {
		fun onBlock(startTime: Long, endTime: Long)
		
		fun onDowngradeTopSpeed(type: Int)
	}
	
	override fun doFrame(frameTimeNanos: Long) {
		stopDump()
		if (!loop.get()) return
		if (isForeground) {
			if (isBlock(frameTimeNanos)) {
				// mStartTimeMillis was set by the previous frame's startDump, so the span covers
				// the stalled frame in wall-clock time.
				mEndTimeMillis = System.currentTimeMillis()
				notifyBlock(mStartTimeMillis, mEndTimeMillis)
			}
			mLastTimestamp = frameTimeNanos
			startDump()
		} else {
			// Clearing the last timestamp means the first frame back in the foreground is never
			// counted as a block.
			reset()
		}
		// When loop is false, the early return skips this re-post and ends the chain. Calling
		// loop(true) alone does not restart it.
		Choreographer.getInstance().postFrameCallback(this)
	}
}

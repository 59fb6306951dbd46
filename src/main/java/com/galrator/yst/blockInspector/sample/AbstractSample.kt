/*
 * Runs doSample again and again on the handler from HandlerThreadFactory. start posts a runnable
 * after mSampleInterval, and the runnable samples and reposts itself while the flag stays set.
 * stop clears the flag and removes any pending post.
 */
package com.galrator.yst.blockInspector.sample

import com.galrator.yst.common.thread.HandlerThreadFactory

import java.util.concurrent.atomic.AtomicBoolean

abstract class AbstractSample(var mSampleInterval: Long) {
    private val DEFAULT_SAMPLE_INTERVAL: Long = 300
    private var mShouldSample = AtomicBoolean(false)
    private val runnable: Runnable = object : Runnable {
        override fun run() {
            doSample()
            // The flag is checked under the same lock that stop takes, so a stop that lands during
            // doSample keeps this run from rescheduling.
            synchronized(mShouldSample) {
                if (mShouldSample.get()) {
                    HandlerThreadFactory.getLoopTheadHandler()?.removeCallbacks(this)
                    HandlerThreadFactory.getLoopTheadHandler()?.postDelayed(this, mSampleInterval)
                }
            }
        }
    }

    init {
        // DEFAULT_SAMPLE_INTERVAL is declared above this block, so it already holds 300 here; a
        // zero interval would otherwise repost with no delay.
        if (mSampleInterval == 0L) {
            mSampleInterval = DEFAULT_SAMPLE_INTERVAL
        }
    }

    open fun start() {
        if (mShouldSample.get()) {
            return
        }

        synchronized(mShouldSample) {
            mShouldSample.set(true)
            HandlerThreadFactory.getLoopTheadHandler()?.removeCallbacks(runnable)
            HandlerThreadFactory.getLoopTheadHandler()?.postDelayed(runnable, mSampleInterval)
        }
    }

    fun stop() {
        if (!mShouldSample.get()) {
            return
        }

        synchronized(mShouldSample) {
            mShouldSample.set(false)
            HandlerThreadFactory.getLoopTheadHandler()?.removeCallbacks(runnable)
        }
    }

    abstract fun doSample()
}

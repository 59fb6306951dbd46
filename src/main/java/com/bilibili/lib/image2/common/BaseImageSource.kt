package com.bilibili.lib.image2.common

import com.bilibili.lib.image2.bean.ImageDataSource
import com.bilibili.lib.image2.bean.ImageDataSubscriber

/**
 * An ImageDataSource that the request behind it fills in through notifyResult, notifyFailure and
 * notifyProgress. Subscribers are called on the thread that notifies.
 */
abstract class BaseImageSource<T>(override val identityId: String) : ImageDataSource<T> {

    private val subscribers = ArrayList<ImageDataSubscriber<T>>()
    private var closed = false
    private var finished = false
    private var value: T? = null
    private var failure: Throwable? = null
    private var progressValue = 0f

    abstract fun sourceName(): String

    override val isClosed: Boolean
        @Synchronized get() = closed

    override val isFinished: Boolean
        @Synchronized get() = finished

    override val result: T?
        @Synchronized get() = value

    override val failureCause: Throwable?
        @Synchronized get() = failure

    override val progress: Float
        @Synchronized get() = progressValue

    override fun subscribe(subscriber: ImageDataSubscriber<T>) {
        val outcome = synchronized(this) {
            if (closed) return
            subscribers.add(subscriber)
            when {
                failure != null -> 1
                finished || value != null -> 2
                else -> 0
            }
        }
        when (outcome) {
            1 -> subscriber.onFailure(this)
            2 -> subscriber.onResult(this)
        }
    }

    /**
     * isLast false is an intermediate result (a progressive one); the source stays open for more.
     */
    fun notifyResult(value: T?, isLast: Boolean) {
        val targets = synchronized(this) {
            if (closed || finished) return
            this.value = value
            if (isLast) {
                finished = true
                progressValue = 1f
            }
            subscribers.toList()
        }
        targets.forEach { it.onResult(this) }
    }

    fun notifyFailure(throwable: Throwable) {
        val targets = synchronized(this) {
            if (closed || finished) return
            failure = throwable
            finished = true
            subscribers.toList()
        }
        targets.forEach { it.onFailure(this) }
    }

    fun notifyProgress(progress: Float) {
        val targets = synchronized(this) {
            if (closed || finished || progress <= progressValue) return
            progressValue = progress
            subscribers.toList()
        }
        targets.forEach { it.onProgressUpdate(this) }
    }

    /**
     * Closing an unfinished source cancels it for its subscribers.
     */
    override fun close(): Boolean {
        val targets = synchronized(this) {
            if (closed) return false
            closed = true
            val cancelled = if (finished) emptyList() else subscribers.toList()
            subscribers.clear()
            cancelled
        }
        targets.forEach { it.onCancellation(this) }
        return true
    }
}

package com.bilibili.lib.image2.bean

/**
 * The outcome of an image request made without a view (a drawable to acquire, a preload): its
 * result, failure and progress, handed to the subscribers.
 */
interface ImageDataSource<T> {
    val identityId: String
    val isClosed: Boolean
    val isFinished: Boolean
    val result: T?
    val failureCause: Throwable?
    val progress: Float

    /**
     * Returns false when the source was already closed.
     */
    fun close(): Boolean

    /**
     * A subscriber that comes after the outcome is told of it at once.
     */
    fun subscribe(subscriber: ImageDataSubscriber<T>)
}

/*
 * Manages when image data sources are closed so subclasses only supply the two hooks. Failure
 * always closes the source, a result closes it only once it is finished, and cancellation leaves
 * it open.
 */
package com.bilibili.lib.image2.bean

import com.bilibili.lib.image2.BiliImageLogger

abstract class BaseImageDataSubscriber<T> : ImageDataSubscriber<T> {

    override fun onFailure(dataSource: ImageDataSource<T>) {
        val identityId = dataSource.identityId
        // The close sits in finally, so the source is released even when the hook throws.
        try {
            onFailureImpl(dataSource)
        } finally {
            BiliImageLogger.logInfo(TAG, "{$identityId} dataSource close in onFailure")
            dataSource.close()
        }
    }

    protected abstract fun onFailureImpl(dataSource: ImageDataSource<T>?)

    override fun onResult(dataSource: ImageDataSource<T>) {
        val identityId = dataSource.identityId
        // Read before the hook runs, so an intermediate result keeps the source open for results
        // that follow.
        val isFinished = dataSource.isFinished
        try {
            onNewResultImpl(dataSource)
        } finally {
            if (isFinished) {
                BiliImageLogger.logDebug(TAG, "{$identityId} dataSource close in onResult")
                dataSource.close()
            }
        }
    }

    protected abstract fun onNewResultImpl(dataSource: ImageDataSource<T>?)

    override fun onCancellation(dataSource: ImageDataSource<T>) {
        //no-op
    }

    companion object {
        private const val TAG = "BaseImageDataSubscriber"
    }
}

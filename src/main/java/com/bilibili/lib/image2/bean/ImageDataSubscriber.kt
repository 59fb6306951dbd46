package com.bilibili.lib.image2.bean

/**
 * Told of an ImageDataSource's outcome.
 */
interface ImageDataSubscriber<T> {
    fun onResult(dataSource: ImageDataSource<T>)

    fun onFailure(dataSource: ImageDataSource<T>)

    fun onCancellation(dataSource: ImageDataSource<T>)

    fun onProgressUpdate(dataSource: ImageDataSource<T>) {}
}

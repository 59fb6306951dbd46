package com.bilibili.app.comm.bh

/**
 * Told of each URL a web view is asked to load, before any interceptor decides on it.
 */
interface WebBehaviorObserver {
    fun onLoadUrl(url: String)
}

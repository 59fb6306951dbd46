/*
 * Exposes one config type through Contract. Values come from the source function, while versions
 * and key changes come from TypeConfigStore, and version strings go to PatchManager. getAsync
 * emits the current value and then reads it again each time that key changes, skipping repeats.
 */
package com.bilibili.lib.blconfig.internal

import com.bilibili.lib.blconfig.Contract
import rx.Observable
import rx.functions.Func1
import rx.schedulers.Schedulers

class TypedConfig<T>(private val source: (String, T?) -> T?,
                     private val worker: PatchManager,
                     val context: TypeConfigStore) : Contract<T?> {
    override fun getVersionObservable(): Observable<Long> {
        return context.observeHeaderVersion()
    }

    override fun onVersion(version: String?) {
        worker.onVersionChanged(version)
    }

    override fun getVersion(): Long {
        return context.getHeaderVersion()
    }

    override fun getHeaderName(): String {
        return context.type.headerName
    }

    override fun getKeyObservable(): Observable<String> {
        return context.keyPublisher
    }

    /**
     * Runs on the io scheduler. The first read finishes before key changes are followed, and the
     * stream stays open until unsubscribed.
     */
    override fun getAsync(key: String, defValue: T?): Observable<T?> {
        return Observable
                .fromCallable {
                    return@fromCallable get(key, defValue)
                }
                .concatWith(context.keyPublisher.filter(KeyMatcher(key)).map {
                    return@map get(it, defValue)
                })
                .distinctUntilChanged()
                .subscribeOn(Schedulers.io())
    }

    override fun get(key: String, defValue: T?): T? {
        return source(key, defValue)
    }

    fun flush() {
        worker.reset()
    }

    /**
     * Equality predicate for the keyPublisher filter; a null candidate never matches, because key
     * is non-null.
     */
    private class KeyMatcher constructor(private val key: String) : Func1<String?, Boolean> {

        fun matchesKey(candidate: String?): Boolean {
            return key == candidate
        }

        override fun call(k: String?): Boolean {
            return matchesKey(k)
        }
    }
}

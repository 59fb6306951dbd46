// Stand-in for the remote-settings library's view of one kind of settings: values by key (with a default), their
// changes, and the header version that the server announces.
package com.bilibili.lib.blconfig

import rx.Observable

interface Contract<T> {
    operator fun get(key: String, defValue: T? = null): T?

    fun getAsync(key: String, defValue: T? = null): Observable<T?>

    fun getKeyObservable(): Observable<String>

    fun getVersion(): Long

    fun getVersionObservable(): Observable<Long>

    fun getHeaderName(): String

    fun onVersion(version: String?)
}

/*
 * Collects calls and disposables in one CompositeDisposable that onCleared clears; BiliCalls are
 * wrapped in CallDisposable, and both attachToLifecycle and register(call) return the same call so
 * it can be chained.
 */
package com.vallevan.lib.lifecycle

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.core.CompositeDisposable
import app.core.Disposable
import com.bilibili.okretro.call.BiliCall

open class BaseViewModel(app: Application) : AndroidViewModel(app) {

    private val disposables = CompositeDisposable()

    protected fun <T> BiliCall<T>.attachToLifecycle(): BiliCall<T> {
        disposables.add(CallDisposable(this))
        return this
    }

    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }

    open fun <T> register(call: BiliCall<T>): BiliCall<T> {
        disposables.add(CallDisposable(call))
        return call
    }

    /**
     * A null disposable is skipped instead of being added.
     */
    open fun register(disposable: Disposable?) {
        if (disposable != null) {
            disposables.add(disposable)
        }
    }
}

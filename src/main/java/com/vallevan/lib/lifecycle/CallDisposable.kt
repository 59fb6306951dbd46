/*
 * Adapts a nullable BiliCall to Disposable: dispose cancels the call, and isDisposed follows its
 * isCanceled, with a null call resolved by orTrue.
 */
package com.vallevan.lib.lifecycle

import app.core.Disposable
import com.bilibili.okretro.call.BiliCall
import com.vallevan.lib.util.orTrue

class CallDisposable(private val mCall: BiliCall<*>?) : Disposable {

    override fun dispose() {
        mCall?.cancel()
    }

    override fun isDisposed(): Boolean {
        return mCall?.isCanceled.orTrue()
    }
}

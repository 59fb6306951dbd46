/*
 * Relays IResultReceiver.send calls arriving over Binder onto the thread of the given handler,
 * where the overridable onReceiveResult runs. Assigning receiver also registers this object for
 * the death of that receiver's binder, and binderDied unregisters it from whichever receiver is
 * stored at that moment.
 */
package com.bilibili.comm.bbc.service

import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import androidx.annotation.CallSuper
import androidx.annotation.RestrictTo
import androidx.annotation.WorkerThread

/**
 * 将 [IResultReceiver] 的处理通过 handler 转到 worker 线程。
 * 可以重载 [onReceiveResult] 来执行 Receiver 逻辑，需要注意此函数是 @[WorkerThread] 的。
 *
 * 同时，设置 [receiver] 时注册死亡回调，当 Binder 死亡时解除死亡回调。
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
open class DeathAwareReceiver(private val handler: Handler) : IResultReceiver.Stub(), IBinder.DeathRecipient {
    private var _receiver: IResultReceiver? = null
    var receiver: IResultReceiver?
        get() = _receiver
        set(value) {
            _receiver = value
            // Links only a non-null receiver; if its process has already died, linkToDeath throws
            // RemoteException to the caller of the setter.
            value?.asBinder()?.also { it.linkToDeath(this, 0) }
        }

    @WorkerThread
    open fun onReceiveResult(resultCode: Int, resultData: Bundle?) { }

    final override fun send(resultCode: Int, resultData: Bundle?) {
        // Returns as soon as the work is posted, so the binder thread never waits for
        // onReceiveResult.
        handler.post { onReceiveResult(resultCode, resultData) }
    }

    /** 解除死亡回调 */
    @CallSuper
    override fun binderDied() {
        // Unlinks only; the stored receiver is kept as it is.
        _receiver?.asBinder()?.also { it.unlinkToDeath(this, 0) }
    }
}

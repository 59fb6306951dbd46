/*
 * ServiceConnection with empty callbacks: the binder passed on connect is ignored, and disconnects
 * are not handled.
 */
package com.galrator.tv.yst.ui.main

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder

class EmptyServiceConnection : ServiceConnection {
    /**
     * 服务被绑定成功之后执行
     */
    override fun onServiceConnected(
        name: ComponentName?,
        service: IBinder?,
    ) {
    }

    override fun onServiceDisconnected(name: ComponentName?) {
    }
}

/*
 * Hands ConfigManager its four hooks at startup (file patching through FilePatcher, the buvid, the
 * current network as text, and the shared OkHttp client), then keeps its login state in step with
 * account sign-in and sign-out events.
 */
package com.galrator.tv.yst.support

import android.app.Application
import app.core.FilePatcher
import com.bilibili.base.connectivity.ConnectivityMonitor
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.account.subscribe.Topic
import com.bilibili.lib.blconfig.ConfigManager
import com.bilibili.lib.okhttp.OkHttpClientWrapper

object SupportInitializer {

fun init(app: Application) {
    ConfigManager.init({ fo, fn, fp ->
        FilePatcher.patch(fo, fn, fp)
    }, { TvUtils.getBuvid() }, {
        ConnectivityMonitor.getInstance().network.toString()
    }, { OkHttpClientWrapper.get() })

    // ConfigManager.init runs before this subscription is registered, so any callback reaching
    // ConfigManager.instance() comes after init.
    BiliAccount.get(app).subscribe({ topic ->
        when (topic) {
            Topic.SIGN_IN -> {
                // On sign-in the mid is read from the account again; sign-out passes null, and
                // other topics are ignored.
                ConfigManager.instance().onLoggingStateChanged(BiliAccount.get(app).mid())
            }
            Topic.SIGN_OUT -> {
                ConfigManager.instance().onLoggingStateChanged(null)
            }
            else -> {}
        }
    }, Topic.SIGN_IN, Topic.SIGN_OUT)
}
}

/*
 * Entry point for the Nirvana components: a shared Didl object, a media controller client, a
 * renderer server and the native log filter. Each create call builds a new instance for the given
 * context.
 */
package app.core

import android.content.Context
import com.bilibili.lib.nirvana.api.Didl
import com.bilibili.lib.nirvana.api.NvaServer
import com.bilibili.lib.nirvana.api.ServiceStateListenerHolder
import com.bilibili.lib.nirvana.core.internal.bridge.JvmBridge
import bl.NvaMediaControllerImpl

/**
 * Nirvana 相关组件的创建入口
 */
object DidlHelper {
    fun getDidl(): Didl {
        return DidlMediaFactory
    }

    fun createNirvanaClient(context: Context): ServiceStateListenerHolder {
        return NvaMediaControllerImpl(context)
    }

    /**
     * The holder flag is passed through unchanged as the renderer's debugMode.
     */
    fun createClientWithOption(context: Context, holder: Boolean): NvaServer {
        return NirvanaRenderer(context, debugMode = holder)
    }

    fun setLogLevel(level: Int) {
        JvmBridge.setLogFilter(level)
    }
}

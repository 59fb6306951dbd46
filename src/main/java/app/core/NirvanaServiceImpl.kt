/*
 * Exposes the nirvana service API to the router: it creates media controllers and renderers and
 * sets the log filter through one shared helper object.
 */
package app.core

import android.content.Context
import com.bilibili.lib.blrouter.ModuleDescriptor
import com.bilibili.lib.nirvana.api.Didl
import com.bilibili.lib.nirvana.api.NirvanaService
import com.bilibili.lib.nirvana.api.NvaServer
import com.bilibili.lib.nirvana.api.ServiceStateListenerHolder

/**
 * Registered under the module name "nirvana". Every method delegates to DidlHelper, and
 * drmRenderer is passed through unchanged.
 */
@ModuleDescriptor(name = "nirvana")
class NirvanaServiceImpl : NirvanaService {
    override fun getDidl(): Didl = DidlHelper.getDidl()
    override fun newMediaController(ctx: Context): ServiceStateListenerHolder {
        return DidlHelper.createNirvanaClient(ctx)
    }

    /**
     * Nothing is cached here, so each call returns whatever the helper produces.
     */
    override fun newMediaRenderer(ctx: Context, drmRenderer: Boolean): NvaServer {
        return DidlHelper.createClientWithOption(ctx, drmRenderer)
    }

    override fun setLogFilter(filter: Int) {
        DidlHelper.setLogLevel(filter)
    }
}

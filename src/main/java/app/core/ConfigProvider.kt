package app.core

import com.bilibili.lib.blconfig.ConfigManager
import com.bilibili.lib.neuron.api.Neurons
import java.io.File

/**
 * What the web views read from the app and report to it: remote switches (the app's AB config),
 * the X5 defaults, and the web performance events (tracked through neuron).
 */
object ConfigProvider {

    private const val TRACK_EVENT = "public.webview.bhperformance.track"

    class Switches(val x5Default: Boolean, val isSingleProcess: Boolean)

    /**
     * Reports which web core draws the pages.
     */
    object Reporter {
        fun reportCoreType(type: String) =
            Neurons.trackT(false, TRACK_EVENT, mapOf("event" to "webview_core", "type" to type))
    }

    object Service {
        fun report(eventId: String, data: Map<String, String>) = Neurons.trackT(false, eventId, data)

        /**
         * The web resources the app ships as resource packs; none is offered here, so callers use
         * their bundled copy.
         */
        fun getResourceFile(poolName: String, modName: String, fileName: String): File? = null
    }

    val service = Service

    /**
     * A remote switch by key, or the given default while the switch is unset.
     */
    fun getConfig(): (String, Boolean) -> Boolean? = { key, default -> ConfigManager.ab().get(key, default) }

    /**
     * The system core is the default: X5 loads only where a remote switch turns it on.
     */
    fun getSwitches() = Switches(x5Default = false, isSingleProcess = false)

    fun getReporter() = Reporter
}

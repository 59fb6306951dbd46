package tv.danmaku.biliplayerv2

import android.content.Context
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bilibili.lib.blrouter.BLRouter
import tv.danmaku.biliplayerv2.panel.BuiltInLayer
import tv.danmaku.biliplayerv2.playerimpl.IBiliPlayerImplService

/**
 * The player as its host (a fragment) drives it: the host's lifecycle, keys and view.
 */
interface IPlayerContainer : PlayerContainer {
    fun onCreate(savedInstanceState: Bundle?)

    fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?

    fun onViewCreated(view: View, savedInstanceState: Bundle?)

    fun onStart()

    fun onResume()

    fun onPause()

    fun onStop()

    fun onDestroy()

    fun onConfigurationChanged(newConfig: Configuration)

    fun onBackPressed(): Boolean

    fun dispatchKeyEvent(event: KeyEvent): Boolean

    /**
     * Lays the built-in layers and the named customer layers into the given part of the panel.
     */
    fun updateViewPort(viewPort: Rect?, builtInLayers: List<BuiltInLayer>?, customerLayers: List<String>?)

    /**
     * Builds a container through the player module's IBiliPlayerImplService.
     */
    class Builder {
        private var context: Context? = null
        private var playerParams: PlayerParamsV2? = null
        private var controlContainerConfig: MutableMap<ControlContainerType, ControlContainerConfig> = HashMap()

        fun setContext(context: Context): Builder = apply { this.context = context }

        fun setPlayerParams(params: PlayerParamsV2): Builder = apply { this.playerParams = params }

        fun setControlContainerConfig(config: Map<ControlContainerType, ControlContainerConfig>): Builder = apply {
            controlContainerConfig = HashMap(config)
        }

        fun build(): IPlayerContainer {
            val ctx = checkNotNull(context) { "context must be set" }
            val params = checkNotNull(playerParams) { "playerParams must be set" }
            val impl = checkNotNull(BLRouter.get(IBiliPlayerImplService::class.java, "default")) {
                "no IBiliPlayerImplService"
            }
            return impl.createPlayerContainer(ctx, params, controlContainerConfig)
        }
    }
}

/*
 * Routes key events from a player container through registered handlers and then through its own
 * key-up logic. bindPlayerContainer stores the container, onStart attaches the key listener and
 * binds PlayerMenuService, and onStop detaches and unbinds both, so binding must come first. Each
 * key first passes the enabled switch, then the handler list in registration order. Only if no
 * handler consumes it does it reach handleKeyDown or handleKeyUp.
 */
package app.core

import android.view.KeyEvent
import android.view.View
import com.galrator.tv.yst.player.datasource.TvPlayableParams
import java.util.concurrent.CopyOnWriteArrayList
import tv.danmaku.android.log.BLog
import tv.danmaku.biliplayerv2.PlayerContainer
import tv.danmaku.biliplayerv2.PlayerSharingBundle
import tv.danmaku.biliplayerv2.service.PlayerServiceManager

class PlayerKeyEventService : PlayerSharingService {
    /**
     * lateinit: calling onStart, onStop or any key handling before bindPlayerContainer throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mPlayerContainer: PlayerContainer
    var keyLockFlag: Boolean = false
    var keyPassFlag: Boolean = false
    /**
     * Copy-on-write lets handlers add or remove listeners during dispatch without breaking the
     * loop that iterates them.
     */
    private val listeners = CopyOnWriteArrayList<KeyEventHandler>()
    private val serviceClient = PlayerServiceManager.Client<PlayerMenuService>()
    var keyHoldFlag = false
    private var keyEventEnabled = true

    public override fun bindPlayerContainer(playerContainer: PlayerContainer) {
        this.mPlayerContainer = playerContainer
    }

    public override fun onStart(bundle: PlayerSharingBundle?) {
        mPlayerContainer.addOnKeyListener(keyListener)
        mPlayerContainer.getPlayerServiceManager().bindService(
            PlayerServiceManager.ServiceDescriptor.obtain(PlayerMenuService::class.java),
            serviceClient
        )
    }

    private val keyListener = object : View.OnKeyListener {
        public override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
            // Returning false leaves the key unconsumed, so the view system handles it as if this
            // listener were absent.
            if (!isKeyEventEnabled()) {
                return false
            }

            // The first handler that returns true consumes the key; later handlers and the
            // built-in handling never see it.
            for (listener in listeners) {
                val handleFallthrough = listener.dispatchKeyEvent(v, keyCode, event)

                if (handleFallthrough) return true
            }

            var ret = false
            // Actions other than down and up fall through with false and are not consumed.
            when (event.action) {
                KeyEvent.ACTION_DOWN -> ret = handleKeyDown(v, keyCode, event)
                KeyEvent.ACTION_UP -> ret = handleKeyUp(v, keyCode, event)
                else -> {}
            }

            BLog.d("KeyEventService  ret:$ret")
            return ret
        }
    }

    public override fun onCollectSharedParams(bundle: PlayerSharingBundle) {
        super.onCollectSharedParams(bundle)
    }

    public override fun onPlayerReset() {
        super.onPlayerReset()
    }

    public override fun serviceConfig(): PlayerServiceManager.ServiceConfig {
        return super.serviceConfig()
    }

    public override fun onStop() {
        mPlayerContainer.removeOnKeyListener(this.keyListener)
        mPlayerContainer.getPlayerServiceManager().unbindService(
            PlayerServiceManager.ServiceDescriptor.obtain(PlayerMenuService::class.java), serviceClient
        )
    }

    /**
     * Key-down is never consumed here, so only the release of a key can be handled.
     */
    fun handleKeyDown(view: View?, keyCode: Int, event: KeyEvent): Boolean {
        return false
    }

    fun handleKeyUp(view: View?, keyCode: Int, event: KeyEvent): Boolean {
        var ret = true
        when(keyCode) {
            // Confirm and play/pause keys are consumed on release with no action, which keeps the
            // view system from handling them.
            KeyEvent.KEYCODE_NUMPAD_ENTER,
            KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE,
            KeyEvent.KEYCODE_ENTER,
            KeyEvent.KEYCODE_DPAD_CENTER -> {
                // consumed without further action
            }

            KeyEvent.KEYCODE_TAB -> {
                if (isLivePlayback()) {
                    // During live playback, controls appear only when the core state is 3, 4 or 5.
                    // In any other state TAB is still reported as consumed.
                    if (getState() == 5 || getState() == 4 || getState() == 3) {
                        showOrHideControls(true)
                    }
                } else {
                    this.showOrHideControls(true)
                }
            }

            else -> ret = false
        }

        return ret
    }

    private fun isLivePlayback(): Boolean {
        val params = mPlayerContainer.getVideoPlayDirectorService().getCurrentPlayableParamsV2()
        // Only TvPlayableParams carry the from field. Any other or null params count as not live.
        return if (params is TvPlayableParams) {
            params.from == "live"
        } else false
    }

    private fun showOrHideControls(isShow: Boolean) {
        if (isShow) {
            mPlayerContainer.getControlContainerService().show(true)
        } else {
            mPlayerContainer.getControlContainerService().hide()
        }
    }

    private fun getState(): Int {
        return mPlayerContainer.getPlayerCoreService().getState()
    }

    fun isKeyEventEnabled(): Boolean {
        return keyEventEnabled
    }

    override fun setKeyEventEnabled(enabled: Boolean) {
        this.keyEventEnabled = enabled
    }

    override fun removeListener(listener: KeyEventHandler) {
        // contains before remove makes removing an absent listener a no-op.
        if (this.listeners.contains(listener)) {
            this.listeners.remove(listener)
        }
    }

    override fun addListener(listener: KeyEventHandler) {
        // Duplicates are ignored, so a handler registered twice is still called only once per key.
        if (!this.listeners.contains(listener)) {
            this.listeners.add(listener)
        }
    }
}

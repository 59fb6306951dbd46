/*
 * Wraps an NvaServer renderer in a state machine, so every public setter only posts a message and
 * the work happens when a state handles it. IdleState applies configuration to the renderer, and
 * MSG_START moves the machine to StartedState. StartedState starts the renderer, listens for
 * sessions, keeps the accepted ones and reports each one to a new-session listener as a
 * SessionWrapper binder object. Bound and unbound player controllers are passed on to the services
 * that implement ControllerSensitive. Quitting the machine destroys the renderer.
 */
package app.core

import android.content.Context
import android.os.Build
import android.os.Message

import com.bilibili.lib.nirvana.api.NvaSession
import com.bilibili.lib.nirvana.api.NvaServer
import com.bilibili.lib.nirvana.api.SessionListener
import com.bilibili.lib.nirvana.api.UPnPRemoteService
import com.bilibili.lib.nirvana.dmr.ControllerSensitive
import com.bilibili.lib.nirvana.dmr.IProjectionPlayerController
import com.bilibili.lib.nirvana.dmr.link.INvaNewSessionListener
import com.bilibili.lib.nirvana.dmr.link.INvaSession
import com.bilibili.lib.nirvana.dmr.link.INvaSessionListener

import java.util.ArrayList
import java.util.concurrent.atomic.AtomicInteger

import tv.danmaku.android.log.BLog

class NvaMediaRendererWrapper(
    mRenderer: NvaServer,
    private val context: Context,
    extraServices: Collection<UPnPRemoteService>,
    private val launcher: (
        context: Context,
        url: String,
        referrer: String,
        userAgent: String
    ) -> Unit
) {
    val renderer: NvaServer = mRenderer

    private val destroyState = DestroyState()
    private val idleState = IdleState()
    private val startedState = StartedState()
    /**
     * Only services from the combined list that implement ControllerSensitive. The list is fixed
     * at construction and is the set that bind and unbind messages reach.
     */
    private val controllers: List<ControllerSensitive>

    init {
        // StartedState is registered with IdleState as its parent, and the machine begins in
        // IdleState. The states and the initial state are set up before start() runs the machine.
        destroyState.addState(idleState, null)
        destroyState.addState(startedState, idleState)
        destroyState.setInitialState(idleState)
        destroyState.start()
        mRenderer.setHandler(destroyState.getHandler())
        mRenderer.setUrl(Build.MODEL)
        mRenderer.setDeviceName(Build.BRAND)
        val avTransport = AvTransportService(context, launcher)
        val renderingControl = RenderingControlService(context)
        val connectionManager = ConnectionManagerService()
        // The three built-in services come first, then extraServices in their iteration order, and
        // each is added to the renderer in that order.
        val services = mutableListOf<UPnPRemoteService>(avTransport, renderingControl, connectionManager)
        services.addAll(extraServices)
        services.forEach { renderer.addService(it) }
        controllers = services.filterIsInstance<ControllerSensitive>()
    }

    fun bindController(controller: IProjectionPlayerController) {
        // Only StartedState handles this code, so a controller bound while the machine is idle
        // does not reach its code.
        destroyState.sendMessage(Messages.MSG_BIND_CONTROLLER, controller)
    }

    fun unbindController() {
        destroyState.sendEmptyMessage(Messages.MSG_UNBIND_CONTROLLER)
    }

    fun setCapabilities(canSeek: Boolean, canPlay: Boolean, canPause: Boolean, canStop: Boolean,
                        canNext: Boolean, canPrevious: Boolean, hasVolume: Boolean, hasMute: Boolean, simulateBack: Boolean) {
        // Each capability sets one bit. For example, canSeek, canPause and hasVolume alone give 1
        // | 4 | 64 = 69.
        val caps = (if (canSeek) 1L else 0L) or
                (if (canPlay) 2L else 0L) or
                (if (canPause) 4L else 0L) or
                (if (canStop) 8L else 0L) or
                (if (canNext) 16L else 0L) or
                (if (canPrevious) 32L else 0L) or
                (if (hasVolume) 64L else 0L) or
                (if (hasMute) 128L else 0L) or
                (if (simulateBack) 256L else 0L)
        destroyState.sendMessage(Messages.MSG_SET_CAPABILITIES, caps)
    }

    fun setChannel(channel: String) {
        destroyState.sendMessage(Messages.MSG_SET_CHANNEL, channel)
    }

    fun setFriendlyName(friendlyName: String) {
        destroyState.sendMessage(Messages.MSG_SET_FRIENDLY_NAME, friendlyName)
    }

    fun setVolume(volume: Int) {
        // The value travels in msg.arg1 rather than msg.obj, and IdleState reads it from there.
        destroyState.sendMessageWithArg(Messages.MSG_SET_VOLUME, volume)
    }

    fun setNewSessionListener(listener: INvaNewSessionListener) {
        // StartedState stores the listener and immediately replays every session it has already
        // accepted to it.
        destroyState.sendMessage(Messages.MSG_SET_NEW_SESSION_LISTENER, listener)
    }

    fun setMute(volume: Int) {
        destroyState.sendMessageWithArg(Messages.MSG_SET_MUTE, volume)
    }

    fun setUuid(uuid: String) {
        destroyState.sendMessage(Messages.MSG_SET_UUID, uuid)
    }

    fun start() {
        // IdleState handles this by moving to StartedState, whose onEnter registers the session
        // listener and starts the renderer.
        destroyState.sendEmptyMessage(Messages.MSG_START)
    }

    /**
     * Root of the state machine. Its name carries a per-process counter, so the first wrapper's
     * machine is named "NvaMediaRendererWrapper(0)". Quitting the machine destroys the renderer.
     */
    inner class DestroyState : StateMachine(
        "NvaMediaRendererWrapper(${instanceCount.getAndIncrement()})"
    ) {
        override fun onQuitting() {
            renderer.destroy()
        }
    }

    inner class IdleState : NamedMessageHandler() {
        override fun onEnter() {
            BLog.i(TAG, "Enter idle.")
        }

        override fun onExit() {
            BLog.i(TAG, "Exit idle.")
        }

        /**
         * Returns true for each code it consumes and passes every other code to the base handler.
         */
        override fun handleMessage(msg: Message) = when (msg.what) {
            Messages.MSG_START -> {
                destroyState.transitionTo(startedState)
                true
            }
            Messages.MSG_SET_CAPABILITIES -> {
                renderer.setTimeout(msg.obj as Long)
                true
            }
            Messages.MSG_SET_CHANNEL -> {
                renderer.setUuid(msg.obj as String)
                true
            }
            Messages.MSG_SET_UUID -> {
                renderer.setNamespace(msg.obj as String)
                true
            }
            Messages.MSG_SET_FRIENDLY_NAME -> {
                renderer.setDeviceId(msg.obj as String)
                true
            }
            Messages.MSG_SET_VOLUME -> {
                renderer.setMode(msg.arg1)
                true
            }
            Messages.MSG_SET_MUTE -> {
                renderer.setPort(msg.arg1)
                true
            }
            else -> super.handleMessage(msg)
        }
    }

    /**
     * Active while the renderer runs. As the renderer's SessionListener, it turns each session
     * callback into MSG_SESSION_ACCEPTED, so the session list and the listeners are handled by the
     * state machine.
     */
    inner class StartedState : NamedMessageHandler(), SessionListener {
        private var newSessionListener: INvaNewSessionListener? = null
        /**
         * Guarded by its own monitor because removeSession is public and can run outside the
         * message handler.
         */
        private val sessions = ArrayList<NvaSession>()

        override fun onSession(session: NvaSession) {
            // Dispatch this event to the state machine.
            destroyState.sendMessage(Messages.MSG_SESSION_ACCEPTED, session)
        }

        override fun onEnter() {
            BLog.i(TAG, "Enter started.")
            // The listener is registered before the renderer starts, so sessions that arrive right
            // after start reach onSession.
            renderer.setSessionListener(false, this)
            renderer.start()
        }

        override fun onExit() {
            BLog.i(TAG, "Exit started.")
            // The session list is not cleared here, so sessions accepted earlier are still kept
            // after the machine leaves this state.
            renderer.stop()
        }

        override fun handleMessage(msg: Message) = when (msg.what) {
            Messages.MSG_BIND_CONTROLLER -> {
                val controller = msg.obj as IProjectionPlayerController
                controllers.forEach {
                    it.onBindController(controller)
                }
                true
            }
            Messages.MSG_UNBIND_CONTROLLER -> {
                controllers.forEach {
                    it.onUnbindController()
                }
                // With the listener cleared, later sessions are not reported until
                // setNewSessionListener is called again.
                newSessionListener = null
                synchronized(sessions) {
                    sessions.forEach {
                        it.addListener(NvaMediaRendererWrapper2(it, context, this, launcher))
                    }
                }
                true
            }
            Messages.MSG_SESSION_ACCEPTED -> {
                val session = msg.obj as NvaSession
                synchronized(sessions) {
                    // The session is recorded first, so a later setNewSessionListener call replays
                    // it as well.
                    sessions.add(session)
                }
                session.addListener(
                    NvaMediaRendererWrapper2(
                        session,
                        context,
                        this,
                        launcher
                    )
                )
                // A listener that throws is logged and its exception swallowed. The message still
                // returns true and the session stays in the list.
                try {
                    newSessionListener?.onNewSession(
                        SessionWrapper(
                            session,
                            this
                        )
                    )
                } catch (e: Throwable) {
                    BLog.e("Nirvana", "Exception in safe call.", e)
                }
                true
            }
            Messages.MSG_SET_NEW_SESSION_LISTENER -> {
                val listener = msg.obj as INvaNewSessionListener
                newSessionListener = listener
                // Each existing session gets a new SessionWrapper, whose init adds one more
                // NvaMediaRendererWrapper2 listener to that session. A failure for one session
                // does not stop the replay for the others.
                synchronized(this) {
                    synchronized(sessions) {
                        sessions.forEach {
                            try {
                                listener.onNewSession(SessionWrapper(it, this))
                            } catch (e: Throwable) {
                                BLog.e("Nirvana", "Exception in safe call.", e)
                            }
                        }
                    }
                }
                true
            }
            else -> {
                super.handleMessage(msg)
            }
        }

        /**
         * A session that is not in the list leaves it unchanged.
         */
        fun removeSession(session: NvaSession) {
            synchronized(sessions) {
                sessions.remove(session)
            }
        }
    }

    /**
     * Binder-facing view of one NvaSession. Reads go straight to the session, and link listeners
     * are kept in an NvaSessionDispatcher that is handed to this wrapper's
     * NvaMediaRendererWrapper2 handler.
     */
    inner class SessionWrapper(
        private var session: NvaSession,
        private val startedState: StartedState
    ) : INvaSession.Stub() {
        private val linkListeners = NvaSessionDispatcher()
        private val sessionHandler = NvaMediaRendererWrapper2(session, context, startedState, launcher, linkListeners)

        init {
            // Each new wrapper adds its own handler to the session, so wrapping the same session
            // twice attaches two handlers.
            session.addListener(sessionHandler)
        }

        override fun getUUID() = session.getKey()

        override fun getSessionId() = session.getSessionId()

        override fun getName() = session.getName()

        override fun getEndPoint() = session.getEndPoint()

        override fun isClient() = session.isClient

        /**
         * The ordinal depends on the declaration order of the status enum, so reordering its
         * constants changes the numbers callers receive.
         */
        override fun getSessionStatus() = session.getStatus().ordinal

        /**
         * A null listener is ignored, and the call then returns null.
         */
        override fun addINvaLinkListener(listener: INvaSessionListener?) = listener?.let {
            linkListeners.addListener(it)
        }

        override fun removeINvaLinkListener(key: String) {
            linkListeners.removeListener(key)
        }

        override fun close() {
            session.close()
        }

        // The binder interface carries the attributes as a plain map; its callers put strings in it.
        @Suppress("UNCHECKED_CAST")
        override fun send(attributes: Map<*, *>, body: ByteArray) {
            session.send(attributes as Map<String, String>, body)
        }

        @Suppress("UNCHECKED_CAST")
        override fun reply(replyTo: Int, attributes: Map<*, *>, body: ByteArray) {
            session.reply(replyTo, attributes as Map<String, String>, body)
        }
    }

    // Message codes handled by the renderer states.
    private object Messages {
        /**
         * The codes must stay distinct because both states dispatch on msg.what. IdleState handles
         * 1, 2, 5, 6, 7, 10 and 11, and StartedState handles 3, 4, 8 and 9.
         */
        const val MSG_SET_UUID = 1
        const val MSG_SET_FRIENDLY_NAME = 2
        const val MSG_BIND_CONTROLLER = 3
        const val MSG_UNBIND_CONTROLLER = 4
        const val MSG_START = 5
        const val MSG_SET_VOLUME = 6
        const val MSG_SET_MUTE = 7
        const val MSG_SET_NEW_SESSION_LISTENER = 8
        const val MSG_SESSION_ACCEPTED = 9
        const val MSG_SET_CHANNEL = 10
        const val MSG_SET_CAPABILITIES = 11
    }

    companion object {
        private const val TAG = "NvaMediaRenderWrapper"
        /**
         * Shared by all instances and incremented atomically, so wrappers built at the same time
         * still get distinct state machine names.
         */
        private val instanceCount = AtomicInteger(0)
    }
}

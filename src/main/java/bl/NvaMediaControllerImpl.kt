/*
 * Wraps a native UPnP control point and runs all of its work on one state machine thread. Native
 * callbacks can arrive on any thread; they are turned into numbered messages posted to that
 * machine. Device tracking, action calls with timeouts and listener notification then all happen
 * on the machine's handler. The machine starts in an idle state, which defers search, start and
 * restart requests. The start state is a child of idle and drives the native controller. Messages
 * it does not handle, or returns false for, fall back to idle. Leaving the start state reports
 * every device as removed and stops the native controller.
 */
package bl

import android.content.Context
import android.os.Message
import app.core.DeviceRef
import app.core.NamedMessageHandler
import app.core.PlayerExtension
import app.core.RemovableNirvanaHandle
import app.core.StateMachine
import app.core.createAndroidMulticastLock

import com.bilibili.lib.nirvana.api.ActionData4
import com.bilibili.lib.nirvana.api.ErrorCode
import com.bilibili.lib.nirvana.api.NvaActionException
import com.bilibili.lib.nirvana.api.NvaClientListener
import com.bilibili.lib.nirvana.api.NvaMediaController
import com.bilibili.lib.nirvana.api.NvaSessionStatus
import com.bilibili.lib.nirvana.api.RawActionListener
import com.bilibili.lib.nirvana.core.internal.bridge.HasHandle
import com.bilibili.lib.nirvana.core.internal.bridge.NativeBridge
import com.bilibili.lib.nirvana.core.internal.bridge.NativeObject
import com.bilibili.lib.nirvana.core.internal.link.NativeNvaSessionListener
import com.bilibili.lib.nirvana.core.internal.link.SessionListener
import com.bilibili.lib.nirvana.core.internal.service.NativeService
import com.bilibili.lib.nirvana.core.internal.service.UPnPEventListener
import com.bilibili.lib.nirvana.core.internal.upnp.ActionRef
import com.bilibili.lib.nirvana.core.internal.upnp.ActionRefImpl
import com.bilibili.lib.nirvana.core.internal.upnp.NativeCtrlPointListener

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

import tv.danmaku.android.log.BLog

/**
 * The constructor creates the native controller first, because the session manager attach and
 * every later native call use that handle.
 */
class NvaMediaControllerImpl(context: Context, private val mSessionManager: SessionListener = SessionListener()) : NativeObject(), NvaMediaController, PlayerExtension, HasHandle, NativeCtrlPointListener, NativeNvaSessionListener, NvaClientListener {

    /**
     * Gets server notifications in the start state. It starts as NvaClientListener.DEFAULT.
     */
    private var mSessionListener: NvaClientListener = NvaClientListener.DEFAULT
    /**
     * Created on first use, which is the first entry into the start state. It is acquired on each
     * entry and released on each exit, so acquire and release stay paired.
     */
    private val mLock by lazy { context.createAndroidMulticastLock("nirvana.controller") }

    private val controllerThread: NvaMediaControllerImpl.ControllerThread

    private val idleState: NvaMediaControllerImpl.IdleState
    private val startState: NvaMediaControllerImpl.StartState

    init {
        handle = NativeBridge.controllerCreate(this)
        controllerThread = ControllerThread()
        idleState = IdleState()
        startState = StartState()

        // Idle is the root state and start is its child, so anything start leaves unhandled goes
        // on to idle. States must be added before start() is called.
        controllerThread.setInitialState(idleState)
        controllerThread.addState(idleState, null)
        controllerThread.addState(startState, idleState)
        controllerThread.start()

        // The session manager gets the native session manager handle and this machine's handler,
        // so its work shares the controller's thread.
        mSessionManager.attach(NativeBridge.controllerGetSessionManagerHandle(handle), controllerThread.getHandler())
    }

    /**
     * Keyed by device id (the UUID from native code). It is a concurrent map because
     * onDeviceRemoved reads it on the native callback thread while the start state writes it.
     */
    private val devices = ConcurrentHashMap<String, RemovableNirvanaHandle>()
    /**
     * Maps an action's pointer to the action and its listener. It is only touched by start state
     * code, so it stays on the machine thread.
     */
    private val pendingActions = HashMap<Long, Pair<ActionRef, RawActionListener>>()
    /**
     * Keeps registration order and ignores a listener added twice. Listeners are added and removed
     * in idle, iterated in start, and cleared when the machine quits.
     */
    private val deviceListeners = LinkedHashSet<NvaMediaController.DeviceListener>()

    protected fun finalize() {
        NativeBridge.controllerRelease(recycle())
    }

    /**
     * The request body is read here, before posting. It goes into an array with the action handle
     * and the response, which message 3 unpacks in that order. The native result code travels in
     * arg1.
     */
    override fun onActionResponse(code: Int, actionHandle: Long, requestHandle: Long, responseBody: String) {
        val action = NativeBridge.requestRefGetBody(requestHandle)
        controllerThread.sendMessageWithArgs(3, code, 0, arrayOf<Any>(actionHandle, action, responseBody))
    }

    override fun onDeviceAdded(deviceHandle: Long) {
        // The DeviceRef's id becomes the key in devices when message 516 is handled.
        controllerThread.sendMessage(516, DeviceRef(this, deviceHandle))
    }

    override fun onDeviceEvent(deviceHandle: Long, event: Int) {
        // The device's type and UUID are read now, on the callback thread. Message 525 uses the
        // uuid entry as the device key and passes the whole map on.
        val msg = HashMap<String, Any>()
        msg["event"] = event
        msg["type"] = NativeBridge.deviceRefGetType(deviceHandle)
        msg["uuid"] = NativeBridge.deviceRefGetUUID(deviceHandle)
        controllerThread.sendMessage(525, msg)
    }

    override fun onDeviceRemoved(deviceHandle: Long) {
        // Entries that came from onDeviceAdded are DeviceRef instances. The device is flagged
        // removed at once, before message 517 takes it out of the map and tells listeners.
        val device = devices[NativeBridge.deviceRefGetUUID(deviceHandle)] as DeviceRef?
        device?.setRemoved(true)
        controllerThread.sendMessage(517, NativeBridge.deviceRefGetUUID(deviceHandle))
    }

    override fun onDeviceUpdate(deviceHandle: Long) {
        controllerThread.sendMessage(523, NativeBridge.deviceRefGetUUID(deviceHandle))
    }

    override fun onEventNotify(serviceRef: Long, variables: Array<String>) {
        // Variables come as a flat name, value list. An empty or odd-length list is dropped, so
        // the pairing loop in message 771 never reads past the end.
        if (variables.isEmpty() || variables.size % 2 == 1) {
            return
        }

        // Only services whose bound JVM object is a UPnPEventListener get events. Others are
        // ignored.
        val listener = NativeBridge.serviceGetBindingJvmService(serviceRef) as? UPnPEventListener
        if (listener != null) {
            controllerThread.sendMessage(771, Pair(listener, variables))
        }
    }

    override fun onServerNotify(url: String) {
        controllerThread.sendMessage(1024, url)
    }

    /**
     * Session callbacks go straight to the session manager on the calling thread, not through this
     * machine's queue.
     */
    override fun onNewSession(sessionRef: Long) {
        mSessionManager.onNewSession(sessionRef)
    }

    override fun onRecvReqMessage(sessionRef: Long, messageRef: Long): Boolean {
        return mSessionManager.onRecvReqMessage(sessionRef, messageRef)
    }

    override fun onRecvRespMessage(sessionRef: Long, messageRef: Long, codeRef: Long) {
        mSessionManager.onRecvRespMessage(sessionRef, messageRef, codeRef)
    }

    override fun onSendReqFailed(sessionRef: Long, messageRef: Long, code: Int) {
        mSessionManager.onSendReqFailed(sessionRef, messageRef, code)
    }

    override fun onServeReqFailed(sessionRef: Long, messageRef: Long, code: Int) {
        mSessionManager.onServeReqFailed(sessionRef, messageRef, code)
    }

    override fun onStatusChanged(sessionRef: Long, status: NvaSessionStatus) {
        mSessionManager.onStatusChanged(sessionRef, status)
    }

    private fun notifyDeviceAdded(device: RemovableNirvanaHandle) {
        deviceListeners.forEach { procedure -> procedure.onOwnerAdded(device) }
    }

    private fun notifyDeviceEvent(device: String, event: Map<String, Any>) {
        deviceListeners.forEach { procedure -> procedure.onEvent(device, event) }
    }

    /**
     * Listeners hear about the removal before the device's own onRemoved runs.
     */
    private fun notifyDeviceRemoved(device: RemovableNirvanaHandle) {
        deviceListeners.forEach { procedure -> procedure.onOwnerRemoved(device) }
        device.onRemoved()
    }

    private fun notifyDeviceUpdated(device: RemovableNirvanaHandle) {
        deviceListeners.forEach { procedure -> procedure.onOwnerChanged(device) }
    }

    ///////////////////////////////////////////////////////////////////////////
    // State machine internals
    ///////////////////////////////////////////////////////////////////////////

    inner class ControllerThread : StateMachine("NvaMediaController(${instanceCounter.getAndIncrement()})") {

        /**
         * The prefix is the machine name, which carries the per-instance counter.
         */
        protected fun logDebug(message: String) {
            BLog.d("Nirvana", "[${getName()}] $message")
        }

        override fun onLogHandled(message: String) {
            logDebug(message)
        }

        /**
         * Runs when the machine shuts down. Listeners are dropped and the native controller is
         * released.
         */
        override fun onQuitting() {
            deviceListeners.clear()
            NativeBridge.controllerRelease(recycle())
        }

    }

    inner class IdleState : NamedMessageHandler() {

        override fun onEnter() {
            BLog.i("Nirvana", "controller idle enter")
        }

        override fun onExit() {
            BLog.i("Nirvana", "controller idle exit")
        }

        /**
         * Search and stop-search are only deferred, so they wait until a start or restart moves
         * the machine into the start state.
         */
        override fun handleMessage(msg: Message): Boolean {
            return when (msg.what) {
                // start / stop search: handled once the controller is started
                519,
                527 -> {
                    controllerThread.deferMessage(msg)
                    true
                }

                // start / restart: replayed in the start state
                520,
                524 -> {
                    controllerThread.deferMessage(msg)
                    controllerThread.transitionTo(startState)
                    true
                }

                // register device listener
                514 -> {
                    // When the start state is active, message 514 first reports the known devices
                    // to the new listener and then falls through to this add.
                    deviceListeners.add(msg.obj as NvaMediaController.DeviceListener)
                    true
                }

                // unregister device listener
                515 -> {
                    deviceListeners.remove(msg.obj as NvaMediaController.DeviceListener)
                    true
                }

                else -> super.handleMessage(msg)
            }
        }
    }

    inner class StartState : NamedMessageHandler() {

        override fun onEnter() {
            BLog.i("Nirvana", "Controller start enter.")
            // Holds the multicast lock for as long as the controller is started.
            mLock.acquire()
        }

        override fun onExit() {
            BLog.i("Nirvana", "Controller start exit.")
            // Listeners see every device removed while the map is still intact, and only then is
            // it cleared. Pending actions are dropped without their listeners being called.
            devices.values.forEach(::notifyDeviceRemoved)
            devices.clear()
            pendingActions.clear()
            NativeBridge.controllerStop(nativeHandle)
            mLock.release()
        }

        override fun handleMessage(msg: Message): Boolean {
            return when (msg.what) {
                // start search
                519 -> {
                    // No obj means a default search. Otherwise obj must be a Double and arg1 is
                    // passed along as the second native argument.
                    if (msg.obj == null) {
                        NativeBridge.controllerSearch(nativeHandle)
                    } else {
                        NativeBridge.controllerSearch(nativeHandle, msg.obj as Double, msg.arg1)
                    }
                    true
                }

                // stop search
                527 -> {
                    NativeBridge.controllerStopSearch(nativeHandle)
                    true
                }

                // start
                520 -> {
                    NativeBridge.controllerStart(nativeHandle)
                    true
                }

                // suspend
                521 -> {
                    // Moving to idle runs onExit, which stops the native controller and releases
                    // the lock.
                    controllerThread.transitionTo(idleState)
                    true
                }

                // restart
                524 -> {
                    NativeBridge.controllerRestart(nativeHandle)
                    true
                }

                // device added
                516 -> {
                    val dev = (msg.obj as RemovableNirvanaHandle)
                    // A repeated id replaces the old entry. Listeners then see the old device
                    // removed before the new one is added.
                    val old = devices.put(dev.id, dev)
                    if (old != null) {
                        notifyDeviceRemoved(old)
                    }
                    notifyDeviceAdded(dev)
                    true
                }

                // device removed
                517 -> {
                    // An unknown id is ignored, so a removal for a device that was never added
                    // notifies no one.
                    devices.remove(msg.obj as String)?.let {
                        notifyDeviceRemoved(it)
                    }
                    true
                }

                // device updated
                523 -> {
                    devices[msg.obj as String]?.let {
                        notifyDeviceUpdated(it)
                    }
                    true
                }

                // device event
                525 -> {
                    val info = msg.obj as HashMap<String, Any>
                    notifyDeviceEvent(info["uuid"] as String, info)
                    true
                }

                // server notify
                1024 -> {
                    mSessionListener.onServerNotify(msg.obj as String)
                    true
                }

                // perform action
                2 -> {
                    val param = msg.obj as ActionData4<NativeService, String, Map<String, String>, RawActionListener>
                    // The action data is split into the service, the action name, the arguments
                    // and the listener.
                    val (service, actionName, args, handle) = param

                    val act: Long

                    // The owner's monitor is held while checking isReleased and reading its native
                    // handle. If the owner is already released, the request is dropped without
                    // calling the listener.
                    synchronized(service.owner) {
                        if (service.owner.isReleased) {
                            return true
                        }

                        act = NativeBridge.controllerCreateAction(this@NvaMediaControllerImpl.nativeHandle, service.owner.nativeHandle, service.type, actionName)
                    }
                    // A zero handle means the native side could not create the action.
                    if (act == 0L) {
                        handle.onActionFailed(NvaActionException(ErrorCode.NATIVE_FAILURE.errorCode, "Can't create action."))
                        return true
                    }

                    val instance = ActionRefImpl(service, act)

                    for (arg in args) {
                        instance.setArgument(arg.key, arg.value)
                    }

                    // A nonzero return from invoke is a failure. Success registers the action and
                    // schedules message 1 after 180000 ms, which is three minutes.
                    if (NativeBridge.controllerInvokeAction(this@NvaMediaControllerImpl.nativeHandle, instance.nativeHandle) != 0)
                        handle.onActionFailed(NvaActionException(ErrorCode.NATIVE_FAILURE.errorCode, "Invoke action failed"))
                    else {
                        // The pointer is the key for both the timeout and the response. Whichever
                        // arrives first removes the entry, and the later one finds nothing.
                        val stamp = instance.getPointer()
                        pendingActions[stamp] = Pair(instance, handle)
                        controllerThread.sendMessageDelayed(1, stamp, 180000L)
                    }
                    true
                }

                // action response
                3 -> {
                    val params = msg.obj as Array<*>
                    val handleId = params[0] as Long
                    val body = params[1] as String
                    val response = params[2] as String
                    // The key is the action handle that native code passed to onActionResponse.
                    val instance = pendingActions.remove(handleId)

                    if (instance != null) {
                        val invocation = instance.first
                        val handler = instance.second

                        // A nonzero native code with an invocation that still reports success
                        // gives a generic native failure. An unsuccessful invocation gives an
                        // exception built from its own content and the request and response
                        // bodies. Only code 0 with a successful invocation reaches
                        // onActionInvoked.
                        if (msg.arg1 != 0 && invocation.isSuccess) {
                            handler.onActionFailed(NvaActionException(ErrorCode.NATIVE_FAILURE.errorCode, "Failure in native."))
                        } else if (!invocation.isSuccess) {
                            handler.onActionFailed(NvaActionException(invocation.argumentCount, invocation.rawContent, body, response))
                        } else {
                            handler.onActionInvoked(invocation)
                        }
                    }
                    true
                }

                // action timeout
                1 -> {
                    // A null result means the response already came in, so the timeout does
                    // nothing.
                    val instance = pendingActions.remove(msg.obj as Long)

                    if (instance != null) {
                        instance.second.onActionFailed(NvaActionException(ErrorCode.TIME_OUT.errorCode, "Action '${instance.first.name}' timeout."))
                    }
                    true
                }

                // subscribe
                769 -> {
                    val service = msg.obj as NativeService
                    // The native controller is asked to subscribe to events from this service.
                    NativeBridge.controllerSubscribe(nativeHandle, service.nativeHandle)
                    true
                }

                // unsubscribe
                770 -> {
                    val service = msg.obj as NativeService
                    // The native controller is asked to stop that service's events.
                    NativeBridge.controllerUnsubscribe(nativeHandle, service.nativeHandle)
                    true
                }

                // event notify: variables come as name/value pairs
                771 -> {
                    val params = msg.obj as Pair<UPnPEventListener, Array<String>>
                    val listener = params.first
                    val source = params.second
                    val vars = LinkedHashMap<String, String>()

                    // Takes the list two items at a time. For example, ["Volume", "10", "Mute",
                    // "0"] becomes {Volume=10, Mute=0}, in order. A repeated name keeps its last
                    // value.
                    for (i in source.indices step 2) {
                        vars[source[i]] = source[i + 1]
                    }
                    listener.onEvent(vars)
                    true
                }

                // network changed
                518 -> {
                    // obj must be a Boolean, which is passed straight to the native controller.
                    NativeBridge.controllerNetworkChanged(this@NvaMediaControllerImpl.nativeHandle, msg.obj as Boolean)
                    true
                }

                // visibility changed
                522 -> {
                    // obj must be a Boolean, which is passed straight to the native controller.
                    NativeBridge.controllerVisibilityChanged(this@NvaMediaControllerImpl.nativeHandle, msg.obj as Boolean)
                    true
                }

                // register device listener: report known devices, then let the idle state add it
                514 -> {
                    val listener = msg.obj as NvaMediaController.DeviceListener
                    // Known devices are reported only to the new listener. Returning false lets
                    // idle then add it to deviceListeners.
                    devices.values.forEach { device ->
                        listener.onOwnerAdded(device)
                    }
                    false
                }

                // remove all devices
                526 -> {
                    // Only the native side is asked to drop its devices. Removals reach this class
                    // through onDeviceRemoved and message 517.
                    NativeBridge.controllerRemoveAllDevices(this@NvaMediaControllerImpl.nativeHandle)
                    true
                }

                else -> super.handleMessage(msg)
            }
        }
    }

    companion object {
        /**
         * Gives each controller's state machine a distinct number in its name, starting at 0.
         */
        private val instanceCounter = AtomicInteger(0)
    }

}

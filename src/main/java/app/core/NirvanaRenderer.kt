/*
 * Wraps a native UPnP renderer. Construction creates the native object with this instance as its
 * callback target, setters push device and version properties into it, and start and stop run it
 * while a multicast lock is held. addService registers remote services, linking each JVM-side
 * wrapper to its native counterpart. Session events coming from native code are passed unchanged
 * to the session manager, which setHandler attaches to the native session manager handle and a
 * Handler.
 */
package app.core

import android.content.Context
import android.os.Handler
import com.bilibili.lib.nirvana.api.NvaServer
import com.bilibili.lib.nirvana.api.NvaSessionStatus
import com.bilibili.lib.nirvana.api.SessionListener
import com.bilibili.lib.nirvana.api.UPnPRemoteService
import com.bilibili.lib.nirvana.core.internal.bridge.NativeBridge
import com.bilibili.lib.nirvana.core.internal.bridge.NativeObject
import com.bilibili.lib.nirvana.core.internal.link.NativeNvaSessionListener
import com.bilibili.lib.nirvana.core.internal.link.SessionListener as SessionManager
import com.bilibili.lib.nirvana.core.internal.service.DefaultUPnPJvmService
import com.bilibili.lib.nirvana.core.internal.service.NativeServiceImpl

class NirvanaRenderer internal constructor(
    context: Context,
    private val sessionManager: SessionManager = SessionManager(),
    private val debugMode: Boolean
) : NativeObject(), NvaServer, RemovableNirvanaHandle, NativeNvaSessionListener {

    /**
     * The lock is created on the first start, so a renderer that is never started never builds
     * one.
     */
    private val multicastLockHolder: MulticastLockController by lazy {
        context.createAndroidMulticastLock("nirvana.renderer")
    }

    private var ready = false

    init {
        handle = NativeBridge.rendererCreate(this, debugMode)
    }

    /**
     * True only between start and stop; destroy does not change it.
     */
    override val isActive: Boolean
        get() = ready

    /** The renderer's UUID, as set through setNamespace. */
    override val id: String
        get() = NativeBridge.rendererGetUUID(nativeHandle)

    /**
     * Each setter passes its value to the native property named in the call, which can differ from
     * the setter's own name: setUuid sets the channel name, setDeviceId the friendly name, setUrl
     * the model name, and setTimeout the capability bitmap.
     */
    override fun setDeviceName(value: String) = NativeBridge.rendererSetBrandName(nativeHandle, value)

    override fun setUuid(value: String) = NativeBridge.rendererSetChannelName(nativeHandle, value)

    override fun setTimeout(bitmap: Long) = NativeBridge.rendererSetCapabilityBitmap(nativeHandle, bitmap)

    override fun setDeviceId(value: String) = NativeBridge.rendererSetFriendlyName(nativeHandle, value)

    override fun setUrl(value: String) = NativeBridge.rendererSetModelName(nativeHandle, value)

    override fun setNamespace(value: String) = NativeBridge.rendererSetUUID(nativeHandle, value)

    /**
     * The integer is sent as a decimal string, and setPort does the same for the OTT version.
     */
    override fun setMode(version: Int) = NativeBridge.rendererSetHostVersion(nativeHandle, version.toString())

    /**
     * The lock is acquired before the native start, and stop releases it only after the native
     * stop, so the lock is held for as long as the native renderer runs.
     */
    override fun start() {
        multicastLockHolder.acquire()
        NativeBridge.rendererStart(nativeHandle)
        ready = true
    }

    override fun destroy() = NativeBridge.rendererRelease(recycle())

    override fun onRemoved() = Unit

    override fun stop() {
        ready = false
        NativeBridge.rendererStop(nativeHandle)
        multicastLockHolder.release()
    }

    /**
     * A zero handle means native registration failed: the method returns false and the wrapper
     * gets no native service attached.
     */
    override fun addService(service: UPnPRemoteService): Boolean {
        val device = DefaultUPnPJvmService(service)
        var result = false

        val serviceHandle = NativeBridge.rendererRegisterService(
            nativeHandle,
            service.type,
            service.id,
            service.name,
            service.lastChangeNamespace,
            service.scpd,
            device
        )

        if (serviceHandle != 0L) {
            device.attachNativeService(NativeServiceImpl(this, serviceHandle))
            result = true
        }
        return result
    }

    override fun setPort(port: Int) = NativeBridge.rendererSetOttVersion(nativeHandle, port.toString())

    override fun getNvaLinkAddress(peerHost: String): String = NativeBridge.rendererGetNvaLinkAddress(nativeHandle, peerHost)

    override fun onStatusChanged(sessionId: Long, status: NvaSessionStatus) {
        sessionManager.onStatusChanged(sessionId, status)
    }

    override fun onNewSession(sessionId: Long) {
        sessionManager.onNewSession(sessionId)
    }

    override fun setSessionListener(background: Boolean, listener: SessionListener) {
        sessionManager.setListener(background, listener)
    }

    override fun setHandler(handler: Handler) {
        // Looks up the native session manager through the renderer handle and binds the session
        // manager to it and to the given Handler.
        val sessionHandle = NativeBridge.rendererGetSessionManagerHandle(handle)
        sessionManager.attach(sessionHandle, handler)
    }

    override fun onRecvRespMessage(sessionId: Long, sessionMessageId: Long, sessionReceivedMessageId: Long) {
        sessionManager.onRecvRespMessage(sessionId, sessionMessageId, sessionReceivedMessageId)
    }

    override fun onServeReqFailed(sessionId: Long, sessionMessageId: Long, errorCode: Int) {
        sessionManager.onServeReqFailed(sessionId, sessionMessageId, errorCode)
    }

    override fun onSendReqFailed(sessionId: Long, sessionMessageId: Long, errorCode: Int) {
        sessionManager.onSendReqFailed(sessionId, sessionMessageId, errorCode)
    }

    /**
     * Returns the session manager's answer to native code unchanged.
     */
    override fun onRecvReqMessage(sessionId: Long, sessionMessageId: Long): Boolean {
        return sessionManager.onRecvReqMessage(sessionId, sessionMessageId)
    }
}

// Stand-in for the cast receiver's native bridge (com.bilibili.lib.nirvana.core.internal.bridge), whose
// native library (the UPnP/DLNA/NVA engine, a device) can't run here. It opens no socket: a started
// renderer answers on 127.0.0.1 only. Native objects are kept in a table by handle: messages hold their
// sequence, attributes and body; renderers their settings and registered services; DIDL media objects
// their fields; sessions, services and actions that no phone opened answer empty values. The control
// point finds no device. Sent and replied messages are kept, by session, for whoever looks.
package com.bilibili.lib.nirvana.core.internal.bridge

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong

object NativeBridge {

    class Message(val seq: Int) {
        val attributes = ConcurrentHashMap<String, String>()
        @Volatile
        var body: ByteArray = ByteArray(0)
    }

    private val nextHandle = AtomicLong(1)
    private val nextSeq = AtomicInteger(1)
    private val messages = ConcurrentHashMap<Long, Message>()
    private val actionArguments = ConcurrentHashMap<Long, MutableMap<String, String>>()
    private val actionErrors = ConcurrentHashMap<Long, Pair<Int, String>>()

    /** Messages each session sent or replied, by session handle. */
    val sent = ConcurrentHashMap<Long, MutableList<Message>>()

    private fun newMessage(seq: Int): Long {
        val handle = nextHandle.getAndIncrement()
        messages[handle] = Message(seq)
        return handle
    }

    @JvmStatic
    fun refAsPointer(handle: Long): Long = handle

    @JvmStatic
    fun simpleReqMessageCreate(): Long = newMessage(nextSeq.getAndIncrement())

    @JvmStatic
    fun simpleRespMessageCreate(seq: Int): Long = newMessage(seq)

    @JvmStatic
    fun messageGetSeq(handle: Long): Int = messages[handle]?.seq ?: 0

    @JvmStatic
    fun messageGetAttribute(handle: Long, name: String): String? = messages[handle]?.attributes?.get(name)

    @JvmStatic
    fun messageSetAttribute(handle: Long, name: String, value: String) {
        messages[handle]?.attributes?.put(name, value)
    }

    @JvmStatic
    fun simpleReqMessageGetBody(handle: Long): ByteArray = messages[handle]?.body ?: ByteArray(0)

    @JvmStatic
    fun simpleReqmessageSetBody(handle: Long, body: ByteArray) {
        messages[handle]?.body = body
    }

    @JvmStatic
    fun simpleRespMessageGetBody(handle: Long): ByteArray = messages[handle]?.body ?: ByteArray(0)

    @JvmStatic
    fun simpleRespmessageSetBody(handle: Long, body: ByteArray) {
        messages[handle]?.body = body
    }

    @JvmStatic
    fun messageRelease(handle: Long) {
        messages.remove(handle)
    }

    @JvmStatic
    fun sessionSend(session: Long, message: Long) {
        messages[message]?.let { sent.getOrPut(session) { CopyOnWriteArrayList() }.add(it) }
    }

    @JvmStatic
    fun sessionReply(session: Long, message: Long) = sessionSend(session, message)

    @JvmStatic
    fun sessionGetId(session: Long): String = session.toString()

    @JvmStatic
    fun sessionGetName(session: Long): String = ""

    @JvmStatic
    fun sessionGetUuid(session: Long): String = ""

    @JvmStatic
    fun sessionIsClient(session: Long): Boolean = false

    @JvmStatic
    fun sessionGetEndPoint(session: Long): String = ""

    /** 3, connected, while a session is open; there is no native peer to close it. */
    @JvmStatic
    fun sessionGetStatus(session: Long): Int = 3

    @JvmStatic
    fun sessionClose(session: Long) {
        sent.remove(session)
    }

    @JvmStatic
    fun sessionRelease(session: Long) {
    }

    // ---- renderer (the receiving device) ----

    class Renderer(val listener: Any, val debug: Boolean) {
        val settings = ConcurrentHashMap<String, String>()
        /** Registered services by handle: type and the JVM service the engine calls. */
        val services = ConcurrentHashMap<Long, Pair<String, Any>>()
        val sessionManager: Long = nextHandle.getAndIncrement()
        @Volatile
        var started = false
    }

    val renderers = ConcurrentHashMap<Long, Renderer>()

    @JvmStatic
    fun rendererCreate(listener: Any, debug: Boolean): Long {
        val handle = nextHandle.getAndIncrement()
        renderers[handle] = Renderer(listener, debug)
        return handle
    }

    private fun rendererSet(handle: Long, key: String, value: String) {
        renderers[handle]?.settings?.put(key, value)
    }

    @JvmStatic
    fun rendererSetBrandName(handle: Long, value: String) = rendererSet(handle, "BrandName", value)

    @JvmStatic
    fun rendererSetChannelName(handle: Long, value: String) = rendererSet(handle, "ChannelName", value)

    @JvmStatic
    fun rendererSetCapabilityBitmap(handle: Long, value: Long) = rendererSet(handle, "CapabilityBitmap", value.toString())

    @JvmStatic
    fun rendererSetFriendlyName(handle: Long, value: String) = rendererSet(handle, "FriendlyName", value)

    @JvmStatic
    fun rendererSetModelName(handle: Long, value: String) = rendererSet(handle, "ModelName", value)

    @JvmStatic
    fun rendererSetUUID(handle: Long, value: String) = rendererSet(handle, "UUID", value)

    @JvmStatic
    fun rendererGetUUID(handle: Long): String = renderers[handle]?.settings?.get("UUID") ?: ""

    @JvmStatic
    fun rendererSetHostVersion(handle: Long, value: String) = rendererSet(handle, "HostVersion", value)

    @JvmStatic
    fun rendererSetOttVersion(handle: Long, value: String) = rendererSet(handle, "OttVersion", value)

    @JvmStatic
    fun rendererStart(handle: Long) {
        renderers[handle]?.started = true
    }

    @JvmStatic
    fun rendererStop(handle: Long) {
        renderers[handle]?.started = false
    }

    @JvmStatic
    fun rendererRelease(handle: Long) {
        renderers.remove(handle)
    }

    /** The service's handle, 0 when the renderer is gone. */
    @JvmStatic
    fun rendererRegisterService(handle: Long, type: String, id: String, name: String, lastChangeNamespace: String?, scpd: String, service: Any): Long {
        val renderer = renderers[handle] ?: return 0L
        val serviceHandle = nextHandle.getAndIncrement()
        renderer.services[serviceHandle] = type to service
        serviceTypes[serviceHandle] = type
        return serviceHandle
    }

    /** The link address a phone on this machine reaches while the renderer runs. */
    @JvmStatic
    fun rendererGetNvaLinkAddress(handle: Long, peerHost: String): String =
        if (renderers[handle]?.started == true) "127.0.0.1" else ""

    @JvmStatic
    fun rendererGetSessionManagerHandle(handle: Long): Long = renderers[handle]?.sessionManager ?: 0L

    // ---- DIDL media objects ----

    class MediaObject(val container: Boolean) {
        val fields = ConcurrentHashMap<String, String>()
        val resources: Long = nextHandle.getAndIncrement()
    }

    private val mediaObjects = ConcurrentHashMap<Long, MediaObject>()
    private val mediaResources = ConcurrentHashMap<Long, Boolean>()

    private fun newMediaObject(container: Boolean): Long {
        val handle = nextHandle.getAndIncrement()
        mediaObjects[handle] = MediaObject(container)
        return handle
    }

    @JvmStatic
    fun mediaItemCreate(): Long = newMediaObject(false)

    @JvmStatic
    fun mediaResourceCreate(): Long {
        val handle = nextHandle.getAndIncrement()
        mediaResources[handle] = true
        return handle
    }

    @JvmStatic
    fun mediaResourceRelease(handle: Long) {
        mediaResources.remove(handle)
    }

    @JvmStatic
    fun mediaObjectIsContainer(handle: Long): Boolean = mediaObjects[handle]?.container ?: false

    @JvmStatic
    fun mediaObjectGetMediaResources(handle: Long): Long = mediaObjects[handle]?.resources ?: 0L

    private fun field(handle: Long, name: String): String = mediaObjects[handle]?.fields?.get(name) ?: ""

    private fun setField(handle: Long, name: String, value: String) {
        mediaObjects[handle]?.fields?.put(name, value)
    }

    @JvmStatic
    fun mediaObjectGetLongDescription(handle: Long) = field(handle, "upnp:longDescription")

    @JvmStatic
    fun mediaObjectSetLongDescription(handle: Long, value: String) = setField(handle, "upnp:longDescription", value)

    @JvmStatic
    fun mediaObjectGetObjectClass(handle: Long) = field(handle, "upnp:class")

    @JvmStatic
    fun mediaObjectSetObjectClass(handle: Long, value: String) = setField(handle, "upnp:class", value)

    @JvmStatic
    fun mediaObjectGetObjectId(handle: Long) = field(handle, "id")

    @JvmStatic
    fun mediaObjectSetObjectId(handle: Long, value: String) = setField(handle, "id", value)

    @JvmStatic
    fun mediaObjectGetParentId(handle: Long) = field(handle, "parentID")

    @JvmStatic
    fun mediaObjectSetParentId(handle: Long, value: String) = setField(handle, "parentID", value)

    @JvmStatic
    fun mediaObjectGetPublisher(handle: Long) = field(handle, "dc:publisher")

    @JvmStatic
    fun mediaObjectSetPublisher(handle: Long, value: String) = setField(handle, "dc:publisher", value)

    @JvmStatic
    fun mediaObjectGetTitle(handle: Long) = field(handle, "dc:title")

    @JvmStatic
    fun mediaObjectSetTitle(handle: Long, value: String) = setField(handle, "dc:title", value)

    @JvmStatic
    fun mediaObjectReset(handle: Long) {
        mediaObjects[handle]?.fields?.clear()
    }

    @JvmStatic
    fun mediaObjectRelease(handle: Long) {
        mediaObjects.remove(handle)
    }

    private val didlElement = Regex("<(item|container)\\b([^>]*)>(.*?)</\\1>", RegexOption.DOT_MATCHES_ALL)
    private val didlAttribute = Regex("(id|parentID)=\"([^\"]*)\"")
    private val didlChild = Regex("<([a-zA-Z:]+)[^>]*>([^<]*)</\\1>")

    private fun escape(text: String) = text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")

    private fun unescape(text: String) = text.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&amp;", "&")

    private fun readElement(handle: Long, attributes: String, body: String) {
        didlAttribute.findAll(attributes).forEach { setField(handle, it.groupValues[1], unescape(it.groupValues[2])) }
        didlChild.findAll(body).forEach { setField(handle, it.groupValues[1], unescape(it.groupValues[2])) }
    }

    @JvmStatic
    fun mediaObjectFromDidl(handle: Long, didl: String) {
        mediaObjectReset(handle)
        didlElement.find(didl)?.let { readElement(handle, it.groupValues[2], it.groupValues[3]) }
    }

    private fun element(handle: Long): String {
        val obj = mediaObjects[handle] ?: return ""
        val tag = if (obj.container) "container" else "item"
        val children = obj.fields.filterKeys { it != "id" && it != "parentID" }.entries.joinToString("") { "<${it.key}>${escape(it.value)}</${it.key}>" }
        return "<$tag id=\"${escape(field(handle, "id"))}\" parentID=\"${escape(field(handle, "parentID"))}\" restricted=\"1\">$children</$tag>"
    }

    private fun didl(elements: String) =
        "<DIDL-Lite xmlns=\"urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/\" xmlns:dc=\"http://purl.org/dc/elements/1.1/\" xmlns:upnp=\"urn:schemas-upnp-org:metadata-1-0/upnp/\">$elements</DIDL-Lite>"

    @JvmStatic
    fun mediaObjectToDidl(handle: Long, flags: Int): String = didl(element(handle))

    @JvmStatic
    fun didlToDidl(handles: LongArray, flags: Long): String = didl(handles.joinToString("") { element(it) })

    @JvmStatic
    fun didlFromDidl(didl: String): LongArray = didlElement.findAll(didl).map {
        val handle = newMediaObject(it.groupValues[1] == "container")
        readElement(handle, it.groupValues[2], it.groupValues[3])
        handle
    }.toList().toLongArray()

    /** H:MM:SS, as UPnP writes durations and positions. */
    @JvmStatic
    fun didlFormatTimeStamp(seconds: Int): String = String.format("%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)

    /** H:MM:SS(.fff) to whole seconds; -1 when it isn't one. */
    @JvmStatic
    fun didlParseTimeStamp(timestamp: String): Int {
        val parts = timestamp.trim().substringBefore('.').split(':')
        if (parts.size != 3) return -1
        val numbers = parts.map { it.toIntOrNull() ?: return -1 }
        return numbers[0] * 3600 + numbers[1] * 60 + numbers[2]
    }

    private val mimeTypes = mapOf(
        "mp4" to "video/mp4", "m4v" to "video/mp4", "mkv" to "video/x-matroska", "flv" to "video/x-flv",
        "ts" to "video/mp2t", "m3u8" to "application/vnd.apple.mpegurl", "mp3" to "audio/mpeg",
        "m4a" to "audio/mp4", "aac" to "audio/aac", "jpg" to "image/jpeg", "jpeg" to "image/jpeg", "png" to "image/png"
    )

    @JvmStatic
    fun didlGetMineTypeFromExtension(ext: String): String = mimeTypes[ext.lowercase().removePrefix(".")] ?: "application/octet-stream"

    @JvmStatic
    fun didlGetProtocolInfoFromMimeType(mimeType: String, withDlnaExtension: Boolean): String =
        "http-get:*:$mimeType:" + if (withDlnaExtension) "DLNA.ORG_OP=01;DLNA.ORG_CI=0" else "*"

    // ---- control point (the cast client): no device is ever found here ----

    private val controllers = ConcurrentHashMap<Long, Any>()

    @JvmStatic
    fun controllerCreate(listener: Any): Long {
        val handle = nextHandle.getAndIncrement()
        controllers[handle] = listener
        return handle
    }

    @JvmStatic
    fun controllerGetSessionManagerHandle(handle: Long): Long = if (controllers.containsKey(handle)) handle else 0L

    @JvmStatic
    fun controllerRelease(handle: Long) {
        controllers.remove(handle)
    }

    @JvmStatic
    fun controllerStart(handle: Long) {}

    @JvmStatic
    fun controllerStop(handle: Long) {}

    @JvmStatic
    fun controllerRestart(handle: Long) {}

    @JvmStatic
    fun controllerSearch(handle: Long) {}

    @JvmStatic
    fun controllerSearch(handle: Long, timeout: Double, flags: Int) {}

    @JvmStatic
    fun controllerStopSearch(handle: Long) {}

    @JvmStatic
    fun controllerRemoveAllDevices(handle: Long) {}

    @JvmStatic
    fun controllerNetworkChanged(handle: Long, connected: Boolean) {}

    @JvmStatic
    fun controllerVisibilityChanged(handle: Long, visible: Boolean) {}

    /** 0: there is no such device to act on. */
    @JvmStatic
    fun controllerCreateAction(handle: Long, device: Long, serviceType: String, actionName: String): Long = 0L

    @JvmStatic
    fun controllerInvokeAction(handle: Long, action: Long): Int = -1

    @JvmStatic
    fun controllerSubscribe(handle: Long, service: Long) {}

    @JvmStatic
    fun controllerUnsubscribe(handle: Long, service: Long) {}

    @JvmStatic
    fun requestRefGetBody(request: Long): String = ""

    @JvmStatic
    fun deviceRefGetType(device: Long): String = ""

    @JvmStatic
    fun deviceRefGetUUID(device: Long): String = ""

    @JvmStatic
    fun deviceRefClearServiceBindings(device: Long) {}

    @JvmStatic
    fun deviceRefRelease(device: Long) {}

    /** The JVM service a renderer registered under this service handle, if any. */
    @JvmStatic
    fun serviceGetBindingJvmService(service: Long): Any? =
        renderers.values.firstNotNullOfOrNull { it.services[service]?.second }

    /** 0: the service has no such state variable. */
    @JvmStatic
    fun serviceFindStateVariable(service: Long, name: String): Long = 0L

    private val serviceTypes = ConcurrentHashMap<Long, String>()

    @JvmStatic
    fun serviceGetType(service: Long): String = serviceTypes[service] ?: ""

    @JvmStatic
    fun serviceDisableIndirectEventing(service: Long, name: String): Int = 0

    /** The state variables each registered service set (what a phone reads or is told), by service handle. */
    val stateVariables = ConcurrentHashMap<Long, MutableMap<String, String>>()

    @JvmStatic
    fun serviceSetStateVariable(service: Long, name: String, value: String): Int {
        stateVariables.getOrPut(service) { ConcurrentHashMap() }[name] = value
        return 0
    }

    @JvmStatic
    fun serviceSetStateVariableExtraAttribute(service: Long, name: String, key: String, value: String): Int = 0

    @JvmStatic
    fun serviceSetStateVariableRate(service: Long, name: String, nanos: Long): Int = 0

    @JvmStatic
    fun actionRefGetName(action: Long): String = ""

    @JvmStatic
    fun actionRefGetArgument(action: Long, name: String): String? = actionArguments[action]?.get(name)

    @JvmStatic
    fun actionRefSetArgument(action: Long, name: String, value: String) {
        actionArguments.getOrPut(action) { ConcurrentHashMap() }[name] = value
    }

    @JvmStatic
    fun actionRefGetErrorCode(action: Long): Int = actionErrors[action]?.first ?: 0

    @JvmStatic
    fun actionRefGetErrorMessage(action: Long): String = actionErrors[action]?.second ?: ""

    @JvmStatic
    fun actionRefSetError(action: Long, code: Int, message: String) {
        actionErrors[action] = code to message
    }

    @JvmStatic
    fun actionRefRelease(action: Long) {
        actionArguments.remove(action)
        actionErrors.remove(action)
    }
}

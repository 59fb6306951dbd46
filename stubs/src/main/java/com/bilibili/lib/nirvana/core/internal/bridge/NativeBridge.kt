// Stand-in for the cast receiver's native bridge (com.bilibili.lib.nirvana.core.internal.bridge), whose
// native library (the UPnP/NVA stack) can't run here. Native objects are kept in a table by handle:
// messages hold their sequence, attributes and body; sessions, services and actions that no phone
// opened answer empty values. Sent and replied messages are kept, by session, for whoever looks.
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

    /** 0: the service has no such state variable. */
    @JvmStatic
    fun serviceFindStateVariable(service: Long, name: String): Long = 0L

    @JvmStatic
    fun serviceGetType(service: Long): String = ""

    @JvmStatic
    fun serviceDisableIndirectEventing(service: Long, name: String): Int = 0

    @JvmStatic
    fun serviceSetStateVariable(service: Long, name: String, value: String): Int = 0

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

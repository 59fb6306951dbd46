/*
 * Process-wide access point that forwards app, device, account and network queries to one
 * pluggable Delegate. The host must assign delegate before any accessor runs. Every accessor reads
 * the lateinit property, so an earlier call throws UninitializedPropertyAccessException. Delegate
 * also inherits tracking, event and routing interfaces, so one implementation serves both these
 * lookups and those callbacks.
 */
package com.bilibili.lib.moss.utils

import app.core.AuroraRoute
import app.core.BizEventListener
import app.core.EventConsumer
import app.core.NetworkEventListener
import app.core.NetworkEventTracker
import com.fenrafen.bilibili.metadata.fawkes.FawkesReply
import com.fenrafen.bilibili.metadata.fawkes.FawkesReq
import com.fenrafen.bilibili.metadata.network.TFType
import com.fenrafen.bilibili.metadata.restriction.Restriction
import com.bilibili.lib.httpdns.HttpDNS
import com.bilibili.lib.rpc.track.model.RpcSample

object MossAppInfo {
    /**
     * The contract the host implements; most members are read through the object's same-named
     * wrappers below.
     */
    interface Delegate : NetworkEventTracker, BizEventListener, EventConsumer, NetworkEventListener, AuroraRoute {
        fun getAppSecret(): String
        fun getSecret(): String
        fun resolveOrigin(origin: String): String
        /**
         * The aurora zone a call to [host] and [path] is routed to; "" for none.
         */
        fun resolveZone(host: String, path: String): String
        fun getHeaders(): Map<String, String>
        /**
         * Nullable: callers must cope with a delegate that supplies no HttpDNS instance.
         */
        fun getHttpDns(): HttpDNS?
        fun isHostAllowed(host: String): Boolean
        fun getFawkesReq(): FawkesReq
        fun updateReply(reply: FawkesReply)
        fun getRpcSample(host: String, cmd: String): RpcSample
        fun getSourceId(): Int
        fun getBuild(): Int
        /**
         * Nullable, so callers must handle an absent key.
         */
        fun getAccessKey(): String?
        fun getMobiApp(): String
        fun getChannel(): String
        fun getDebug(): Boolean
        fun getBuvid(): String
        fun getDevice(): String
        fun getAppId(): Int
        fun getOid(): String
        fun getTf(): TFType
        fun getUa(): String
        fun getRestriction(): Restriction
        /**
         * Turns text into an instance of clazz, or returns null; how the parsing is done is up to
         * the implementation.
         */
        fun <T> parse(reader: String, clazz: Class<T>): T?
        fun isLoggedIn(): Boolean
        /**
         * Reports the delegate's own readiness; it cannot detect an unassigned delegate, because
         * calling it already reads that property.
         */
        fun isInitialized(): Boolean
    }

    /**
     * Has no default and no null check, so it must be set once at startup before any wrapper below
     * is called.
     */
    lateinit var delegate: Delegate

    fun getAppSecret() = delegate.getAppSecret()

    fun getSecret() = delegate.getSecret()

    fun resolveOrigin(origin: String) = delegate.resolveOrigin(origin)

    fun getHeaders() = delegate.getHeaders()

    fun getHttpDns() = delegate.getHttpDns()

    fun isHostAllowed(host: String) = delegate.isHostAllowed(host)

    fun getFawkesReq() = delegate.getFawkesReq()

    fun updateReply(reply: FawkesReply) = delegate.updateReply(reply)

    /**
     * The second argument is passed as the delegate's cmd parameter.
     */
    fun getRpcSample(host: String, path: String) = delegate.getRpcSample(host, path)

    fun getSourceId() = delegate.getSourceId()

    fun getBuild() = delegate.getBuild()

    fun getAccessKey() = delegate.getAccessKey()

    fun getMobiApp() = delegate.getMobiApp()

    fun getChannel() = delegate.getChannel()

    /**
     * Exposes the delegate's getDebug under the name isDebug.
     */
    fun isDebug() = delegate.getDebug()

    fun getBuvid() = delegate.getBuvid()

    fun getDevice() = delegate.getDevice()

    fun getAppId() = delegate.getAppId()

    fun getOid() = delegate.getOid()

    fun getTf() = delegate.getTf()

    fun getUa() = delegate.getUa()

    fun getRestriction() = delegate.getRestriction()

    fun <T> parse(text: String, clazz: Class<T>) = delegate.parse(text, clazz)

    fun isLoggedIn() = delegate.isLoggedIn()

    fun isInitialized() = delegate.isInitialized()
}

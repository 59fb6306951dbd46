package com.bilibili.lib.neuron.util

import com.bilibili.lib.neuron.api.NeuronConfig

/**
 * What the reporter asks of the app: identities, device and app facts, its config, JSON, and the
 * optional remote settings (event filter, upload policies, send window, upload URL), through the
 * delegate that Neurons.initialize installs.
 */
class NeuronRuntimeHelper private constructor(private val delegate: RuntimeDelegate) {

    interface RuntimeDelegate {
        fun isMultiProcess(): Boolean
        fun getNetwork(): Int
        fun getFirstRunTime(): Long
        fun getDid(): String
        fun isDiskCacheEnabled(): Boolean
        fun getExtraParams(): Map<String, String>
        fun getAbVersion(): String
        fun getBuildId(): String
        fun getSessionId(): String
        fun getAppVersion(): String
        fun getAppVersionCode(): Int
        fun getBuvid(): String
        val channel: String
        fun getMid(): String
        fun getModel(): String
        fun getOid(): String
        fun getPid(): Int
        val config: NeuronConfig
        fun toJSONString(value: Any?): String
        fun <T> fromJson(json: String, clazz: Class<T>): List<T>?

        /** A JSON array of event ids never to send; null for none. */
        fun getFilter(): String? = null

        /** A JSON array of upload policies ({logId, eventId, policy}); null for the default. */
        fun getPolicyJson(): String? = null

        /** Seconds of the window that sends are spread over; null for the default. */
        fun getIntervalSeconds(): String? = null

        /** Where batched events go; null for the default. */
        fun getUnrealtimeUrl(): String? = null
    }

    val buildId: String get() = delegate.getBuildId()
    val extraParams: Map<String, String> get() = delegate.getExtraParams()

    fun getBuvid(): String = delegate.getBuvid()
    fun getConfig(): NeuronConfig = delegate.config
    fun toJSONString(value: Any?): String = delegate.toJSONString(value)
    fun <T> fromJson(json: String, clazz: Class<T>): List<T>? = delegate.fromJson(json, clazz)
    fun getFilter(): String? = delegate.getFilter()
    fun getPolicyJson(): String? = delegate.getPolicyJson()
    fun getIntervalSeconds(): String? = delegate.getIntervalSeconds()
    fun getUnrealtimeUrl(): String? = delegate.getUnrealtimeUrl()

    companion object {
        @Volatile
        private var instance: NeuronRuntimeHelper? = null

        @JvmStatic
        fun setDelegate(delegate: RuntimeDelegate) {
            instance = NeuronRuntimeHelper(delegate)
        }

        /** Whether Neurons.initialize has installed a delegate yet. */
        @JvmStatic
        fun isInitialized(): Boolean = instance != null

        /** Throws until Neurons.initialize has installed a delegate. */
        @JvmStatic
        fun getInstance(): NeuronRuntimeHelper =
            instance ?: throw IllegalStateException("call Neurons.initialize(context, delegate) first")
    }
}

package tv.danmaku.biliplayerv2.service

import tv.danmaku.biliplayerv2.PlayerContainer
import tv.danmaku.biliplayerv2.PlayerSharingBundle
import tv.danmaku.videoplayer.core.api.log.PlayerLog

/**
 * Creates the player's services on demand, one instance per class, and keeps each alive while a client is bound to it
 * (or for the container's life when the service is persistent or was started).
 */
class PlayerServiceManager(private val playerContainer: PlayerContainer) {

    /** persistent: the service stays until the container ends, even with no client bound. */
    class ServiceConfig(val persistent: Boolean = false)

    class ServiceDescriptor<T> private constructor(val clazz: Class<out T>) {
        override fun equals(other: Any?): Boolean = other is ServiceDescriptor<*> && other.clazz == clazz

        override fun hashCode(): Int = clazz.hashCode()

        companion object {
            @JvmStatic
            fun <T> obtain(clazz: Class<out T>): ServiceDescriptor<T> = ServiceDescriptor(clazz)
        }
    }

    /** Holds the service bound for its owner, null until bound and after unbinding. */
    class Client<T> {
        private var instance: T? = null

        @get:JvmName("service")
        val service: T?
            get() = instance

        fun getService(): T? = instance

        internal fun attach(service: Any?) {
            @Suppress("UNCHECKED_CAST")
            instance = service as T?
        }
    }

    private class Record(val service: IPlayerService) {
        val clients = LinkedHashSet<Client<*>>()
        var started = false
    }

    private val records = LinkedHashMap<Class<*>, Record>()
    private var sharingBundle: PlayerSharingBundle? = null

    /** The bundle handed to services as they start, when the player comes from another host. */
    fun setSharingBundle(bundle: PlayerSharingBundle?) {
        sharingBundle = bundle
    }

    fun <T> bindService(descriptor: ServiceDescriptor<T>, client: Client<T>) {
        val record = obtain(descriptor.clazz) ?: return
        record.clients.add(client)
        client.attach(record.service)
    }

    fun <T> unbindService(descriptor: ServiceDescriptor<T>, client: Client<T>) {
        val record = records[descriptor.clazz] ?: return
        record.clients.remove(client)
        client.attach(null)
        if (record.clients.isEmpty() && !record.started && !record.service.serviceConfig().persistent) {
            stop(descriptor.clazz, record)
        }
    }

    /** Starts the service and keeps it until the container stops, bound or not. */
    fun <T> startService(descriptor: ServiceDescriptor<T>) {
        obtain(descriptor.clazz)?.started = true
    }

    fun <T> stopService(descriptor: ServiceDescriptor<T>) {
        val record = records[descriptor.clazz] ?: return
        record.clients.forEach { it.attach(null) }
        stop(descriptor.clazz, record)
    }

    fun <T> getService(clazz: Class<T>): T? = clazz.cast(records[clazz]?.service)

    /** Lets every service put what the next container should take over into the bundle. */
    fun collectSharedParams(bundle: PlayerSharingBundle) {
        records.values.toList().forEach { it.service.onCollectSharedParams(bundle) }
    }

    fun resetAll() {
        records.values.toList().forEach { it.service.onPlayerReset() }
    }

    /** Stops every service, the newest first. */
    fun stopAll() {
        records.entries.toList().asReversed().forEach { (clazz, record) ->
            record.clients.forEach { it.attach(null) }
            stop(clazz, record)
        }
    }

    private fun obtain(clazz: Class<*>): Record? {
        records[clazz]?.let { return it }
        val service = try {
            clazz.getDeclaredConstructor().newInstance() as IPlayerService
        } catch (e: Exception) {
            PlayerLog.e(TAG, "could not create service ${clazz.name}", e)
            return null
        }
        val record = Record(service)
        records[clazz] = record
        service.bindPlayerContainer(playerContainer)
        service.onStart(sharingBundle)
        return record
    }

    private fun stop(clazz: Class<*>, record: Record) {
        records.remove(clazz)
        record.service.onStop()
    }

    companion object {
        private const val TAG = "PlayerServiceManager"
    }
}

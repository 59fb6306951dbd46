package tv.danmaku.biliplayerv2

import tv.danmaku.biliplayerv2.service.PlayerServiceManager

/**
 * Starts a business's player services together and stops them together.
 */
class BusinessServiceLauncher(private val serviceManager: PlayerServiceManager) {
    private val launched = ArrayList<PlayerServiceManager.ServiceDescriptor<*>>()

    fun launch(services: List<PlayerServiceManager.ServiceDescriptor<*>>) {
        services.forEach {
            serviceManager.startService(it)
            launched.add(it)
        }
    }

    fun release() {
        launched.asReversed().forEach { serviceManager.stopService(it) }
        launched.clear()
    }
}

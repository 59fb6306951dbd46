/*
 * Thread pool core and maximum sizes.
 */
package app.core

object ThreadPoolConfig {

    private val cpuCount = Runtime.getRuntime().availableProcessors()

    @JvmStatic
    val corePoolSize = run {
        val max = 5
        val current = cpuCount
        // min(5, cpus) is at most 5, and 5.coerceAtLeast of that is 5. So 8 or 2 CPUs both give 5.
        max.coerceAtLeast(max.coerceAtMost(current))
    }

    @JvmStatic
    val maxPoolSize = run {
        val max = 5
        val current = cpuCount
        max.coerceAtLeast(max.coerceAtMost(current))
    }

}

package app.core

import java.util.concurrent.ConcurrentHashMap

class StartupCacheManager {
    private val resultCache = ConcurrentHashMap<Class<out StartupTask<*>>, StartupResult<*>>()

    /**
     * 检查给定类型的启动任务是否存在缓存的结果。
     *
     * @param zClass 代表启动任务类型的类对象。
     * @return 如果给定类型的启动任务存在缓存结果，则返回true；否则返回false。
     */
    fun hasResult(zClass: Class<out StartupTask<*>>): Boolean {
        return resultCache.containsKey(zClass)
    }

    /**
     * 泛型函数，用于获取指定类型的启动任务的结果。
     *
     * @param T 结果类型参数
     * @param zClass 泛型Class对象，指向一个实现了StartupTask接口的类
     * @return 返回指定类型的启动任务结果，如果没有缓存结果，则返回null
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> getResult(zClass: Class<out StartupTask<*>>): T? {
        return resultCache[zClass]?.getResult() as T?
    }

    /**
     * 将启动任务的结果缓存起来
     *
     * @param zClass 启动任务的类类型。这个参数用来作为键，在缓存中存储和检索任务结果。
     * @param result 启动任务的执行结果，类型为StartupResult<*>。
     */
    fun putResult(zClass: Class<out StartupTask<*>>, result: StartupResult<*>) {
        resultCache[zClass] = result
    }

    /**
     * 空实现，不处理传入的配置。
     */
    fun onConfig(config: StartupConfig?) {
    }

    companion object {

        val instance: StartupCacheManager by lazy {
            StartupCacheManager()
        }

    }
}

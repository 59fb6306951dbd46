package app.core

/**
 * 保存任务结果的数据类
 *
 * - [result] 任务集
 * - [startupMap] 任务Map
 * - [startupChildrenMap] 任务的子任务Map
 */
data class StartupSortStore(val result: MutableList<StartupTask<*>>,
                       val startupMap: Map<String, StartupTask<*>>,
                       val startupChildrenMap: Map<String, List<String>>)

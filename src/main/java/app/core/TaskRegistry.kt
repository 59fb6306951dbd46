/*
 * Keeps a process-wide map from task id to a RendererHooks factory, guarded by the object's lock.
 * createTask looks up under the lock but calls the factory outside it, and returns null for an
 * unknown id. Registering an existing id replaces its factory.
 */
package app.core

import androidx.collection.ArrayMap

object TaskRegistry {
    private val taskConstructors = ArrayMap<String, () -> RendererHooks>()
    private fun getTaskConstructor(taskId: String): (() -> RendererHooks)? = synchronized(this) { taskConstructors[taskId] }

    fun createTask(taskId: String): RendererHooks? = getTaskConstructor(taskId).takeIf { it != null }?.invoke()
    fun removeTaskConstructor(taskId: String): (() -> RendererHooks)? = synchronized(this) { taskConstructors.remove(taskId) }
    fun registerTask(taskId: String, constructor: () -> RendererHooks) {
        synchronized(this) { taskConstructors.put(taskId, constructor) }
    }
}

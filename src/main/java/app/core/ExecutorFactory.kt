/*
 * Declares a factory that supplies an Executor on each call.
 */
package app.core

import java.util.concurrent.Executor

interface ExecutorFactory {
    /**
     * 创建一个新的执行器实例
     * 
     * @return 新的执行器实例
     */
    fun createExecutor(): Executor
}

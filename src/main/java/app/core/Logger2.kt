/*
 * Logging contract with an enabled check, tagged logging, flushing, and per-key configuration
 * storage and lookup.
 */
package app.core

/**
 * 日志接口, 可按 key 设置和读取配置
 */
interface Logger2 {
    fun isEnabled(): Boolean
    fun log(tag: String, msg: String, tr: Throwable? = null)
    fun flush()
    fun setConfig(key:String, config: BundleCallback)
    fun getConfig(key:String, default: BundleCallback):BundleCallback?
}

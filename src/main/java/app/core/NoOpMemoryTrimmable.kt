/*
 * Ignores every trim request it receives from a memory trimmable registry.
 */
package app.core

/**
 * 不做任何处理的内存裁剪回调
 */
object NoOpMemoryTrimmable : com.facebook.common.memory.MemoryTrimmable {
    override fun trim(trimType: com.facebook.common.memory.MemoryTrimType) {}
}

package app.core

import com.bilibili.lib.blrouter.AttributeContainer

/**
 * 路由解析器：定义路由解析和过滤规则的接口
 * 
 * 功能：
 * 1. 路由解析：由候选列表解析出目标路由
 * 2. 检查：检查从源路由到目标路由的键
 * 3. 键过滤：过滤键集合
 * 
 */
interface RouteResolver {
    /**
     * 由候选列表解析出目标路由
     * 
     * @param candidates 候选列表
     * @param current 当前项
     * @return 目标路由数组
     */
    fun resolveTargets(
        candidates: List<AttributeContainer>,
        current: AttributeContainer
    ): Array<String>

    /**
     * 检查从源路由到目标路由的特定键是否允许
     * 
     * @param from 源路由标识
     * @param to 目标路由标识
     * @param key 要检查的键名
     * @return true 表示允许，false 表示不允许
     */
    fun isAllowed(from: String, to: String, key: String): Boolean

    /**
     * 过滤键集合
     * 
     * @param from 源路由标识
     * @param to 目标路由标识（可为 null）
     * @param keys 待过滤的键集合
     * @return 过滤后的键集合
     */
    fun filterKeys(from: String, to: String?, keys: Set<String>): Set<String>
}

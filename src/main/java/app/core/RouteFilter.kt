package app.core

import com.bilibili.lib.blrouter.AttributeContainer
import com.bilibili.lib.blrouter.AttributesHolder

/**
 * Filters a list of routes for the given container.
 */
interface RouteFilter<T : AttributesHolder> {
    /**
     * @param attributeContainer Current container.
     * @param routes Full list of routes.
     * @returns Filtered result.
     */
    fun filter(attributeContainer: AttributeContainer, routes: List<T>): List<T>
}

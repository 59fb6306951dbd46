/*
 * Callback asked to edit controls for a container type via a widget service.
 */
package tv.danmaku.biliplayerv2.service

import tv.danmaku.biliplayerv2.ControlContainerType

interface ControlEditHandler {
    fun editController(functionWidgetService: AbsFunctionWidgetService, type: ControlContainerType)
}

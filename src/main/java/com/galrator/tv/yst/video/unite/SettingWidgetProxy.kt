/*
 * Adapts a secondary widget that must be a ProjectionPlayerControlWidget, so that all setting
 * visibility and display go through the PlayerMenuService held by its setting client. When that
 * service is null, the checks return false and the show and hide calls do nothing.
 */
package com.galrator.tv.yst.video.unite

import app.core.PlayerMenuService
import app.core.SecondaryWidget
import tv.danmaku.biliplayerv2.widget.AbsFunctionWidget

/**
 * 播放器设置的代理
 */
class SettingWidgetProxy<T>(real: SecondaryWidget<T>) : PlayerUniteWidgetProxy<T>(real) {

    private val secondaryWidget: SecondaryWidget<T> = real

    /**
     * The cast runs at construction, so any other SecondaryWidget type throws ClassCastException
     * here.
     */
    private val projectionControlWidget: ProjectionPlayerControlWidget = real as ProjectionPlayerControlWidget

    override val isSecondarySettingShowing: Boolean
        // 通过 settingService 判断
        get() {
            val menuService = getSettingService()
            return menuService != null && menuService.isWidgetShowing()
        }

    override fun showSecondarySetting(configuration: AbsFunctionWidget.Configuration?) {

        // 获取菜单 Service 并调用 showMenu()
        val menuService = getSettingService()
        menuService?.showMenu()
    }

    fun getSettingService(): PlayerMenuService? {
        // A nullable cast: null passes through, while a non-null service of another type throws.
        return projectionControlWidget.mSettingClient.service as PlayerMenuService?
    }

    override fun isVisible(): Boolean {
        // 通过 settingService 判断
        val menuService = getSettingService()
        return menuService != null && menuService.isWidgetShowing()
    }

    override fun hideSecondaryWidget(animation: Boolean) {
        // 通过 settingService 判断，并调用 dismiss 方法隐藏
        if (isVisible()) {
            val menuService = getSettingService()
            menuService?.dispatchCompletionEvent()
            dismiss()
        }
    }
}

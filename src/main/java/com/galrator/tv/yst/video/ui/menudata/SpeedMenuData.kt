/*
 * Builds and handles the playback speed submenu. SpeedMenuData loads menu "7" for the current page
 * from MenuV2Manager and derives selectedPos from the player's current speed. SpeedMenuPresenter
 * shows the entries with SpeedAdapter. A click sets the speed, saves it and dispatches event
 * 10016. While attached, the presenter listens for that event and reloads the list, so the
 * highlighted row follows the player's real speed.
 */
package com.galrator.tv.yst.video.ui.menudata

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.core.PlayerMenuReporter
import app.core.PlayerMenuService
import app.core.PlayerReportHelper
import com.galrator.tv.yst.player.facade.menu.MenuPanel
import com.galrator.tv.yst.player.facade.menu.MenuTab
import com.galrator.tv.yst.player.menu.PlayerMenuManager
import com.galrator.tv.yst.player.menu.v2.MenuV2Manager
import com.galrator.tv.yst.player.menu.v2.SubMenu
import com.galrator.tv.yst.player.utils.ViewUtils
import com.galrator.tv.yst.preference.TvPreferenceHelper
import com.galrator.tv.yst.report.NeuronReportHelper
import com.galrator.tv.yst.support.TvToastHelper
import com.galrator.tv.yst.video.ui.menuadapter.SpeedAdapter
import tv.danmaku.biliplayerv2.PlayerContainer
import tv.danmaku.biliplayerv2.events.PlayerEventReceiver

/**
 * @description 倍速选择菜单数据类
 */
class SpeedMenuData(first_type: Int, title: String, focusPos: Int, mPlayerContainer: PlayerContainer) : MenuTab<SubMenu>(first_type, title, focusPos, mPlayerContainer) {

    companion object {
        /**
         * 获取当前倍速的名称
         * @return 未匹配到时返回空字符串
         */
        fun getCurrentSpeedName(playerContainer: PlayerContainer): String {
            val menuV2 = PlayerMenuManager.getPageKey(playerContainer)
            val subMenuList = MenuV2Manager.getSubMenu(menuV2, "7")
            // Matching uses exact float equality, so only the six listed speeds resolve. E.g.
            // 1.25f gives "704", and the result is the name of the entry typed "704", or "" if
            // none.
            val currentSpeedKey = when (playerContainer.playerCoreService.getPlaySpeed()) {
                0.5f -> "701"
                0.75f -> "702"
                1.0f -> "703"
                1.25f -> "704"
                1.5f -> "705"
                2.0f -> "706"
                else -> return ""
            }
            // 通过KEY获取倍速名称
            return subMenuList?.find { it.type == currentSpeedKey }?.name ?: ""
        }
    }

    override fun loadSecondaryList(force: Boolean): List<SubMenu>? {
        val menuV2 = PlayerMenuManager.getPageKey(mPlayerContainer)
        val subMenuList = MenuV2Manager.getSubMenu(menuV2, "7")
        // A null container or core service, or any speed outside the six listed, yields null here.
        val currentSpeedKey = when (mPlayerContainer?.playerCoreService?.getPlaySpeed()) {
            0.5f -> "701"
            0.75f -> "702"
            1.0f -> "703"
            1.25f -> "704"
            1.5f -> "705"
            2.0f -> "706"
            else -> null
        }
        // 未知倍速或列表为空时选中第一项，列表中找不到对应项时为 -1
        this.selectedPos = if (currentSpeedKey == null || subMenuList == null) 0 else subMenuList.indexOfFirst { it.type == currentSpeedKey }
        this.focusPos = this.focusPos
        return subMenuList
    }

    /**
     * 创建 每个 item 详细数据处理器
     */
    override fun createPanel(): MenuPanel {
        // The presenter keeps this instance, so the positions it sets are seen by later
        // loadSecondaryList calls and by the adapter.
        return SpeedMenuPresenter(this, mPlayerContainer)
    }


    /**
     * playerContainer is used only to register and unregister the event receiver; all other work
     * goes through the menu data's container.
     */
    class SpeedMenuPresenter(menuData: SpeedMenuData, playerContainer: PlayerContainer) : PlayerMenuReporter<SpeedMenuData>(menuData) {


        /**
         * 这里监听到倍速变化后，主动更新一次倍速列表
         */
        private val eventReceiver = object : PlayerEventReceiver {
            override fun onEvent(type: Int, vararg data: Any?) {
                super.onEvent(type, *data)
                // applySpeed dispatches this same type, so while the panel is attached a click
                // also ends in refreshSpeedMenu.
                if (type == 10016) {
                    refreshSpeedMenu()
                }
            }
        }

        override val title: String get() {
            return getMenuData().title ?: ""
        }

        override fun createAdapter(): RecyclerView.Adapter<*> {
            return SpeedAdapter(getMenuData())
        }

        override fun getDefaultPosition(): Int {
            return if (getMenuData().selectedPos != -1) getMenuData().selectedPos else -1
        }

        override fun getFocusPosition(): Int {
            return if (getMenuData().selectedPos != -1) getMenuData().selectedPos else if (getMenuData().focusPos >= 0) getMenuData().focusPos else 0
        }

        /**
         * 处理数据点击事件
         */
        override fun onItemClick(itemView: View, position: Int) {
            // Returns without effect if the list is null; an out-of-range position still throws.
            val subMenu = getMenuData().loadSecondaryList()?.get(position) ?: return
            applySpeed(itemView, position, subMenu, getMenuData())
            //更新选中的菜单项
            if (getDefaultPosition() != -1) {
                // applySpeed has just set selectedPos to position, so this moves the RecyclerView
                // selection onto the clicked row.
                ViewUtils.selectRecyclerViewByPositionWithRunnable(getRecyclerView(), getDefaultPosition())
            }
            notifyPlaybackChanged()

            // 二级菜单点击上报
            val subMenuName = subMenu.name ?: ""
            val manualParams = hashMapOf<String, String>("position_type" to "2", "double_speed_type" to position.toString(), "double_speed_name" to subMenuName)
            PlayerReportHelper.putSpmParams(manualParams, getMenuData().mPlayerContainer)
            NeuronReportHelper.reportClick("ott-platform.play-control.double-speed.choose.click", manualParams)
        }

        /**
         * 附加时刷新倍速列表，并监听倍速变化
         */
        override fun onAttach() {
            super.onAttach()
            refreshSpeedMenu()
            // The refresh runs before registering, so the list matches the speed even if it
            // changed while the panel was detached. onDetach must unregister to stop refreshes of
            // a detached panel.
            playerContainer.videoPlayDirectorService.getPlayerEventBus()?.register(eventReceiver, mutableListOf(10016))
        }

        override fun onDetach() {
            super.onDetach()
            playerContainer.videoPlayDirectorService.getPlayerEventBus()?.unregister(eventReceiver)
        }

        /**
         * Reloading recomputes selectedPos from the player's actual speed; a -1 result leaves the
         * view's selection as it was.
         */
        private fun refreshSpeedMenu() {
            // 重新加载一次列表
            getMenuData().loadSecondaryList(true)
            // 再获取一次焦点，更新选中效果
            if (getDefaultPosition() != -1) {
                ViewUtils.selectRecyclerViewByPositionWithRunnable(getRecyclerView(), getDefaultPosition())
            }
        }

        /**
         * 应用选中的倍速
         */
        fun applySpeed(itemView: View?, position: Int, item: SubMenu, menudata: SpeedMenuData) {
            //更新焦点项
            menudata.focusPos = position
            // 记录本地的选择
            menudata.selectedPos = position
            // 未知类型时使用默认的第三档倍速
            val updateSpeed = when (item.type) {
                "701" -> PlayerMenuService.getSpeeds()[0]
                "702" -> PlayerMenuService.getSpeeds()[1]
                "703" -> PlayerMenuService.getSpeeds()[2]
                "704" -> PlayerMenuService.getSpeeds()[3]
                "705" -> PlayerMenuService.getSpeeds()[4]
                "706" -> PlayerMenuService.getSpeeds()[5]
                else -> PlayerMenuService.getSpeeds()[2]
            }

            // The speed is set, then saved, then announced. The attached receiver handles the
            // announcement by reloading the list, which may replace the selectedPos set above with
            // one derived from the new speed.
            menudata.mPlayerContainer.playerCoreService?.setPlaySpeed(updateSpeed)
            TvPreferenceHelper.setTargetSpeed(updateSpeed)
            menudata.mPlayerContainer.videoPlayDirectorService?.getPlayerEventBus()?.dispatchEvent(10016, updateSpeed)

            // 提示切换成功
            TvToastHelper.showToastShort(menudata.mPlayerContainer.context, "切换成功")

            // 点击上报
            reportSerialMenuClick("1")
            reportMenuClick("1", "")
            reportPlayClick("9")
        }
    }

}

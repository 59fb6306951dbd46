/*
 * Drives the play mode submenu: it shows PlayModeMenuData's entries through PlayModeAdapter and
 * turns a click into a stored loop strategy. typeIndexMap maps the three entry types to strategy
 * indexes 0 to 2. A click saves that index with TvPreferenceHelper, then applyPlayLoopStrategy
 * reads it back and writes a matching completion action into the player settings. Selection and
 * focus live in the shared menu data, so the adapter and this presenter see the same positions.
 */
package com.galrator.tv.yst.video.ui.menudata

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.core.PlayerMenuReporter
import app.core.PlayerReportHelper
import com.galrator.tv.yst.api.video.BiliVideoDetail
import com.galrator.tv.yst.player.datasource.CommonPlayerDataSource
import com.galrator.tv.yst.preference.TvPreferenceHelper
import com.galrator.tv.yst.report.NeuronReportHelper
import com.galrator.tv.yst.video.ui.menuadapter.PlayModeAdapter

/**
 * @description 播放模式选择菜单面板
 */
 class PlayModeMenuPresenter(menuData:PlayModeMenuData) : PlayerMenuReporter<PlayModeMenuData>(menuData) {

     /**
      * Maps submenu type strings to stored strategy indexes; a type absent here is still reported
      * on click but changes nothing.
      */
     val typeIndexMap = HashMap<String?, Int>()
     /**
      * Set by applyPlayLoopStrategy to the CommonPlayerDataSource it finds; it stays null until
      * then.
      */
     private var dataSource: CommonPlayerDataSource? = null
    init {
        typeIndexMap["2501"] = 0
        typeIndexMap["2502"] = 1
        typeIndexMap["2503"] = 2
    }

    override val title: String get() {
        return getMenuData().title?:""
    }

    override fun createAdapter(): RecyclerView.Adapter<*> {
        return PlayModeAdapter(getMenuData())
    }

    override fun getDefaultPosition(): Int {
        // Returns selectedPos as it stands; -1 means no entry is selected.
        return if (getMenuData().selectedPos != -1) getMenuData().selectedPos else -1
    }

    override fun getFocusPosition(): Int {
        // Prefers the selected entry, then a non-negative focusPos, else the first row;
        // selectedPos -1 with focusPos -1 gives 0.
        return if (getMenuData().selectedPos != -1) getMenuData().selectedPos else if (getMenuData().focusPos >= 0) getMenuData().focusPos else 0
    }

    /**
     * 处理点击事件
     */
    override fun onItemClick(itemView: View, position: Int) {
        // Throws if the list is null or position is out of range.
        val subMenu = getMenuData().loadSecondaryList()?.get(position)!!
        val context = itemView.context!!
        val oldIndex = TvPreferenceHelper.getPlayLoopStrategy(context) //获取偏好设置保存的实际strategy index
        val type = subMenu.type
        if (type != null && typeIndexMap.containsKey(type)) {
            // Clicking the strategy already stored returns here, before any state change or click
            // report; e.g. a stored index 1 with type "2502".
            if (typeIndexMap[type] != null && typeIndexMap[type] == oldIndex) {
                return
            }
            //更新焦点项
            getMenuData().focusPos = position
            //更新选中的菜单项
            getMenuData().selectedPos = position
            notifyPlaybackChanged()

            val index = typeIndexMap[type]
            TvPreferenceHelper.setPlayLoopStrategy(context, index?:0)
            // Must follow setPlayLoopStrategy, because applyPlayLoopStrategy reads the index back
            // from preferences instead of taking it as a parameter.
            applyPlayLoopStrategy()
        }
        // 二级菜单点击上报
        val subMenuName = subMenu.name?:""
        val manualParams = hashMapOf<String,String>("position_type" to "2", "play_type_id" to position.toString(), "play_type_name" to subMenuName)
        PlayerReportHelper.putSpmParams(manualParams,getMenuData().mPlayerContainer)
        NeuronReportHelper.reportClick("ott-platform.play-control.play-type.choose.click", manualParams)
    }


    fun applyPlayLoopStrategy() {
        val dds = getMenuData().mPlayerContainer.videoPlayDirectorService
        val dataSourceTemp = dds.playerDataSource
        // Only a CommonPlayerDataSource can supply the current video, so any other source leaves
        // the settings untouched.
        if (dataSourceTemp !is CommonPlayerDataSource) {
            return
        }
        val source: CommonPlayerDataSource = dataSourceTemp
        dataSource = source
        val currentVideo = source.getVideo(0)

        val context = getMenuData().mPlayerContainer.context
        val playLoopStrategy = TvPreferenceHelper.getPlayLoopStrategy(context) //获取偏好设置保存的实际strategy index
        // A stored value other than 0, 1 or 2 writes no setting and sends no reports.
        when (playLoopStrategy) {
            0 -> {
                // 点击上报
                reportSerialMenuClick("3")
                reportMenuClick("25", "")
                reportPlayClick("24")
                getMenuData().mPlayerContainer.playerSettingService.putInt("pref_player_completion_action_key3", 0)
            }
            1 -> {
                // 点击上报
                reportSerialMenuClick("3")
                reportMenuClick("26", "")
                reportPlayClick("25")
                getMenuData().mPlayerContainer.playerSettingService.putInt("pref_player_completion_action_key3", 4)
            }
            2 -> {
                // 点击上报
                reportSerialMenuClick("3")
                reportMenuClick("27", "")
                reportPlayClick("26")
                getMenuData().mPlayerContainer.playerSettingService.putInt("pref_player_completion_action_key3", 2)
            }
        }
        // 获取当前播放的视频信息
        val currentDetail =  currentVideo?.extra as? BiliVideoDetail
        val currentUgcSeason = currentDetail?.ugcseason
        // 合集视频且当前策略为 1 时，重设一次播放完成动作
        if (currentUgcSeason?.sections != null && playLoopStrategy == 1) {
            getMenuData().mPlayerContainer.playerSettingService.putInt("pref_player_completion_action_key3", 0)
        }
    }
}

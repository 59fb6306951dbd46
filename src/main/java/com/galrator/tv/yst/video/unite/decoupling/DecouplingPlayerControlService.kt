/*
 * Controls the panels for the decoupled player. It narrows the base presenter's panel handling to
 * a PlayerControlWidget and reads the default panel from the container config. bindControlWidget
 * copies that default into the widget's panelState. setPanelVisible shows that default panel and
 * then schedules a hide. It falls back to the base behaviour only when the default is 4 and the
 * widget is not already showing.
 */
package com.galrator.tv.yst.video.unite.decoupling

import com.galrator.tv.yst.video.unite.PlayerUniteControlWidget
import com.galrator.tv.yst.video.unite.PlayerUniteWidgetProxy
import com.galrator.tv.yst.video.unite.UniteControlPresenter

internal class DecouplingPlayerControlService : UniteControlPresenter() {

    /** How long a default panel other than 4 stays up before it hides. */
    private val panelHideDelay: Long = PlayerUniteWidgetProxy.autoHideDelay()

    override fun showTopMenu() {
        //此处拦截默认行为
    }

    /*
     * 隐藏面板
     */
    fun hidePanelDelayed() {
        // If the bound widget is not a PlayerControlWidget, nothing happens.
        val controlWidget = this.controlWidget as? PlayerControlWidget ?: return
        controlWidget.hidePanel()
    }

    override fun bindControlWidget(widget: PlayerUniteControlWidget) {
        super.bindControlWidget(widget)
        //同步默认面板状态
        val defaultDisplayPanel = mPlayerContainer.playerParams.config.defaultDisplayPanel
        (controlWidget as? PlayerControlWidget)?.panelState = defaultDisplayPanel
    }


    //显示/隐藏控制面板
    override fun setPanelVisible(visible: Boolean){
        //根据配置的默认面板展示面板
        val defaultDisplayPanel = mPlayerContainer.playerParams.config.defaultDisplayPanel
        (controlWidget as? PlayerControlWidget)?.also {

            // For any default other than 4, the visible argument is ignored: the default panel is
            // shown and then hidden after panelHideDelay.
            if (defaultDisplayPanel != 4) {
                it.showPanel(defaultDisplayPanel, false)
                it.hidePanel(panelHideDelay)
                return
            }
            if (it.isShowing()) return
        } ?: return
        super.setPanelVisible(visible)
    }

    //显示暂停小部件,暂停面板
    override fun showPauseWidget() {
        (controlWidget as? PlayerControlWidget)?.apply {
            showPanel(2, false)
            //暂停时控制层不隐藏
            hidePanel(Long.MAX_VALUE)
        }
    }


    override fun isControlVisible(): Boolean {
        return controlWidget?.isControlVisible() ?: false
    }


    override fun showTipWidget(type: Int, delay: Long) {
        var finalDelay = delay
        // Only a delay equal to exactly this value becomes 5000 ms. Otherwise, core state 5 keeps
        // the tip up with Long.MAX_VALUE, and any other delay passes through unchanged.
        if (delay == 4611686018427387903L){
            finalDelay = 5000
        } else if (mPlayerContainer.playerCoreService.getState() == 5) {
            // 该状态下面板不自动隐藏
            finalDelay = Long.MAX_VALUE
        }
        super.showTipWidget(type, finalDelay)
    }

}

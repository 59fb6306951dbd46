/*
 * Declares the player service for the unite control layer: binding the control widget and params,
 * setting like, coin and favorite states, refreshing widgets, and showing or hiding menus and tip
 * widgets, some of them after a delay.
 */
package com.galrator.tv.yst.video.unite

import com.galrator.tv.yst.api.AutoPlayCard
import tv.danmaku.biliplayerv2.service.IPlayerService

interface UniteControlService: IPlayerService {

    /**
     * Both widget properties may be null, while bindControlWidget requires a non-null widget.
     */
    val topWidget: PlayerUniteControlWidget?
    val controlWidget: PlayerUniteControlWidget?
    fun bindControlWidget(controlWidget: PlayerUniteControlWidget)
    fun setPlayerParams(params: PlayerUniteTopFunctionWidget?)
    fun setPanelVisible(isVisible: Boolean)
    fun setLikeState(isLike: Boolean)
    fun setCoinState(isCoin: Boolean)
    fun setFavoriteState(isFavorite: Boolean)

    fun isAnyWidgetShowing(): Boolean
    fun isControlVisible(): Boolean

    fun refreshWidgets()
    fun resetWidgets()
    fun refreshScore(playCard: AutoPlayCard?)
    fun refreshTopMenu()

    //region Show Menu
    fun syncQuickBtn(isShow: Boolean)
    fun showTopMenu()
    fun hideTopMenu()
    fun showMoreMenu()
    //endregion

    //region Hide Widgets
    fun hideAllWidgets()
    fun hideFloatWidget()
    /**
     * Hide methods with a default use a delay of 0L when it is omitted; hideTipWidget has no
     * default, so callers must pass one.
     */
    fun hideMarketingWidget(delay: Long = 0L): Boolean
    fun hideTipWidget(delay: Long)
    fun hideUnitKeyTipWidget(delay: Long = 0L): Boolean
    fun hideMoreTipWidget(delay: Long = 0L): Boolean
    fun hideCommonTipWidget(delay: Long = 0L): Boolean
    //endregion

    //region Show Widget
    fun showPauseWidget()
    fun showTipWidget(type: Int, delay: Long)
    fun showUnitKeyTipWidget(delay: Long)
    //endregion
}

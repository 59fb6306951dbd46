/*
 * Declares the queries and commands a main screen host offers its pages: a flag pair, focus checks
 * and requests, page and fragment navigation, top bar visibility, inserted ad access and
 * background display. Several queries return nullable Boolean or Int, so callers must decide what
 * a null means before branching.
 */
package com.vallevan.lib

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.player.facade.ICompatiblePlayer
import com.galrator.tv.yst.support.thirdparty.ExternalBean

interface IMain {

    fun setOGVFirstInit(isInit: Boolean)

    fun isOGVFirstInit(): Boolean

    fun setInterceptItemViewSelected()

    fun isIndicatorFocused(): Boolean

    fun idvNeedFocus(): Boolean

    fun idvUpdateFocus()

    /**
     * Returns null when no ad player is available, so callers must check before use.
     */
    fun getAdPlayer(): ICompatiblePlayer?

    fun isFromOutside(): Boolean?

    fun getFrom(): String?

    fun getExternalBean(): ExternalBean?

    fun go2Title()

    fun go2Top()

    fun notGoTitle(): Boolean

    /**
     * The int argument selects the target page; the interface itself sets no valid range.
     */
    fun go2Fragment(morePage: Int)

    fun getCurrentItem(): Int

    fun getCurrentFragment(): Fragment?

    fun isTitleFocused(): Boolean?

    fun clickFocusTitle()

    fun requestTitleFocusViewFocus()

    fun isTabMenuVisible(): Boolean?

    fun getTopBarBgVisible(): Int?

    /**
     * 显示或隐藏顶部导航
     */
    fun showTopBar(show: Boolean, hasBg: Boolean)

    fun showTopBarBg(show: Boolean)

    fun requestTabFocus()

    fun allowHideTopLayer(): Boolean

    fun getInsertAd(): AutoPlayCard?

    fun removeAd()

    fun displayBg(url: String?)

    /**
     * Returns a non-null view pool, so nested lists can share recycled views through the host.
     */
    fun getSubContentPool(): RecyclerView.RecycledViewPool

    fun setJumpFromVipHalf(jumpFromVipHalf: Boolean)

    fun setAreaBgMaskLayer(show: Boolean)
}

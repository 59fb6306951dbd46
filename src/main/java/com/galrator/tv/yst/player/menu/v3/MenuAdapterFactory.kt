/*
 * Maps a menu panel to the RecyclerView adapter that the panel builds for itself by checking it
 * against five menu presenter types in turn. A null panel or any other type yields no adapter.
 */
package com.galrator.tv.yst.player.menu.v3

import androidx.recyclerview.widget.RecyclerView

import com.galrator.tv.yst.player.facade.menu.MenuPanel
import com.galrator.tv.yst.video.ui.menudata.LiveLineMenuData.LiveLineMenuPresenter
import com.galrator.tv.yst.video.ui.menudata.MoreMenuData.MoreMenuPresenter
import com.galrator.tv.yst.video.ui.menudata.PlayModeMenuPresenter
import com.galrator.tv.yst.video.ui.menudata.QualityMenuData.QualityMenuPresenter
import com.galrator.tv.yst.video.ui.menudata.SpeedMenuData.SpeedMenuPresenter

object MenuAdapterFactory {
   /**
    * Exposed as a static method for Java callers. It only delegates, so the list of supported
    * panel types is kept in resolveAdapter alone.
    */
   @JvmStatic
   fun createAdapter(d: MenuPanel?): RecyclerView.Adapter<*>? = resolveAdapter(d)

   // Each known menu presenter supplies its own adapter; any other panel has none.
   private fun resolveAdapter(d: MenuPanel?): RecyclerView.Adapter<*>? = when (d) {
      is LiveLineMenuPresenter -> d.createAdapter()
      is MoreMenuPresenter -> d.createAdapter()
      is PlayModeMenuPresenter -> d.createAdapter()
      is QualityMenuPresenter -> d.createAdapter()
      is SpeedMenuPresenter -> d.createAdapter()
      else -> null
   }
}

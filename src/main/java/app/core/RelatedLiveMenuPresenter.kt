/*
 * Handles clicks in the related-live player menu. It looks up the clicked position in the menu
 * data's secondary list and sends a pay event through the player's event bus when the view carries
 * PayContent. It then sends click reports.
 */
package app.core

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.galrator.tv.yst.api.pay.PayContent
import com.galrator.tv.yst.video.ui.menuadapter.RelatedLiveAdapter
import com.galrator.tv.yst.video.ui.menudata.RelatedLiveMenuData

class RelatedLiveMenuPresenter(relatedLiveMenuData: RelatedLiveMenuData) : PlayerMenuReporter<RelatedLiveMenuData>(relatedLiveMenuData) {

    override fun onItemClick(itemView: View, position: Int) {
        // The position must index an EpItem in the secondary list; a null list or entry fails at
        // the !! below.
        val epItem = getMenuData().loadSecondaryList()?.get(position) as EpItem?
        onPayItemClick(itemView, position, epItem!!, getMenuData())
    }

    override fun createAdapter(): RecyclerView.Adapter<*> = RelatedLiveAdapter(getMenuData())

    fun onPayItemClick(view: View?, position: Int, item: EpItem, relatedLiveMenudata: RelatedLiveMenuData) {
        val payContent = view?.tag as? PayContent
        // The event carries the room id and clicked position; without PayContent in the tag
        // nothing is dispatched, but the reports still run.
        if (payContent != null) {
            relatedLiveMenudata.mPlayerContainer.getVideoPlayDirectorService()?.getPlayerEventBus()?.dispatchEvent(10032, payContent.roomId, position)
        }
        reportPlayClick("12")
        reportMenuClick("4", "")
    }
}

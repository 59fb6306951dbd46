/*
 * Refreshes the strategy card on the top group widget after an activity result. Request codes
 * 1002, 1004 and 1006 are handled the same way: with RESULT_OK, each one calls
 * refreshStrategyCard. Any other code, or any other result code, does nothing.
 */
package app.core

import android.app.Activity
import android.view.View
import com.galrator.tv.yst.player.utils.HandleVideoBuyService
import com.galrator.tv.yst.video.ViewIds
import com.galrator.tv.yst.video.ui.unite.TopGroupWidgetV2
import java.lang.ref.WeakReference

class VideoBuyResultHandler : HandleVideoBuyService {
    override fun onActResult(
        activity: WeakReference<Activity>,
        requestCode: Int,
        resultCode: Int
    ) {
        // This is null if the activity was collected, the view is missing, or the view is not a
        // TopGroupWidgetV2. In that case the safe calls below skip the refresh.
        val view = activity.get()?.findViewById<View>(ViewIds.topGroupWidget) as? TopGroupWidgetV2
        when (requestCode) {
            1002 -> {
                if (resultCode == Activity.RESULT_OK) {
                    view?.refreshStrategyCard()
                }
            }

            1004 -> {
                if (resultCode == Activity.RESULT_OK) {
                    view?.refreshStrategyCard()
                }
            }

            1006 -> {
                if (resultCode == Activity.RESULT_OK) {
                    view?.refreshStrategyCard()
                }
            }
        }
    }
}

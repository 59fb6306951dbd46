/*
 * Turns each interaction state change into a relationship-chain update for the fragment's autoplay
 * service. The fragment is held weakly, so the observer does nothing once it is gone.
 */
package com.galrator.tv.yst.video.other

import androidx.lifecycle.Observer
import com.galrator.tv.yst.api.interactiondb.InteractionDolby
import com.galrator.tv.yst.video.controller.PlayerFragment
import tv.danmaku.biliplayerv2.service.chronos.ShipChainParam
import java.lang.ref.WeakReference

class InteractionObserver(private val weakReference: WeakReference<PlayerFragment>) : Observer<InteractionDolby> {
    override fun onChanged(dolby: InteractionDolby?) {
        if (weakReference.get() == null) return
        val chainParam = ShipChainParam()
        chainParam.like_state = dolby?.isHas_like
        // oneShot reports the coin as given once and then clears itself: with oneShot true and
        // isHas_coin false, the first change sends true and the next sends false.
        chainParam.coin_state = if (dolby != null && dolby.oneShot) {
            dolby.oneShot = false
            true
        } else {
            dolby?.isHas_coin
        }
        chainParam.favorite_state = dolby?.isHas_favorite
        weakReference.get()?.autoPlayService?.updateRelationshipChainChanged(chainParam)
    }
}
